/*
 * Acts on the protection check for a file chosen for printing, branching on the first value of the
 * pair. For NOT_PROTECTED it flags the activity, lets printProtectedFile produce a copy with the
 * given password, then prints that copy and requests a rating. For PASSWORD_PROTECTED and
 * CORRUPTED it closes the processing dialog and tells the user.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getPdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.printFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.printProtectedFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

fun handlePrintResult(
    result: Pair<ProtectionType, Int>,
    activity: ChooseFileActivity,
    pdfModel: PdfModel,
    password: String,
    processingDialog: Dialog
) {
    when (result.first) {
        ProtectionType.NOT_PROTECTED -> {
            activity.isPrintedLockedFile = true
            // mAbsolute_path must not be null here, or !! throws. The callback gets the produced
            // path, and an empty string means failure.
            printProtectedFile(activity, pdfModel.mAbsolute_path!!, password) {
                if (it.isNotEmpty()) {
                    log("printProtectedFile", "printProtectedFile success")
                    log("printProtectedFile", "printProtectedFile path is $it")
                    processingDialog.dismiss()
                    // getPdfModel wraps the new path for printFile, and the lambda passed to
                    // printFile calls showPrintPaywall.
                    printFile(activity, getPdfModel(it)) {
                        activity.showPrintPaywall()
                    }
                    activity.pdfToolsViewModel.shouldShowRating(true)
                } else {
                    log("printProtectedFile", "printProtectedFile error")
                    // Both failure messages wait 400 ms through the app's delay helper before
                    // dismissing and showing a toast.
                    delay(400) {
                        processingDialog.dismiss()
                        activity.toast(
                            activity.getString(R.string.something_wrong_with_this_file)
                        )
                    }
                }
            }
        }
        ProtectionType.PASSWORD_PROTECTED -> {
            delay(400) {
                processingDialog.dismiss()
                activity.toast(
                    activity.getString(R.string.text_error_password)
                )
            }
        }
        ProtectionType.CORRUPTED -> {
            processingDialog.dismiss()
            // The alert shows the file's path, and toString gives the text "null" if the path is
            // missing.
            AlertMessageDialog(
                pdfModel.mAbsolute_path.toString()
            ) {}.show(activity.supportFragmentManager, null)
        }
    }
}
