/*
 * Reacts to a PDF's protection check in the choose-file flow by storing the result on the model
 * and branching on its type. For an unprotected file it chains dialogs: first a password prompt,
 * then a progress dialog whose body encrypts the file. It then asks the media scanner to index the
 * output, runs a result handler and dismisses the progress dialog. Password-protected and
 * corrupted files only get an alert dialog with an empty callback.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.media.MediaScannerConnection
import android.net.Uri
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConvertToPdfDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.AlertType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.doEncryption
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

fun ChooseFileActivity.lockPdfResult(
    model: PdfModel,
    protectionPair: Pair<ProtectionType, Int>
) {
    // The protection pair is saved on the model before branching, so every branch leaves the model
    // marked with the check result.
    model.isProtected = protectionPair
    hide(binding.includedProgressLayout.progressParent)
    when (protectionPair.first) {
        ProtectionType.NOT_PROTECTED -> {
            hide(binding.includedProgressLayout.progressParent)

            // toolType is turned into a ToolType by name, and valueOf throws
            // IllegalArgumentException if the string matches no constant.
            PasswordDialog(ToolType.valueOf(toolType)) { password ->
                logFirebaseEvent("b_home_lock_pdf_done", "Choose file lock pdf done")
                ConvertToPdfDialog(
                    getString(R.string.locking_pdf_please_wait),
                    { dialog ->
                        log("LockLogs", "locking file")
                        // callback1 receives two strings from doEncryption. The first is given to
                        // the media scanner as the path to index, and both are passed on to
                        // LockPdfResultHandler.
                        val callback1 = { s: String, s1: String ->
                            val callback2 = { path: String?, uri: Uri? ->

                                launchMain {
                                    // The handler runs inside launchMain, and the progress dialog
                                    // is dismissed only when that job completes, whether it
                                    // succeeds, fails or is cancelled.
                                    LockPdfResultHandler(
                                        s,
                                        this@lockPdfResult,
                                        s1,
                                        model
                                    ).run()
                                }.invokeOnCompletion {
                                    // The activity may be gone by the time locking completes
                                    try {
                                        if (!isFinishing && !isDestroyed) {
                                            dialog.dismiss()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                Unit
                            }
                            MediaScannerConnection.scanFile(application, arrayOf(s), null, callback2)
                            Unit
                        }

                        // mAbsolute_path is force-unwrapped, so a null path throws before
                        // encryption starts.
                        doEncryption(this, model.mAbsolute_path!!, password,
                            callback = callback1
                        )
                        Unit
                    }
                ).show(supportFragmentManager, null)
            }.show(supportFragmentManager, "PasswordDialog")
        }

        // This branch does not lock anything; it only shows an alert whose callback does nothing.
        ProtectionType.PASSWORD_PROTECTED -> {
            AlertMessageDialog(
                model.mAbsolute_path.toString(),
                AlertType.PASSWORD_PROTECTED,
                isCorruptFromChooseFile = true,
                callback = {

                }
            ).show(supportFragmentManager, null)
        }

        ProtectionType.CORRUPTED -> {
            AlertMessageDialog(
                model.mAbsolute_path.toString(),
                callback = {

                }, isCorruptFromChooseFile = true
            ).show(supportFragmentManager, null)
        }
    }
}
