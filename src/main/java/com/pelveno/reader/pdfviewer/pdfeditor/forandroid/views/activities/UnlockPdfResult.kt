/*
 * Handles the result of password removal, where a non-blank output path means success. On success
 * it asks for the rating prompt and finishes the unlocked file on an IO coroutine. On failure it
 * logs the error, shows a toast and hides the progress overlay.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

internal fun ChooseFileActivity.unlockPdfResult(
    outputFilePath: String,
    activity: ChooseFileActivity,
    pdfModel: PdfModel
) {
    // A path that is empty or only whitespace counts as a failure.
    if (outputFilePath.isNotBlank()) {
        log("LockLogs", "unlocked file successfully")
        activity.pdfToolsViewModel.shouldShowRating(true)
        activity.launchIO {
            // Finishing the unlocked file runs off the main thread.
            activity.finishUnlockedFile(pdfModel, outputFilePath)
        }
    } else {
        log("LockLogs", "failed to unlock file")
        log("LockLogs", "---------------------")
        activity.toast(activity.getString(R.string.failed_to_remove_password))
        // Hiding the overlay gives the screen back to the user after the failure.
        activity.binding.includedProgressLayout.progressParent.hide()
    }
}
