/*
 * Implements a Kotlin function type that, when invoked, resolves ReadPdfViewModel through Koin
 * against the given activity's ViewModelStore and Koin scope.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class ReadPdfViewModelProvider (
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ReadPdfViewModel {

    /**
     * The opt-in is required because resolveViewModel is marked as an internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ReadPdfViewModel {
        // Extras come from extrasProducer when one is supplied, otherwise from the activity's
        // default creation extras, while the qualifier, the parameters producer and the activity's
        // Koin scope are passed through unchanged.
        return resolveViewModel(
            vmClass = ReadPdfViewModel::class,
            viewModelStore = activity.viewModelStore,
            key = null,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}
