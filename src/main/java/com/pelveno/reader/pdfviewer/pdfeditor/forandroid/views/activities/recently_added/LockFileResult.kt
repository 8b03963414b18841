/*
 * Turns the outcome of a lock attempt into a follow-up step. A non-blank output path counts as
 * success and starts the rename and list refresh through activity.launchIO, while a blank path
 * shows one of two error toasts.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.recently_added

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

internal suspend fun lockFileResult(
    outputFilePath: String,
    activity: RecentlyAddedActivity,
    sizeException: String,
    pdfModel: PdfModel
) {
    if (outputFilePath.isNotBlank()) {
        log("LockLogs", "file is locked")
        activity.launchIO {
            renameAndRefreshFile(pdfModel, outputFilePath, activity)
        }
    } else {
        // Only the exact text "size_exception" selects the size toast; any other value, including
        // an empty one, falls through to the generic failure toast.
        if (sizeException == "size_exception") {
            activity.toast(activity.getString(R.string.pdf_size_exception))
        } else {
            log("LockLogs", "failed to lock file")
            log("LockLogs", "---------------------")
            activity.toast(activity.getString(R.string.failed_to_lock_file))
        }
    }
}
