/*
 * Converts a document Uri into a PDF through TextToPDFUtils, with options built from the file
 * name, the saved page-size preference and the Uri. The result string comes back through a
 * completion function that switches to the main thread, closes the progress dialog and then
 * forwards the result.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Dialog
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils.TextToPDFOptions
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils.TextToPDFUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils.TextToPdfPreferences
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain

fun convertDocToPdfTask(
    activity: AppCompatActivity,
    filename: String?,
    document: Uri,
    callback: ((String?) -> Unit)?,
    progressDialog: Dialog
) {
    kotlin.runCatching {
        val textToPDFOptions = TextToPDFOptions.Builder(activity)
            .setFileName(filename).setPageSize(TextToPdfPreferences(activity).pageSize)
            .setInFileUri(document).build()
        log("FileIssue","filename: $filename")
        val textToPDFUtils = TextToPDFUtils(activity)
        val file_path=document.path
        // Falls back to ".txt" when the Uri has no path or the extension lookup yields null.
        val extName: String = file_path?.getExtension() ?: ".txt"
        textToPDFUtils.createPdfFromTextFile(textToPDFOptions, extName,
            fun(done: String?) {
                log("FileIssue","done: $done")
                activity.launchMain {
                    try {
                        if (!activity.isFinishing && !activity.isDestroyed && progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Runs even if dismissing the dialog threw, and passes the result through
                    // as-is, null included.
                    callback?.invoke(done)
                }

            })
    }.onFailure { e ->
        e.printStackTrace()
        // A setup failure only closes the dialog, so the callback is never called on this path.
        activity.launchMain { progressDialog.dismissDialogSafely(activity) }
    }
}
