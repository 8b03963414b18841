/*
 * Routes a split request by the PDF's protection state and does nothing once the activity is
 * finishing or destroyed. An unprotected file gets its views bound and splitting starts. A
 * password-protected file goes through a password dialog and then a progress dialog while the
 * password is checked, with the result passed to passwordCheckLambda. A corrupted file shows an
 * alert that closes the activity.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConvertToPdfDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isPasswordProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivitySplitPdfToImagesBinding

internal fun SplitPdfToImages.checkProtection(it: Pair<ProtectionType, Int>,initializeViews : Boolean,binding: ActivitySplitPdfToImagesBinding,filePath : String){
    try {
        // This guard stops fragments from being shown, or views touched, while the activity is
        // being torn down.
        if (!isFinishing && !isDestroyed) {
            when(it.first){
                ProtectionType.NOT_PROTECTED -> {
                    // Click listeners are attached only when initializeViews is true, so a pass
                    // with false does not bind them a second time.
                    if (initializeViews){
                        bindClickListeners(binding)
                    }
                    binding.bindViews()
                    splitPdf(binding)
                }
                ProtectionType.PASSWORD_PROTECTED -> {
                    // Ask for the password, then re-check the file with it while a progress dialog is shown
                    PasswordDialog(ToolType.PDF, filePath) { password ->
                        ConvertToPdfDialog(getString(R.string.processing_file) ) { dialog ->
                            isPasswordProtectedPdfFile(filePath, password) { passwordCheckResults ->
                                passwordCheckLambda(
                                    passwordCheckResults, binding , dialog , password , initializeViews , filePath
                                )
                            }
                        }.show(supportFragmentManager, null)
                    }.show(supportFragmentManager, "PasswordDialog")
                }
                ProtectionType.CORRUPTED -> {
                    // The dialog is kept in mCorruptDialog so its callback can dismiss it and
                    // clear the reference before the activity exits.
                    mCorruptDialog = AlertMessageDialog(filePath) {
                        mCorruptDialog?.dismiss()
                        mCorruptDialog = null
                        exitActivity()
                    }
                    mCorruptDialog?.show(supportFragmentManager, null)
                }
            }
        }
    } catch (e: Exception) {
        // Exceptions are only printed, so a failing branch leaves the screen as it was.
        e.printStackTrace()
    }
}
