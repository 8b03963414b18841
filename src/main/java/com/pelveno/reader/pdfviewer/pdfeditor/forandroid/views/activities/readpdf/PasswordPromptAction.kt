/*
 * Asks for the password of a protected PDF through a dialog, then either reopens the file with
 * that password or treats the answer as a cancel and leaves the reader.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

class PasswordPromptAction(
    private val activity: ReadPdfFileActivity ,
    private val binding: ActivityReadPdfFileBinding,
) {

    suspend fun run() {
        val dialogFragment = PasswordDialog(ToolType.PDF_VIEW
            , activity.pdfModel.mAbsolute_path.toString()) { password ->
            if (password.isNotBlank()) {
                activity.getOpenedFilePos()
                // The protection state and the password are stored on the shared model before the
                // loading indicator and the load run.
                activity.pdfModel.isProtected = Pair(ProtectionType.PASSWORD_PROTECTED , 0)
                activity.pdfModel.filePassword = password
                activity.showFileOpenLoading(binding)
                activity.loadPdfFile(binding)
            } else {
                log("PasswordDialog", "cancel pressed")
                // The flag is set before onBackPress is called.
                activity.isPasswordDialogCancelled = true
                activity.onBackPress()
            }
        }
        dialogFragment.show(activity.supportFragmentManager, "pdf_dialog")
    }

}
