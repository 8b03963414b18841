/*
 * Refreshes the reader screen by handing its binding to the activity's updateViews from a suspend
 * entry point.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

class FetchFileDetailsViewUpdater(private val activity: ReadPdfFileActivity , private val binding: ActivityReadPdfFileBinding) {

    suspend fun run() {
        activity.updateViews(binding)
    }

}
