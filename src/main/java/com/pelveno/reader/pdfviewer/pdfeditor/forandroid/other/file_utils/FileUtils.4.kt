package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConvertToPdfDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getAppDirectory
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isBelow11WithoutStoragePermission
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random

@Throws(IOException::class)
fun Context.removePasswordMasterPassword(filePath: String, callback: (String?) -> Unit) {
    var document: PDDocument? = null
    try {
        val masterPassword = getString(R.string.app_title)
        // The app title string is tried as the password, so this only opens files protected with
        // that value; any other password ends in the failure callback.
        document = PDDocument.load(File(filePath), masterPassword)

        val finalOutputFile = getUniqueFileName(filePath.replace(".pdf", getString(R.string.decrypted_file)))
        val newDocument = PDDocument()
        // Pages go into a fresh PDDocument, which has no encryption set, so the saved copy opens
        // without a password. The source stays open until after save because the added pages still
        // belong to it.
        document.pages.toList().forEach { page ->
            newDocument.addPage(page)
        }
        newDocument.save(finalOutputFile)
        newDocument.close()
        document.close()
        // The callback fires from the scan's completion listener, not on the main thread, and only
        // once the scan finishes.
        MediaScannerConnection.scanFile(applicationContext, arrayOf(finalOutputFile), null) { path, uri ->
            log("LockLogs", "ScannedFile: $path")
            log("LockLogs", "uri: $uri")
            callback.invoke(finalOutputFile)
        }
    } catch (e: IOException) {
        e.printStackTrace()
        document?.close()
        // Failure is reported as an empty string, never null.
        callback.invoke("")
    } catch (e: Exception) {
        e.printStackTrace()
        document?.close()
        callback.invoke("")
    }
}

fun AppCompatActivity.removePassword(filePath: String, inputPassword: String, callback: (String?) -> Unit) {
    // The flag is cleared before any file work, so it stays false even if loading fails.
    @Suppress("AssignedValueIsNeverRead")
    AOAGlobal.AOA_IS_NOT_LOCKING = false
    // Launch a coroutine using lifecycleScope to safely execute long-running PDF operations in the background.
    lifecycleScope.launch(Dispatchers.IO) {
        var document: PDDocument? = null
        var newDocument: PDDocument? = null
        try {
            log("LockLogs", "reading file")
            document = PDDocument.load(File(filePath), inputPassword)
            log("LockLogs", "read file success")

            // Determine the output file path. If not provided, create a unique file name.
            val outputFileDir = getOutputFile(filePath, false, filePath.contains(getAppDirectory()))
            val finalOutputFile = outputFileDir?.absolutePath ?: getUniqueFileName(filePath.replace(".pdf", getString(R.string.decrypted_file)))

            log("LockLogs", "removing encryption")
            // Save the new document to the specified output path

            newDocument = PDDocument()
            document.pages.toList().forEach { page ->
                newDocument.addPage(page)
            }

            newDocument.save(finalOutputFile)

            log("LockLogs", "scanning file: $finalOutputFile")
            // The scan only logs. The caller is notified below without waiting for it.
            MediaScannerConnection.scanFile(application, arrayOf(finalOutputFile), null) { path, uri ->
                log("LockLogs", "ScannedFile: $path")
                log("LockLogs", "uri: $uri")
                log("LockLogs", "callback: $finalOutputFile")
            }

            log("LockLogs", "removePassword  completed")
            lifecycleScope.launch(Dispatchers.Main) {
                notifyPasswordRemoved(callback, finalOutputFile)
            }
        } catch (e: Throwable) {
            log("LockLogs", "removePassword exception=${e.message}")
            e.printStackTrace()

            lifecycleScope.launch(Dispatchers.Main) { notifyPasswordFailed(callback) }
        } finally {
            // This runs on success and on failure. The copy is closed before the source whose
            // pages it holds.
            try {
                newDocument?.close()
                document?.close()
            } catch (e: Exception) {
                log("LockLogs", "Error closing documents: ${e.message}")
            }
        }
    }
}

/**
 * Returns the path unchanged when nothing exists there or the folder can't be listed. If "a.pdf"
 * and "a1.pdf" both exist, this gives "a2.pdf".
 */
fun getUniqueFileName(filePath: String): String {
    val file = File(filePath)
    if (file.exists()) {
        var finalOutputFile1 = filePath
        if (file.parentFile?.listFiles() != null) {
            var mFile = file.parentFile!!.listFiles()!!.toMutableList()
            var repeatingFileNumber = checkRepeat(filePath, mFile)
            finalOutputFile1 = filePath.replace(".pdf", "$repeatingFileNumber.pdf")
            return finalOutputFile1
        }
    } else {
        return filePath
    }
    return filePath
}

/**
 * Counts up from 1 and returns the first number whose name is missing from the folder listing.
 * Files are compared by path.
 */
private fun checkRepeat(name: String, mFile: MutableList<File>): Int {
    var finalOutputFile = name
    var repeatingFileNumber = 0
    var running = true
    while (running) {
        repeatingFileNumber++;
        finalOutputFile = name.replace(".pdf", "$repeatingFileNumber.pdf")
        if (!mFile.contains(File(finalOutputFile))) {
            running = false
        }
    }
    return repeatingFileNumber
}

fun AppCompatActivity.convertDocToPdf(document: Uri, name: String?, callback: ((String?) -> Unit)? = null) {
    // Below Android 11 without storage permission, only a BaseActivity asks for it. Any other
    // activity just returns.
    if (isBelow11WithoutStoragePermission(this)) {
        (this as? BaseActivity)?.handleStoragePermissionBelow11()
        return
    }
    val dialog = ConvertToPdfDialog { dialog ->
        val fileName = if (name != null) name.removeFileExtension() else null
        launchIO {
            convertDocToPdfTask(fileName, document, callback, dialog)
        }
    }

    try {
        // Showing the dialog after state is saved or once the activity is closing would throw, so
        // it is skipped then.
        if (!this.isFinishing && !this.isDestroyed && !this.supportFragmentManager.isStateSaved) {
            dialog.show(supportFragmentManager, null)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun AppCompatActivity.editPDF(pdfModel: PdfModel, callback: ((Pair<ProtectionType, Int>, PdfModel) -> Unit)? = null) {
    val dialog = ConvertToPdfDialog(getString(R.string.processing_file)) { processingDialog ->
        isPasswordProtectedPdfFile(this, pdfModel.mAbsolute_path.toString()) {
            editPdfAfterCheck(processingDialog, callback, pdfModel)
        }
    }

    try {
        if (!this.isFinishing && !this.isDestroyed && !this.supportFragmentManager.isStateSaved) {
            dialog.show(supportFragmentManager, null)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.saveImage(bitmapImage: Bitmap, index: Int = -1, callback: (filePath: String?) -> Unit) {

    // With the default index of -1 the name is timestamp-based. A given index reuses "$index.png"
    // and overwrites it.
    var fileName = if (index == -1) "img_${System.currentTimeMillis() + Random().nextInt()}.png"

    else "$index.png"
    val storageDir = getDir("temp_image_editing", Context.MODE_PRIVATE)
    val myPath = File(storageDir, fileName)

    runCatching {
        FileOutputStream(myPath).use { fos ->
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos)
        }
    }.onSuccess {
        callback.invoke(myPath.absolutePath)
    }.onFailure { e ->
        e.printStackTrace()
        // On failure an empty string is passed, not null.
        callback.invoke("")
    }
}

fun AppCompatActivity.createPdf(imagesEncodedList: List<String>, file: File, password: String, callback: (String?) -> Unit) {
    val dialog = ConvertToPdfDialog { dialog ->
        lifecycleScope.launch(Dispatchers.IO) {
            createPdfFiles(imagesEncodedList, file, password, dialog, callback)
        }
    }
    try {
        if (!this.isFinishing && !this.isDestroyed && !this.supportFragmentManager.isStateSaved) {
            dialog.show(supportFragmentManager, null)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
