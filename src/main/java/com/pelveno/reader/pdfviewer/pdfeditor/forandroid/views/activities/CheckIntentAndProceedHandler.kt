/*
 * Decides what the image filters screen does once a file's protection check returns a protection
 * type and an Int tested against 100. Unprotected files go straight to updateViews and then
 * clickListeners on the activity. Password-protected files open a PasswordDialog, and the entered
 * password is checked again behind a processing dialog before those same two setup calls.
 * Corrupted files show an alert that backs out of the screen. An Int above 100, at either check,
 * shows a toast and finishes the activity half a second later.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConvertToPdfDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isPasswordProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding

/**
 * Suspend function object that takes the check result. It holds the activity, its binding, and the
 * path that is passed to the password dialog, the recheck and the corrupt-file alert.
 */
internal class CheckIntentAndProceedHandler(
    private val activity: ImageFiltersActivity,
    private val binding: ActivityImageFiltersBinding,
    private val filePath: String
) : suspend (Pair<ProtectionType, Int>) -> Unit {
    override suspend fun invoke(pair: Pair<ProtectionType, Int>) {
        try {
            // Returns early when the activity is finishing or destroyed, because showing fragment
            // dialogs or touching views at that point would fail.
            if (activity.isFinishing || activity.isDestroyed) return
            // For example, a value of 100 continues to the protection branches, while 101 skips
            // them and takes the toast-and-finish path at the end.
            if (pair.second <= 100) {
                when (pair.first) {
                    ProtectionType.NOT_PROTECTED -> {
                        activity.updateViews(binding)
                        activity.clickListeners(binding)
                    }

                    ProtectionType.PASSWORD_PROTECTED -> {
                        val dialog = PasswordDialog(
                            ToolType.PDF, filePath,
                            callback = { password ->
                                val convertToPdfDialog = ConvertToPdfDialog(activity.getString(R.string.processing_file)) {
                                    // Rechecks the same file with the entered password. The result
                                    // is a pair of the same shape as this handler's input.
                                    activity.isPasswordProtectedPdfFile(
                                        filePath, password
                                    ) { passwordProtectionResult ->
                                        when (passwordProtectionResult.first) {
                                            // If the file is still reported as protected, the
                                            // password did not open it, so the lambda argument is
                                            // dismissed and the screen is left through
                                            // onBackPress.
                                            ProtectionType.PASSWORD_PROTECTED -> {
                                                it.dismiss()
                                                activity.toast(activity.getString(R.string.text_error_password))
                                                activity.onBackPress()
                                            }

                                            ProtectionType.CORRUPTED -> {
                                                it.dismiss()
                                                activity.toast(activity.getString(R.string.error_desc_corruptfile))
                                                activity.onBackPress()
                                            }

                                            ProtectionType.NOT_PROTECTED -> {
                                                it.dismiss()
                                                // The Int from the password recheck goes through the
                                                // same 100 test as the first check.
                                                if (passwordProtectionResult.second <= 100) {
                                                    // The password is stored on the activity's intent
                                                    // under PASSWORD before the views are set up, so any
                                                    // read of that intent from then on finds it.
                                                    activity.intent?.putExtra(
                                                        "PASSWORD", password
                                                    )
                                                    activity.updateViews(binding)
                                                    activity.clickListeners(binding)
                                                } else {
                                                    activity.toast(activity.getString(R.string.cannot_edit_pdf_with_more_than_100_pages))
                                                    // Finishing is deferred by 500 ms through the delay
                                                    // helper, after the toast has been shown.
                                                    delay(500L) { activity.finish() }
                                                }
                                            }
                                        }
                                    }
                                }
                                convertToPdfDialog.show(activity.supportFragmentManager, null)
                            })
                        dialog.show(activity.supportFragmentManager, "PasswordDialog")
                    }

                    ProtectionType.CORRUPTED -> {
                        // The alert is kept in the activity's mCorruptDialog field before it is
                        // shown. Its callback backs out through onBackPress.
                        activity.mCorruptDialog = AlertMessageDialog(
                            filePath = filePath,
                            callback = { activity.onBackPress() })
                        activity.mCorruptDialog?.show(activity.supportFragmentManager, null)
                    }
                }
            } else {
                activity.toast(activity.getString(R.string.cannot_edit_pdf_with_more_than_100_pages))
                delay(500L) { activity.finish() }
            }
        } catch (
            e: java.lang.Exception,
        ) {
            // Exceptions thrown in the synchronous part of this method are printed and not
            // rethrown, so the caller never sees them.
            e.printStackTrace()
        }
    }
}
