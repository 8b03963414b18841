package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Despite its name, empty receives a Success holding values as given.
 */
suspend fun emitSuccessList(empty: MutableStateFlow<DataStates<PdfModel>>, values: ArrayList<PdfModel>) {
    empty.emit(DataStates.Success(values))
}
