/*
 * Wraps the given PDF list in DataStates.Success and emits it into the state flow, so that flow's
 * collectors receive the new list.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun emitSuccessState(
    pdfItems: MutableStateFlow<DataStates<PdfModel>?>,
    items: ArrayList<PdfModel>,
) = pdfItems.emit(DataStates.Success(items))
