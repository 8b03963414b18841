/*
 * Collects the view model's app file list, acting only while storage permission is not granted: it
 * re-applies the current search text through filterSearch, or hands the new list to handleData.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityChooseFileBinding

internal suspend fun ChooseFileActivity.collectAppFiles(binding: ActivityChooseFileBinding) {
    pdfToolsViewModel.appFiles.collect {
        if (!isStoragePermissionsGranted(this)) {
            val query = this@collectAppFiles.binding.etSearch.text?.trim().toString()
            val length = query.length
            // Trimming makes a whitespace-only query count as empty, so that list goes to
            // handleData.
            if (length > 0) {
                filterSearch(this@collectAppFiles.binding, query)
            } else {
                log("ActivityChooseFile----", "handleData")
                handleData(binding, it)
            }
        }
    }
}
