/*
 * Acts on the result of checking a PDF before it is split. The result pairs a protection type with
 * a page count. Unprotected files with more than one page open the split screen, and one-page
 * files only get a toast. Password-protected files first ask for a password and recheck the file
 * with it behind a progress dialog. Corrupted files show an alert.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.content.Intent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConvertToPdfDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isPasswordProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split.SplitPdfToImages
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityChooseFileBinding

class SplitPdfResultHandler(
    private val activity: ChooseFileActivity,
    private val result: Pair<ProtectionType, Int>,
    private val pdfModel: PdfModel
) {
    /**
     * The chooser's progress overlay is hidden first, so no branch leaves it showing over a dialog
     * or the next screen.
     */
    fun run(){
        (activity.binding as ActivityChooseFileBinding).includedProgressLayout.progressParent.hide()
        when (result.first) {

            ProtectionType.NOT_PROTECTED -> {
                // A page count of 2 or more opens the split screen, while 1 or 0 pages gives the
                // one-page toast.
                if (result.second > 1) {
                    launchSplitPdfToImages(
                        "PATH" to pdfModel.mAbsolute_path!!,
                        "TOOL_TYPE" to "SPLIT"
                    )
                } else {
                    activity.toast(activity.getString(R.string.split_one_page_pdf_alert))
                }
            }

            ProtectionType.PASSWORD_PROTECTED -> {
                // The dialog's callback receives the entered password, then shows a progress
                // dialog whose body rechecks the file with that password and dismisses itself once
                // the result arrives.
                PasswordDialog(ToolType.SPLIT, pdfModel.mAbsolute_path ?: "",
                    callback = { password ->
                        val progressDialog = ConvertToPdfDialog(activity.getString(R.string.processing_file)) { processingDialog ->
                            activity.isPasswordProtectedPdfFile(pdfModel.mAbsolute_path, password){ passwordResult ->
                                processingDialog.dismiss()
                                // The recheck result has the same pair shape, and NOT_PROTECTED is
                                // handled like the first branch but adds the password as an extra.
                                when (passwordResult.first) {
                                    ProtectionType.NOT_PROTECTED -> {
                                        if (passwordResult.second > 1) {
                                            launchSplitPdfToImages(
                                                "PATH" to pdfModel.mAbsolute_path!!,
                                                "PASSWORD" to password,
                                                "TOOL_TYPE" to "SPLIT"
                                            )
                                        } else {
                                            activity.toast(activity.getString(R.string.split_one_page_pdf_alert))
                                        }
                                    }
                                    // If the file is still reported as protected after the
                                    // recheck, it is treated as a wrong password.
                                    ProtectionType.PASSWORD_PROTECTED -> {
                                        activity.toast(activity.getString(R.string.text_error_password))
                                    }
                                    ProtectionType.CORRUPTED -> {
                                        activity.toast(activity.getString(R.string.error_desc_corruptfile))
                                    }
                                }
                            }
                        }
                        progressDialog.show(activity.supportFragmentManager, null)
                    }).show(activity.supportFragmentManager, "PasswordDialog")
            }

            ProtectionType.CORRUPTED -> {
                // Shows an alert built from the file path with an empty callback.
                AlertMessageDialog(pdfModel.mAbsolute_path.toString()) {}.show(activity.supportFragmentManager, null)
            }
        }

    }

    // Closes the chooser before opening the split screen with the given extras
    private fun launchSplitPdfToImages(vararg params: Pair<String, Any?>) {
        // The chooser is finished before the split screen starts, so it does not remain on the
        // back stack.
        activity.finish()
        val intent = Intent(activity, SplitPdfToImages::class.java)
        if (params.isNotEmpty()) {
            fillIntentArguments(intent, params)
        }
        activity.startActivity(intent)
        activity.animateActivity(false)
    }
}
