/*
 * Builds a FileListingViewModel for a ComponentActivity by looking it up through Koin's
 * resolveViewModel. Each invoke call reads the activity's view model store and Koin scope and
 * passes them on with the optional qualifier, extras and parameters given at construction. Because
 * the class implements Function0, an instance can be used wherever a no-argument factory of the
 * view model is expected, such as a lazy initializer.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.recently_added

import org.koin.core.annotation.KoinInternalApi
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing.FileListingViewModel

import kotlin.jvm.functions.Function0

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

/**
 * Resolves the [FileListingViewModel] of an activity through Koin.
 */
class FileListingViewModelProvider(
    private val thisViewModel: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: ParametersDefinition? = null
) : Function0<FileListingViewModel> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): FileListingViewModel {
        val store = thisViewModel.viewModelStore
        // Extras from the producer take precedence; the activity's default creation extras are
        // used only when no producer was given.
        val extras = extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras
        val scope = thisViewModel.getKoinScope()
        return resolveViewModel(
            FileListingViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
