/*
 * Replaces the activity's pdfFilesList with the loaded models matching the activity's fileType,
 * ordered by DateDescendingComparator, then refreshes the chooser views on the main thread.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityChooseFileBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Callers must pass a DataStates.Success, since the cast fails on any other state; when its data
 * is null nothing is cleared and the views are not refreshed.
 */
suspend fun ChooseFileActivity.loadFilesForChooser(
    dataState: DataStates<PdfModel>,
    isFilter: Boolean,
    binding: ActivityChooseFileBinding
) {
    (dataState as DataStates.Success).data?.let { it ->
        pdfFilesList.clear()
        pdfFilesList.addAll(
            it.filter { model ->
                model.fileType == fileType
            }.sortedWith(DateDescendingComparator())
        )
        // The list is rebuilt on the calling dispatcher, and only the view work moves to Main.
        withContext(Dispatchers.Main) {
            updateFilesOnMain(isFilter, binding)
        }
    }
}
