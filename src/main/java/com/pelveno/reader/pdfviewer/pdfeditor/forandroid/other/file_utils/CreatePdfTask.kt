/*
 * Builds a PDF file from a list of image paths and, when a non-blank password is given, encrypts
 * it afterwards with doEncryption. Each branch ends on the main thread by dismissing the dialog
 * and then either passing the final file path to the callback or showing an error toast. The
 * callback runs only on success; an empty list, an empty result path or an empty encryption result
 * produce a toast instead.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun createPdfTask(
    imagesEncodedList: List<String>,
    file: File,
    password: String,
    activity: AppCompatActivity,
    dialog: Dialog, callback: (pathToFile: String) -> Unit
) {
    log("CreatePdfLogs", "images: ${imagesEncodedList.size}")

    if (imagesEncodedList.isNotEmpty()) {
        // Written without a password: doEncryption below protects it, once.
        CreatePdfKtx(imagesEncodedList, file, "") { retFile ->

            // Encrypt the created file only when a password was given
            if (retFile.isNotBlank() && password.isNotBlank()) {
                activity.doEncryption(retFile, password, callback = { path, msg ->
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        dialog.dismiss()
                        // An empty path from doEncryption counts as failure, and msg
                        // "size_exception" selects the size-specific toast over the generic one.
                        if (path.isNotEmpty()) {
                            log("CreatePdfLogs", "created pdf at: $path")
                            callback(path)
                        } else {
                            if (msg == "size_exception")
                                activity.toast(activity.getString(R.string.pdf_size_exception))
                            else
                                activity.toast(activity.getString(R.string.failed_to_fetch_file_details))
                        }
                    }
                })
            } else {
                // Reached when the PDF path is blank or no password was set; lifecycleScope work
                // is cancelled if the activity is destroyed before it runs.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    dialog.dismiss()
                    if (retFile.isNotEmpty()) {
                        log("CreatePdfLogs", "created pdf at: $retFile")
                        callback(retFile)
                    } else {
                        activity.toast(activity.getString(R.string.failed_to_fetch_file_details))
                    }
                }
            }
        }
    } else {
        // Unlike the other branches, which hand their UI work to lifecycleScope, this one suspends
        // the caller until the dialog is gone and the toast is shown.
        withContext(Dispatchers.Main) {
            dialog.dismiss()
            activity.toast(activity.getString(R.string.error_no_files))
        }
    }
}
