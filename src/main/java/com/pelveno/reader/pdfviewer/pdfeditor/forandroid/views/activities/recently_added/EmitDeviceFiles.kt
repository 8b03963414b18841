/*
 * Wraps the given file list in DataStates.Success and emits it into the given state flow;
 * renameAndRefreshFile uses it to publish its updated list.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.recently_added

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun emitDeviceFiles(
    flow: MutableStateFlow<DataStates<PdfModel>?>,
    currentFiles: ArrayList<PdfModel>
) = flow.emit(
    DataStates.Success(
        currentFiles
    )
)
