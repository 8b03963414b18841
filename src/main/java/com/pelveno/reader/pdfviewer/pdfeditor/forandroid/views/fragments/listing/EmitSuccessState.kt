/*
 * Wraps a filtered PdfModel list in DataStates.Success and emits it into the given
 * MutableStateFlow, replacing whatever state the flow held before.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import kotlinx.coroutines.flow.MutableStateFlow

private suspend fun emitSuccessState(
    success: MutableStateFlow<DataStates<PdfModel>?>, filteredList: ArrayList<PdfModel>
) {
    success.emit(DataStates.Success(filteredList))
}
