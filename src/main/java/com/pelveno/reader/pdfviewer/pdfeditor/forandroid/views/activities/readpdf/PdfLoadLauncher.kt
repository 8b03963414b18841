/*
 * Runs the post-load view updates through the activity's launchMain helper, so they run on the
 * main thread where views may be changed.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

class PdfLoadLauncher(
    private val activity: ReadPdfFileActivity,
    private val binding: ActivityReadPdfFileBinding,
) {

    suspend fun run() {
        activity.launchMain {
            PdfLoadedViewsUpdater(binding, activity).run()
        }

    }
}
