/*
 * Routes the result of a protection check on the PDF, dismissing the processing dialog before any
 * branch runs. An unprotected file stores the password on the intent, sets up the screen and
 * starts splitting. A password-protected file shows an error toast and exits. A corrupted file
 * shows an AlertMessageDialog whose callback clears it and exits. passwordCheckLambda exposes this
 * as an extension on SplitPdfToImages, creating one handler per result.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split

import android.app.Dialog

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivitySplitPdfToImagesBinding

private class SplitPdfToImagesProtectionHandler(
    val processingDialog: Dialog,
    val images: SplitPdfToImages,
    val password: String,
    val initializeViews: Boolean,
    val binding: ActivitySplitPdfToImagesBinding,
    val filePath: String
) {

    suspend operator fun invoke(it: Pair<ProtectionType, Int>) {
        processingDialog.dismiss()
        when (it.first) {
            ProtectionType.NOT_PROTECTED -> {
                // Stores the accepted password, so later reads of the PASSWORD extra, such as when
                // opening PdfSelections, receive it.
                images.intent?.putExtra("PASSWORD", password)
                // Listeners are bound only when initializeViews is set, while bindViews and then
                // splitPdf run on every unprotected result.
                if (initializeViews) {
                    images.bindClickListeners(binding)
                }
                with(images) { binding.bindViews() }
                images.splitPdf(binding)
            }
            ProtectionType.PASSWORD_PROTECTED -> {
                images.toast(images.getString(R.string.text_error_password))
                images.exitActivity()
            }
            ProtectionType.CORRUPTED -> {
                // The dialog reference is kept on the activity so the callback can dismiss it and
                // null it before exiting.
                images.mCorruptDialog = AlertMessageDialog(filePath) {
                    images.mCorruptDialog?.dismiss()
                    images.mCorruptDialog = null
                    images.exitActivity()
                }
                images.mCorruptDialog?.show(images.supportFragmentManager, null)
            }
        }
    }
}

/** The password re-check's result, handed to the handler above. */
internal suspend fun SplitPdfToImages.passwordCheckLambda(
    result: Pair<ProtectionType, Int>, binding: ActivitySplitPdfToImagesBinding, processingDialog: Dialog,
    password: String, initializeViews: Boolean, filePath: String
) = SplitPdfToImagesProtectionHandler(processingDialog, this, password, initializeViews, binding, filePath)(result)
