/*
 * Gives the reader activity a lazily resolved ReadOfficeFilesViewModel. The returned Lazy wraps a
 * function object that, on first access, asks Koin to resolve the view model from the activity's
 * view model store and Koin scope.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal fun ReadOfficeFilesActivity.readOfficeFilesViewModelProvider(): Lazy<ReadOfficeFilesViewModel> {
    // Kotlin's lazy with only an initializer is synchronized, so invoke runs at most once for each
    // Lazy returned.
    return lazy(
        ReadOfficeFilesViewModelProvider(
            this, // ComponentActivity
            qualifier = null,
            extrasProducer = null,
            parameters = null
        )
    )
}

private class ReadOfficeFilesViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
): Function0<ReadOfficeFilesViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ReadOfficeFilesViewModel = resolveViewModel(
        ReadOfficeFilesViewModel::class,
        activity.viewModelStore,
        null,
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier,
        activity.getKoinScope(),
        parameters
    )
}
