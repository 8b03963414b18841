/*
 * Reacts to a PDF protection check. The processing dialog is dismissed first; an unprotected file
 * goes straight to the callback, a protected one gets a password dialog, and a corrupted one gets
 * an alert. An entered password reshows the processing dialog and rechecks the file, and
 * editPdfPasswordResult receives that result with the same callback.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Dialog

import androidx.appcompat.app.AppCompatActivity

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType

internal fun editPdfProtectionResult(
    pair: Pair<ProtectionType, Int>,
    processingDialog: Dialog,
    callback: ((Pair<ProtectionType, Int>, PdfModel) -> Unit)?,
    pdfModel: PdfModel,
    activity: AppCompatActivity
) {
    processingDialog.dismiss()
    when (pair.first) {
        ProtectionType.NOT_PROTECTED -> {
            callback?.invoke(pair, pdfModel)
        }

        ProtectionType.PASSWORD_PROTECTED -> {
            // The password dialog is built with ToolType.EDIT and the file path;
            // editPdfPasswordResult later dismisses processingDialog again.
            val dialog = PasswordDialog(
                ToolType.EDIT,
                pdfModel.mAbsolute_path.toString(),
                callback = { password ->
                    processingDialog.show()
                    activity.isPasswordProtectedPdfFile(
                        pdfModel.mAbsolute_path,
                        password
                    ) { result ->
                        editPdfPasswordResult(
                            result,
                            processingDialog,
                            pdfModel,
                            password,
                            callback,
                            activity
                        )
                    }
                })
            try {
                // Skips the dialog when the activity is finishing, destroyed or has saved state,
                // since committing a fragment after state is saved throws; other exceptions are
                // only printed.
                if (!activity.isFinishing && !activity.isDestroyed && !activity.supportFragmentManager.isStateSaved)
                    dialog.show(activity.supportFragmentManager, "PasswordDialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ProtectionType.CORRUPTED -> {
            // The alert's callback is empty, so this path never invokes the edit callback.
            val dialog = AlertMessageDialog(pdfModel.mAbsolute_path.toString(), callback = {
            })
            try {
                if (!activity.isFinishing && !activity.isDestroyed && !activity.supportFragmentManager.isStateSaved)
                    dialog.show(activity.supportFragmentManager, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
