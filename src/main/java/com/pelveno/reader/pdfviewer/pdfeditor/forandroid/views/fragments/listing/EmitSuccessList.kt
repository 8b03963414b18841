/*
 * Wraps an ArrayList of PdfModel in DataStates.Success and emits it into a state flow. It is
 * offered both as an extension and as a plain function with a distinct JVM name.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun MutableStateFlow<DataStates<PdfModel>?>.emitSuccessList(originalArray: java.util.ArrayList<PdfModel>) {
    emit(DataStates.Success(originalArray))
}

@JvmName("emitSuccessListTo")
suspend fun emitSuccessList(empty: MutableStateFlow<DataStates<PdfModel>?>, values: ArrayList<PdfModel>) {
    empty.emit(DataStates.Success(values))
}
