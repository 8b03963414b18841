/*
 * Collects the view model's device file list; each emission re-runs the trimmed search text
 * through filterSearch, or passes the list to handleData when that text is empty.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityChooseFileBinding

internal suspend fun ChooseFileActivity.collectDeviceFiles(binding: ActivityChooseFileBinding) {
    pdfToolsViewModel.deviceFiles.collect {
        val query = this@collectDeviceFiles.binding.etSearch.text?.trim().toString()
        if (query.isNotEmpty()) {
            filterSearch(this@collectDeviceFiles.binding, query)
        } else {
            handleData(binding, it)
        }
    }
}
