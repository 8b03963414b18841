/*
 * Supplies the PDF tools view model when invoked, in the same way as the home factory. The
 * activity provides both the view model store and the Koin scope, and Koin's resolveViewModel
 * creates or reuses the PdfToolsViewModel there, using the given qualifier and parameters.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.PdfToolsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

/** Resolves the [PdfToolsViewModel] of the given activity through Koin. */
class PdfToolsViewModelFactory(
    private val thisViewModel: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {

    /**
     * Opting in is needed because getKoinScope is marked as Koin internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val viewModelStore = thisViewModel.viewModelStore
        // A producer, if present, overrides the activity's default creation extras.
        val extras = extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras
        return resolveViewModel(
            PdfToolsViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = thisViewModel.getKoinScope(),
            parameters = parameters
        )
    }
}
