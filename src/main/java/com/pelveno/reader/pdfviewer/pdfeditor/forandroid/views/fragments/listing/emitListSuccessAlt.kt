/*
 * Publishes the given list as Success into the supplied state flow, replacing its previous state.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun emitListSuccessAlt(mAllFiles: MutableStateFlow<DataStates<PdfModel>?>, modifiedList: ArrayList<PdfModel>) {
    mAllFiles.emit(DataStates.Success(modifiedList))
}
