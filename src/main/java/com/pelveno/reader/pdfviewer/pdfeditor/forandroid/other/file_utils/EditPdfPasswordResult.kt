/*
 * Handles the outcome of a password check on a PDF: dismisses the processing dialog, then stores
 * the password and forwards the result, or shows an error toast.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Dialog

import androidx.appcompat.app.AppCompatActivity

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

internal fun editPdfPasswordResult(
    pair: Pair<ProtectionType, Int>,
    processingDialog: Dialog,
    pdfModel: PdfModel,
    password: String,
    callback: ((Pair<ProtectionType, Int>, PdfModel) -> Unit)?,
    activity: AppCompatActivity,
) {
    processingDialog.dismiss()
    when (pair.first) {
        ProtectionType.NOT_PROTECTED -> {
            // An unprotected result means the password worked, so it is kept on the model.
            pdfModel.filePassword = password
            callback?.invoke(pair, pdfModel)
        }
        ProtectionType.PASSWORD_PROTECTED -> {
            // Wrong password: only a toast is shown; callback is not invoked.
            activity.toast(activity.getString(R.string.text_error_password))
        }
        ProtectionType.CORRUPTED -> {
            activity.toast(activity.getString(R.string.error_desc_corruptfile))
        }
    }
}
