/*
 * ASKS KOIN FOR PDFTOOLSVIEWMODEL AND STORES IT IN THE GIVEN ACTIVITY'S VIEWMODELSTORE, TIED TO
 * THAT STORE'S LIFETIME. INVOKE HANDS THE QUALIFIER, EXTRAS, PARAMETER LAMBDA AND THE ACTIVITY'S
 * KOIN SCOPE TO RESOLVEVIEWMODEL.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.PdfToolsViewModel

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class PdfToolsViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) {
    /**
     * OPT-IN IS REQUIRED BECAUSE RESOLVEVIEWMODEL IS MARKED AS INTERNAL KOIN API.
     */
    @OptIn(KoinInternalApi::class)
    operator fun invoke(): PdfToolsViewModel {
        // A NULL EXTRASPRODUCER MEANS THE ACTIVITY'S DEFAULT CREATION EXTRAS ARE USED. THE
        // PARAMETERS LAMBDA IS NOT CALLED HERE.
        return resolveViewModel(
            vmClass = PdfToolsViewModel::class,
            viewModelStore = activity.viewModelStore,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            key = null,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}
