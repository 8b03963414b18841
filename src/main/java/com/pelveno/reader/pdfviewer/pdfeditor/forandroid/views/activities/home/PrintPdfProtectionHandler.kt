/*
 * Decides how to print a PDF from the result of a protection check and drives the dialogs around
 * it. The caller passes a processing dialog that is expected to be showing, and every branch
 * dismisses it before handing off to printing, a toast or an alert. Plain files are printed
 * directly and corrupted files get an alert. Password-protected files prompt for a password, are
 * checked again with it, and on success are printed from the path that printProtectedFile returns.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import android.app.Dialog
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isPasswordProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getPdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.printFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.printProtectedFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

class PrintPdfProtectionHandler(
    private val processingDialog: Dialog,
    private val activity: HomeActivity,
    private val pdfModel: PdfModel
) {

    /**
     * Only the ProtectionType in pair.first is used and the Int is ignored; mFile_name and
     * mAbsolute_path must be non-null for the unprotected branch, or the !! asserts throw.
     */
    fun handle(pair: Pair<ProtectionType, Int>) {
        when (pair.first) {
            ProtectionType.NOT_PROTECTED -> {
                processingDialog.dismiss()
                activity.printFile(
                    pdfModel.mFile_name!!,
                    pdfModel.mAbsolute_path!!
                ) {
                    activity.showPrintPaywall()
                }
            }
            ProtectionType.PASSWORD_PROTECTED -> {
                processingDialog.dismiss()
                // The processing dialog is shown again once a password is entered, because it
                // stays up while the re-check and the protected print run.
                PasswordDialog(ToolType.PRINT, pdfModel.mAbsolute_path ?: "") { password ->
                    processingDialog.show()
                    // Re-check the file with the entered password before printing
                    activity.isPasswordProtectedPdfFile(pdfModel.mAbsolute_path, password) { result ->
                        when (result.first) {
                            // NOT_PROTECTED here means the entered password opened the file; the
                            // activity flag is set before printProtectedFile starts.
                            ProtectionType.NOT_PROTECTED -> {
                                activity.isPrintedLockedFile = true
                                activity.printProtectedFile(pdfModel.mAbsolute_path!!, password) {
                                    // An empty path from printProtectedFile signals failure; a
                                    // non-empty one becomes a PdfModel that is printed with the
                                    // paywall callback.
                                    if (it.isNotEmpty()) {
                                        log("printProtectedFile", "printProtectedFile success")
                                        log("printProtectedFile", "printProtectedFile path is $it")
                                        processingDialog.dismiss()
                                        activity.printFile(getPdfModel(it)) {
                                            activity.showPrintPaywall()
                                        }
                                    } else {
                                        log("printProtectedFile", "printProtectedFile error")
                                        processingDialog.dismiss()
                                        activity.toast(activity.getString(R.string.something_wrong_with_this_file))
                                    }
                                }
                            }
                            // Still protected after the re-check means the entered password did
                            // not open the file.
                            ProtectionType.PASSWORD_PROTECTED -> {
                                processingDialog.dismiss()
                                activity.toast(activity.getString(R.string.text_error_password))
                            }
                            ProtectionType.CORRUPTED -> {
                                processingDialog.dismiss()
                                AlertMessageDialog(pdfModel.mAbsolute_path.toString()) {
                                }.show(activity.supportFragmentManager, null)
                            }
                        }
                    }
                }.show(activity.supportFragmentManager, null)
            }

            // The alert gets the file path and an empty callback, so closing it triggers nothing
            // further here.
            ProtectionType.CORRUPTED -> {
                processingDialog.dismiss()
                AlertMessageDialog(pdfModel.mAbsolute_path.toString()) {
                }.show(activity.supportFragmentManager, null)
            }
        }
    }
}
