/*
 * Routes a PDF's detected protection state to the matching flow in the file chooser. For a
 * password-protected file it chains a password prompt, a progress dialog, password removal and a
 * media scan, then passes the output path to unlockPdfResult on the main thread. Unprotected and
 * corrupted files only get an alert. The progress overlay is hidden first, since each branch shows
 * a dialog in its place.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.media.MediaScannerConnection
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConvertToPdfDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.AlertType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.removePassword
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

internal fun ChooseFileActivity.unlockPdfProtection(it: Pair<ProtectionType, Int>, pdfModel: PdfModel, activity: ChooseFileActivity) {
    // The whole pair, including its Int, is stored on the model, but only the protection type
    // decides the branch below.
    pdfModel.isProtected = it
    binding.includedProgressLayout.progressParent.hide()
    when (it.first) {
        ProtectionType.PASSWORD_PROTECTED -> {
            //protection with password
            PasswordDialog(
                ToolType.valueOf(toolType), pdfModel.mAbsolute_path!!
            ) { pass ->
                logFirebaseEvent("b_home_unlock_pdf_done", "Choose file unlock pdf done")
                // The progress dialog hands itself to the callback so that it can be dismissed
                // after unlocking ends.
                ConvertToPdfDialog(getString(R.string.unlocking_lock_please_wait)) { dialog ->

                    log("LockLogs", "removing password")

                    // A missing source path is passed as an empty string.
                    removePassword(pdfModel.mAbsolute_path ?: "", pass) { outputFilePath ->
                        MediaScannerConnection.scanFile(application, arrayOf(outputFilePath), null) { path, uri ->
                            launchMain {
                                // A null output path becomes an empty string here, and
                                // unlockPdfResult treats a blank path as a failed unlock.
                                activity.unlockPdfResult(outputFilePath ?: "", activity, pdfModel)
                            }.invokeOnCompletion {
                                // This runs once the launched job has ended, whether it finished
                                // normally, failed or was cancelled.
                                try {
                                    // dismiss the progress dialog only while the activity is still alive
                                    if (!activity.isFinishing && !activity.isDestroyed) {
                                        dialog.dismiss()
                                    }
                                } catch (e: Exception) {
                                    // A failed dismiss is only printed, so it cannot crash the
                                    // scan callback.
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }.show(supportFragmentManager, null)
            }.show(supportFragmentManager, null)
        }
        ProtectionType.NOT_PROTECTED -> {
            // An unprotected file needs no unlocking, so the user only sees an alert that names
            // its path.
            AlertMessageDialog("${pdfModel.mAbsolute_path}", AlertType.NOT_PROTECTED, true) {
            }.show(supportFragmentManager, null)
        }
        ProtectionType.CORRUPTED -> {
            // A corrupted file cannot be unlocked and gets its own alert.
            AlertMessageDialog("${pdfModel.mAbsolute_path}", isCorruptFromChooseFile = true) {
            }.show(supportFragmentManager, null)
        }
    }
}
