/*
 * Saves bitmaps as PNG files, maps paths to content uris, infers a document's FileType, copies
 * files to numbered duplicates, checks PDFs for passwords with PdfiumCore, and writes unencrypted
 * copies with PDFBox. It also turns content uris into file paths and reports a file's name, size
 * and date. Many entry points are extension functions that report through callbacks. Several do
 * their work in a coroutine and switch to the main thread before calling back. Duplication and
 * master-password removal call back from the MediaScannerConnection completion listener, so
 * callers hear nothing until the new file is scanned. The path helpers try getFileRealPathFromURI
 * or getPathFromUri first; when no path results, they read the file through its content uri
 * instead.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.FileType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils.TextToPDFUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getMimeType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getPdfDir
import java.io.File
import java.io.FileOutputStream
import android.os.ParcelFileDescriptor
import com.github.barteksc.pdfviewer.pdfium.PdfDocument
import com.github.barteksc.pdfviewer.pdfium.PdfPasswordException
import com.github.barteksc.pdfviewer.pdfium.PdfiumCore
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import androidx.lifecycle.lifecycleScope
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConvertToPdfDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getAppDirectory
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isBelow11WithoutStoragePermission
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import android.app.Activity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import android.content.ContentUris
import android.os.Environment
import android.provider.DocumentsContract
import android.text.TextUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted

/**
 * Writes the bitmap as a PNG under filesDir, recreating path's parent folder below it. The file is
 * named after path's last segment plus ".png". For example, "docs/page1" becomes filesDir +
 * "/docs/page1.png". The callback gets the absolute path, or "" if writing throws. path must have
 * a parent component, because the non-null assertion on parent runs before the try.
 */
fun Context.saveBitmap(bitmap: Bitmap, path: String, callback: (filePath: String) -> Unit) {
    val iFile = File(path)
    val parentPath: String = iFile.parent!!
    log("SaveBitmapLogs", "pathReceived: $path")
    log("SaveBitmapLogs", "parentPath: $parentPath")
    val root = this.filesDir.absolutePath
    log("SaveBitmapLogs", "root: $root")
    // File collapses repeated separators, so an absolute parent such as "/docs" ends up at
    // filesDir + "/docs", not at a double slash.
    val myDir = File("$root/$parentPath")

    if (!myDir.exists()) {
        myDir.mkdirs()
    }
    log("SaveBitmapLogs", "myDir: ${myDir.absolutePath}")
    val fName = iFile.name + ".png"
    val file = File(myDir, fName)
    log("SaveBitmapLogs", "fname: $fName")
    log("SaveBitmapLogs", "file: ${file.absolutePath}")
    // A file left from an earlier save with the same name is deleted first, so the new image
    // replaces it.
    if (file.exists())
        file.delete()

    try {
        val out = FileOutputStream(file)
        // The PNG format is lossless, so the quality argument of 90 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
        out.flush()
        out.close()
        val filePath = file.absolutePath
        // The callback runs inside the try, so an exception thrown by the callback itself leads to
        // a second call with "".
        callback(filePath)
    } catch (e: Exception) {
        e.printStackTrace()
        callback("")
    }
}

fun Context.getPublicUri(path: String): Uri {
    var uri = Uri.parse(path)
    if (uri.scheme != ContentResolver.SCHEME_CONTENT) {

        // A string starting with "/" parses with no scheme, so it is kept whole. Other strings use
        // uri.path, which drops the scheme and authority.
        val filePath = if (uri.toString().startsWith("/"))
            uri.toString()
        else uri.path

        val imageFile = File(filePath ?: "")
        val filePathString = imageFile.absolutePath
        val contentUri = MediaStore.Files.getContentUri("external")

        uri = getMediaContent(filePathString, contentUri)

        // The package name is used as the provider authority. getUriForFile throws
        // IllegalArgumentException for files outside the provider's configured roots.
        if (uri == null) uri = FileProvider.getUriForFile(this, packageName, imageFile)
    }
    return uri
}

/**
 * Looks for a row whose DATA column equals path and appends that row's _ID to uri; for example, id
 * 42 gives uri + "/42". Returns null if the cursor is null or empty, the column is missing, or the
 * query throws.
 */
fun Context.getMediaContent(path: String, uri: Uri): Uri? {
    val projection = arrayOf(MediaStore.Images.Media._ID)
    val selection = arrayOf(path)
    try {
        // use closes the cursor even though the lambda returns early from the function.
        contentResolver.query(uri, projection, "${MediaStore.Images.Media.DATA}= ?", selection, null)
            ?.use {
                return if (it.moveToFirst()) {
                    val id = it.getColumnIndex(MediaStore.Images.Media._ID)
                    if (id > -1) {
                        val mediaId = it.getInt(id)
                        Uri.withAppendedPath(uri, mediaId.toString())
                    } else null
                } else null
            }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Matches the extension case-insensitively, in this order: pdf; doc, docx, rtf and rtx give WORD;
 * xls, xlsx and lsx give EXCEL; ppt and pptx give PPT; txt gives TEXT; json, xml and html give
 * OTHER. For example, "Report.DOCX" gives WORD. An unknown extension, a null path or an exception
 * all give PDF.
 */
fun getFileTypeByPath(filePath: String?): FileType {
    if (filePath != null) {
        try {
            return if (filePath.endsWith(".pdf", true))
                FileType.PDF
            else if (filePath.endsWith(".doc", true) || filePath.endsWith(
                    ".docx",
                    true
                ) || filePath.endsWith(".rtf", true) || filePath.endsWith(".rtx", true)
            )
                FileType.WORD
            else if (filePath.endsWith(".xls", true) || filePath.endsWith(
                    ".xlsx",
                    true
                ) || filePath.endsWith(".lsx", true)
            )
                FileType.EXCEL
            else if (filePath.endsWith(".ppt", true) || filePath.endsWith(
                    ".pptx",
                    true
                )
            )
                FileType.PPT
            else if (filePath.endsWith(".txt", true))
                FileType.TEXT
            else if (filePath.endsWith(".json", true) || filePath.endsWith(
                    ".xml",
                    true
                ) || filePath.endsWith(".html", true)
            )
                FileType.OTHER
            else FileType.PDF
        } catch (e: Exception) {
            log("FilesManagerLogs", "getFileType->exception: ${e.message}")
            e.printStackTrace()
        }

    }

    return FileType.PDF
}

/**
 * Uses the same extension table as the plain overload, but reports through callback. For an
 * unknown extension it asks getMimeType about this activity's intent data. The when below has no
 * else branch, so a mime type not listed there never invokes callback. A null path, missing intent
 * data or an exception give PDF.
 */
fun AppCompatActivity.getFileTypeByPath(filePath: String?, callback: (fileType: FileType) -> Unit) {
    try {
        log("FileLoadingLogs: getFileTypeByPath: path: $filePath")
        if (filePath != null) {
            if (filePath.endsWith(".pdf", true))
                callback(FileType.PDF)
            else if (filePath.endsWith(".doc", true) || filePath.endsWith(
                    ".docx",
                    true
                ) || filePath.endsWith(".rtf", true) || filePath.endsWith(".rtx", true)
            )
                callback(FileType.WORD)
            else if (filePath.endsWith(".xls", true) || filePath.endsWith(
                    ".xlsx",
                    true
                ) || filePath.endsWith(".lsx", true)
            )
                callback(FileType.EXCEL)
            else if (filePath.endsWith(".ppt", true) || filePath.endsWith(
                    ".pptx",
                    true
                )
            )
                callback(FileType.PPT)
            else if (filePath.endsWith(".txt", true))
                callback(FileType.TEXT)
            else if (filePath.endsWith(".json", true) || filePath.endsWith(
                    ".xml",
                    true
                ) || filePath.endsWith(".html", true)
            )
                callback(FileType.OTHER)
            else {
                // Unknown extension: fall back to the mime type of the opening intent
                val uri: Uri? = intent.data
                // This branch is reached only for an unrecognised extension. Without intent data,
                // PDF is assumed.
                if (uri != null)
                    getMimeType(uri) { mimeType ->
                        log("FileLoadingLogs: mimeType: $mimeType")
                        when (mimeType) {
                            "application/msexcel" -> {
                                callback(FileType.EXCEL)
                            }

                            "application/msword" -> {
                                callback(FileType.WORD)
                            }

                            "application/mspowerpoint" -> {
                                callback(FileType.PPT)
                            }

                            "application/vnd.ms-powerpoint" -> {
                                callback(FileType.PPT)
                            }

                            "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> {
                                callback(FileType.PPT)
                            }

                            "application/vnd.ms-excel" -> {
                                callback(FileType.EXCEL)
                            }

                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> {
                                callback(FileType.EXCEL)
                            }

                            "application/pdf" -> {
                                callback(FileType.PDF)
                            }

                            "application/vnd.ms-word" -> {
                                callback(FileType.WORD)
                            }

                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> {
                                callback(FileType.WORD)
                            }

                            "text/plain" -> {
                                callback(FileType.TEXT)
                            }

                            "text/xml", "application/xml", "application/json", "text/json", "text/html", "application/html" -> {
                                callback(FileType.OTHER)
                            }

                        }
                    }
                else callback(FileType.PDF)
            }
        } else
            callback(FileType.PDF)
    } catch (e: Exception) {
        log("FilesManagerLogs", "getFileType->exception: ${e.message}")
        e.printStackTrace()
        callback(FileType.PDF)
    }
}

/**
 * Copies the file to the first unused "name(n).ext" path, with n starting at 1. App files go into
 * getPdfDir(); other files go beside the original. After the scanner reports, callback receives a
 * new PdfModel for the copy. Any failure passes null. For example, if report(1).pdf exists, the
 * copy becomes report(2).pdf.
 */
fun Context.duplicateFile(
    model: PdfModel,
    callback: (copiedFileModel: PdfModel?) -> Unit
) {
    try {
        val file = File(model.mAbsolute_path!!)
        // The last element of the split is the text after the final dot anywhere in the absolute
        // path, such as "pdf" for "/docs/report.pdf". It becomes the copy's extension.
        val fileForName = model.mAbsolute_path!!.split(".").toTypedArray()

        var newPath = ""
        var ref1 = File(newPath)
        // Find the first free "name(n).ext" path and copy the file there
        for (i in 1 until Integer.MAX_VALUE) {
            newPath = if (model.appFile) {
                getPdfDir() + "/${model.mFile_name?.removeFileExtension()}(${i}).${
                    fileForName[(fileForName.size - 1)]
                }"
            } else {
                ("${model.mParent_file}/${model.mFile_name?.removeFileExtension()}" + "(${i}).${
                    fileForName[(fileForName.size - 1)]
                }")
            }
            // Collapses doubled separators, for example from a parent of "/", so "//report(1).pdf"
            // becomes "/report(1).pdf".
            newPath = newPath.replace("//", "/")
            ref1 = File(newPath)
            ref1.setReadable(true)
            ref1.setWritable(true)
            ref1.setExecutable(true)
            if (!ref1.exists()) {
                // copyTo does not overwrite by default. The exists check above picks a target it
                // will accept.
                file.copyTo(ref1)
                val contentUri = Uri.fromFile(ref1)
                // The broadcast asks the media scanner to index the copy. The scanFile call below
                // also scans it and supplies the completion listener that drives the callback.
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri)
                sendBroadcast(mediaScanIntent)
                break
            }
        }

        log("DuplicateLogs", "duplicateFile: path: ${model.mAbsolute_path}")

        // After the loop, newPath holds the path that was just copied to. The model is built only
        // inside this listener.
        MediaScannerConnection.scanFile(
            applicationContext, arrayOf(newPath),
            null,
        ) { scanPath: String, scanUri: Uri? ->
            try {
                log("DuplicateLogs", "MediaScannerConnection: newPath: ${newPath}")
                log("DuplicateLogs", "MediaScannerConnection: scanPath: ${scanPath}")
                log(
                    "DuplicateLogs",
                    "MediaScannerConnection: scanPath - exist: ${File(scanPath).exists()}"
                )
                log("DuplicateLogs", "MediaScannerConnection: scanUri: ${scanUri}")
                callback(
                    PdfModel().apply {
                        mFile_name = ref1.name
                        mAbsolute_path = newPath
                        ref1.parent?.let { mParent_file = it } ?: model.mParent_file
                        // The date is stored in seconds and formatted from that value. Size and
                        // type are copied from the source model, not re-read from the copy.
                        dateInDigit = System.currentTimeMillis() / 1000
                        mFileDate = getReadableDate(System.currentTimeMillis() / 1000)
                        sizeInDigit = model.sizeInDigit
                        mFile_size = model.mFile_size
                        fileType = model.fileType
                        setIsAppFile(model.getIsAppFile())
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
                callback(null)
            }
        }
    } catch (e: Exception) {

        log("DuplicateLogs", "Single File Duplicate Exception : ${e.message}")
        e.printStackTrace()
        callback(null)
    }
}

/**
 * Duplicates every entry the same way duplicateFile does and overwrites list[i] in place when that
 * copy's scan completes, so the caller's list is changed. The callback fires at most once: with
 * the list after every scan has reported, or with an empty list on the first failure. An empty
 * input starts no scans, so callback is never called.
 */
fun Context.duplicateFiles(
    list: ArrayList<PdfModel>,
    callback: (copiedFileModel: ArrayList<PdfModel>) -> Unit
) {
    // Counts scan listeners that finished. They may run on other threads, so the count is atomic.
    val scannedCount = AtomicInteger(0)
    // Set by whichever path reports first, so that success and failure never both call back.
    val reported = AtomicBoolean(false)
    try {
        list.forEachIndexed { i, model ->
            val file = File(model.mAbsolute_path!!)
            val fileForName = model.mAbsolute_path!!.split(".").toTypedArray()

            var newPath = ""
            // Find the first free "name(n).ext" path and copy the file there
            for (i in 1 until Integer.MAX_VALUE) {
                newPath = if (model.appFile) {
                    getPdfDir() + "/${model.mFile_name?.removeFileExtension()}(${i}).${
                        fileForName[(fileForName.size - 1)]
                    }"
                } else {
                    ("${model.mParent_file}/${model.mFile_name?.removeFileExtension()}" + "(${i}).${
                        fileForName[(fileForName.size - 1)]
                    }")
                }
                newPath = newPath.replace("//", "/")
                val ref1 = File(newPath)
                ref1.setReadable(true)
                ref1.setWritable(true)
                ref1.setExecutable(true)
                if (!ref1.exists()) {
                    file.copyTo(ref1)
                    val contentUri = Uri.fromFile(ref1)
                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri)
                    sendBroadcast(mediaScanIntent)
                    break
                }
            }
            log("DuplicateLogs", "duplicateFile: path: ${model.mAbsolute_path}")
            MediaScannerConnection.scanFile(
                applicationContext,
                arrayOf(newPath),
                null,
            ) { scanPath: String, scanUri: Uri? ->
                try {
                    log("DuplicateLogs", "MediaScannerConnection: scanPath: ${scanPath}")
                    log("DuplicateLogs", "MediaScannerConnection: scanUri: ${scanUri}")
                    // newPath is declared inside each element's lambda, so every listener captures
                    // its own copy's path.
                    val newFile = File(newPath)
                    list[i] = PdfModel().apply {
                        mFile_name = newFile.name
                        mAbsolute_path = newPath
                        newFile.parent?.let { mParent_file = it } ?: model.mParent_file
                        dateInDigit = System.currentTimeMillis() / 1000
                        mFileDate = getReadableDate(System.currentTimeMillis() / 1000)
                        sizeInDigit = model.sizeInDigit
                        mFile_size = model.mFile_size
                        fileType = model.fileType
                        setIsAppFile(model.getIsAppFile())
                    }
                    // Report once every file has been scanned
                    if (scannedCount.incrementAndGet() == list.size && reported.compareAndSet(false, true)) {
                        // The count equals list.size only after the last listener finishes,
                        // whatever order the scans complete in.
                        callback(list)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // After a failure reports an empty list, later successes still update list but
                    // can no longer call back.
                    if (reported.compareAndSet(false, true)) callback(arrayListOf())
                }
            }
        }
    } catch (e: Exception) {
        log("DuplicateLogs", "Exception: ${e.message}")
        e.printStackTrace()
        // Scans already started may still overwrite entries, but the flag keeps them from calling
        // back.
        if (reported.compareAndSet(false, true)) callback(arrayListOf())
    }
}

/**
 * Builds the model of a scanned duplicate and stores it at [index].
 *
 * @param onDuplicatesScanned Called with the list once the last item has been scanned,
 * or with an empty list on failure.
 */
private fun onMediaScanned(
    newUriPdfModels: ArrayList<PdfModel>,
    index: Int,
    onDuplicatesScanned: (List<PdfModel>) -> Unit,
    newPath: Ref.ObjectRef<String>,
    currentModel: PdfModel,
    scanPath: String,
    scanUri: Uri

) {
    // Completion is judged by index == lastIndex. The callback therefore fires when the last
    // slot's scan reports, even if earlier slots are still pending. newPath.element is read at
    // that moment.
    try {
        log("DuplicateLogs", "MediaScannerConnection: scanPath: $scanPath")
        log("DuplicateLogs", "MediaScannerConnection: scanUri: $scanUri")
        val newModel = PdfModel()
        val file = File(newPath.element)
        val updatedModel = newModel.apply {
            mFile_name = file.name
            mAbsolute_path = newPath.element
            File(newPath.element).parent?.let { mParent_file = it } ?: currentModel.mParent_file
            dateInDigit = System.currentTimeMillis() / 1000
            mFileDate = getReadableDate(System.currentTimeMillis() / 1000)
            sizeInDigit = currentModel.sizeInDigit
            mFile_size = currentModel.mFile_size
            fileType = currentModel.fileType
            isAppFile = currentModel.isAppFile
        }

        // Update the models list
        newUriPdfModels[index] = updatedModel

        // Report the list once the last item is done
        if (index == newUriPdfModels.lastIndex) {
            onDuplicatesScanned(newUriPdfModels)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        onDuplicatesScanned(ArrayList())
    }
}

/**
 *
 * @param path The string path of the PDF file to open.
 * @param callback The function to call with the result of the protection check.
 */
fun AppCompatActivity.isProtectedFile(path: String?, callback: (ProtectionType) -> Unit) {
    // Opening the file without a password serves as the probe. Success leaves NOT_PROTECTED. A
    // password error gives PASSWORD_PROTECTED. Any other failure, including OutOfMemoryError,
    // gives CORRUPTED. The result is delivered on the main thread from the finally block, after
    // the document and descriptor are closed.
    launchIO {
        var protectionResult = ProtectionType.NOT_PROTECTED
        val pdfiumCore = PdfiumCore(this@isProtectedFile)
        var fileDescriptor: ParcelFileDescriptor? = null
        var pdfDocument: PdfDocument? = null

        // The catch clauses are ordered from specific to general; moving catch (Exception) higher
        // would make it take password errors.
        try {
            // Open the file descriptor and PDF document
            fileDescriptor = ParcelFileDescriptor.open(File(path.toString()), ParcelFileDescriptor.MODE_READ_ONLY)
            pdfDocument = pdfiumCore.newDocument(fileDescriptor)


        } catch (e: IllegalStateException) {
            // PdfiumCore reports a missing password through this exception's message
            if (e.message?.contains("Password required") == true) {
                protectionResult = ProtectionType.PASSWORD_PROTECTED
            } else {
                protectionResult = ProtectionType.CORRUPTED
            }
        } catch (e: PdfPasswordException) {
            // This catches a standard PdfPasswordException if it's thrown
            protectionResult = ProtectionType.PASSWORD_PROTECTED
        } catch (e: Exception) {
            // Catch any other unexpected exceptions
            protectionResult = ProtectionType.CORRUPTED
        } catch (e: OutOfMemoryError) {
            // Handle out of memory errors
            Timber.tag("dev_oom_PDF_open")
                .e("OutOfMemoryError occurred while checking the PDF file: $e")
            protectionResult = ProtectionType.CORRUPTED
        } finally {
            // Ensure resources are closed, even if an error occurred
            try {
                pdfDocument?.let { pdfiumCore.closeDocument(it) }
                fileDescriptor?.close()
            } catch (e: Exception) {
                Timber.e("Error closing resources: $e")
            }

            // Deliver the result on the main thread
            withContext(Dispatchers.Main) {
                callback(protectionResult)
            }
        }
    }
}

/**
 * Opens the file with password, which defaults to empty, and reports the protection type with the
 * page count on the main thread. For example, a 12-page file opened with the right password gives
 * (NOT_PROTECTED, 12). Every failure leaves the page count at 0. callback is a suspend function,
 * run inside withContext.
 */
fun AppCompatActivity.isPasswordProtectedPdfFile(
    path: String?,
    password: String = "",
    callback: (suspend (Pair<ProtectionType, Int>) -> Unit),
) {
    launchIO {

        val pdfiumCore = PdfiumCore(this@isPasswordProtectedPdfFile)
        var protectionType: ProtectionType = ProtectionType.NOT_PROTECTED
        var pageCount: Int = 0

        var pdfDocument: PdfDocument? = null
        var fileReaderParcelFileDescriptor: ParcelFileDescriptor? = null

        try {
            fileReaderParcelFileDescriptor = ParcelFileDescriptor.open(File(path.toString()), ParcelFileDescriptor.MODE_READ_ONLY)
            pdfDocument = pdfiumCore.newDocument(fileReaderParcelFileDescriptor, password)
            pageCount = pdfiumCore.getPageCount(pdfDocument)
        }
        catch (e: PdfPasswordException) {
            log("IsFileProtectedLogs", "PasswordEx: ${e.message}")
            protectionType = ProtectionType.PASSWORD_PROTECTED
        }
        catch (e: Exception) {
            log("IsFileProtectedLogs", "Ex: ${e.message}")
            // A generic exception whose message mentions "Password required" still counts as
            // password protection.
            protectionType = if (e.message?.contains("Password required") == true) {
                ProtectionType.PASSWORD_PROTECTED
            } else {
                ProtectionType.CORRUPTED
            }
        }
        catch (e: OutOfMemoryError) {
            log("IsFileProtectedLogs", "OOMError: ${e.message}")
            protectionType = ProtectionType.CORRUPTED
        }
        finally {
            try {
                pdfDocument?.let { doc ->
                    pdfiumCore.closeDocument(doc)
                }
                fileReaderParcelFileDescriptor?.close()
            }
            catch (e: Exception) {
                log("IsFileProtectedLogs", "CloseResourceEx: ${e.message}")
            }
        }

        // This runs after the finally block, so the resources are closed before the caller hears
        // the result.
        withContext(Dispatchers.Main) {
            callback(Pair(protectionType, pageCount))
        }
    }
}

/**
 * Works like isPasswordProtectedPdfFile but blocks the calling thread and returns the pair
 * directly. OutOfMemoryError is not caught and propagates to the caller.
 */
fun isProtectedPdfFile(context: Context, filePath: String?, password: String): Pair<ProtectionType, Int> {
    val pdfiumCore = PdfiumCore(context)
    var pdfDocument: PdfDocument? = null
    var fileReaderParcelFileDescriptor: ParcelFileDescriptor? = null

    var protectionType: ProtectionType = ProtectionType.NOT_PROTECTED
    var pageCount: Int = 0

    try {
        fileReaderParcelFileDescriptor = ParcelFileDescriptor.open(File(filePath.toString()), ParcelFileDescriptor.MODE_READ_ONLY)
        pdfDocument = pdfiumCore.newDocument(fileReaderParcelFileDescriptor, password)
        pageCount = pdfiumCore.getPageCount(pdfDocument)
        return Pair(protectionType, pageCount)
    } catch (e: Exception) {
        log("LockLogs", "isProtectedPdfFile ex: ${e.message}")
        log("LockLogs", "isProtectedPdfFile ----------------------------")
        // Compares exact classes, so a subclass of SecurityException or of the password exceptions
        // is reported as CORRUPTED.
        when (e::class.java) {
            SecurityException::class.java,
            PdfPasswordException::class.java,
            InvalidPasswordException::class.java -> protectionType = ProtectionType.PASSWORD_PROTECTED
            else -> protectionType = ProtectionType.CORRUPTED
        }

        return Pair(protectionType, 0)
    } finally {
        try {
            pdfDocument?.let {
                pdfiumCore.closeDocument(it)
            }
            fileReaderParcelFileDescriptor?.close()
        } catch (e: Exception) {
            log("LockLogs", "CloseResourceEx: ${e.message}")
        }
    }
}

/**
 * Opens the PDF with the master password and copies its pages into a new PDDocument that has no
 * encryption. It saves that under a unique name derived from filePath and calls back with the path
 * once the scanner has indexed it. Any exception closes the source and calls back with "".
 */
@Throws(IOException::class)
fun Context.removePasswordMasterPassword(filePath: String, callback: (String?) -> Unit) {
    var document: PDDocument? = null
    try {
        val masterPassword = TextToPDFUtils.getMasterPassword(this)
        // The app's master password is tried, so this only opens files protected with that value;
        // any other password ends in the failure callback.
        document = PDDocument.load(File(filePath), masterPassword)

        // Every ".pdf" in the path is replaced by the decrypted_file string, matching case.
        // getUniqueFileName then adds a number if that name is taken.
        val finalOutputFile = getUniqueFileName(filePath.replace(".pdf", getString(R.string.decrypted_file)))
        val newDocument = PDDocument()
        // The pages are shared with the source document rather than copied. That is why the source
        // is closed only after newDocument has been saved.
        document.pages.toList().forEach { page ->
            newDocument.addPage(page)
        }
        newDocument.save(finalOutputFile)
        newDocument.close()
        document.close()
        MediaScannerConnection.scanFile(applicationContext, arrayOf(finalOutputFile), null) { path, uri ->
            log("LockLogs", "ScannedFile: $path")
            log("LockLogs", "uri: $uri")
            callback.invoke(finalOutputFile)
        }
    } catch (e: IOException) {
        e.printStackTrace()
        document?.close()
        callback.invoke("")
    } catch (e: Exception) {
        e.printStackTrace()
        document?.close()
        callback.invoke("")
    }
}

/**
 * Called from a Main coroutine in removePassword, passing the saved path unchanged.
 */
private fun notifyPasswordRemoved(callback: (String?) -> Unit, outputPath: String) { callback(outputPath) }

// A failed unlock reports an empty path, as removePasswordMasterPassword does.
private fun notifyPasswordFailed(callback: (String?) -> Unit) { callback("") }

/**
 * Clears AOAGlobal.AOA_IS_NOT_LOCKING, then in lifecycleScope on Dispatchers.IO opens the PDF with
 * inputPassword. It copies the pages into an unencrypted document and saves it to getOutputFile's
 * path, or to a unique name built from filePath. The callback gets the path, or "" after any
 * Throwable. If the lifecycle is destroyed first, the coroutine is cancelled and callback may
 * never run.
 */
fun AppCompatActivity.removePassword(filePath: String, inputPassword: String, callback: (String?) -> Unit) {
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
            // The fallback name follows the same ".pdf" replacement and numbering as
            // removePasswordMasterPassword.
            val finalOutputFile = outputFileDir?.absolutePath ?: getUniqueFileName(filePath.replace(".pdf", getString(R.string.decrypted_file)))

            log("LockLogs", "removing encryption")
            // Save the new document to the specified output path

            newDocument = PDDocument()
            document.pages.toList().forEach { page ->
                newDocument.addPage(page)
            }

            // The save must finish while document is open, because the copied pages still belong
            // to it. The finally block closes both documents only afterwards.
            newDocument.save(finalOutputFile)

            log("LockLogs", "scanning file: $finalOutputFile")
            // The scan is requested, but nothing waits for it. Its listener only logs, and the
            // callback below can run first.
            MediaScannerConnection.scanFile(application, arrayOf(finalOutputFile), null) { path, uri ->
                log("LockLogs", "ScannedFile: $path")
                log("LockLogs", "uri: $uri")
                log("LockLogs", "callback: $finalOutputFile")
            }

            log("LockLogs", "removePassword  completed")
            // A separate Main coroutine is launched instead of switching context, so the finally
            // block on IO may close the documents before the callback runs.
            lifecycleScope.launch(Dispatchers.Main) {
                notifyPasswordRemoved(callback, finalOutputFile)
            }
        } catch (e: Throwable) {
            log("LockLogs", "removePassword exception=${e.message}")
            e.printStackTrace()

            lifecycleScope.launch(Dispatchers.Main) { notifyPasswordFailed(callback) }
        } finally {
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
 * Returns filePath unchanged if nothing exists there. Otherwise it inserts the smallest positive n
 * before ".pdf" such that the parent folder has no file by that name. For example, if a.pdf and
 * a1.pdf exist, the result is a2.pdf. The replace ignores case and writes a lowercase extension,
 * so "Scan.PDF" becomes "Scan1.pdf".
 */
fun getUniqueFileName(filePath: String): String {
    val file = File(filePath)
    if (file.exists()) {
        var finalOutputFile1 = filePath
        // If the parent folder cannot be listed, the existing path is returned as it is.
        if (file.parentFile?.listFiles() != null) {
            var mFile = file.parentFile!!.listFiles()!!.toMutableList()
            var repeatingFileNumber = checkRepeat(filePath, mFile)
            finalOutputFile1 = filePath.replace(".pdf", "$repeatingFileNumber.pdf", ignoreCase = true)
            return finalOutputFile1
        }
    } else {
        return filePath
    }
    return filePath
}

/**
 * Tries 1, 2, 3 and so on, and returns the first n whose numbered path is not in the listed files.
 * The check uses File equality, which compares path strings.
 */
private fun checkRepeat(name: String, mFile: MutableList<File>): Int {
    var finalOutputFile = name
    var repeatingFileNumber = 0
    var running = true
    while (running) {
        repeatingFileNumber++;
        finalOutputFile = name.replace(".pdf", "$repeatingFileNumber.pdf", ignoreCase = true)
        if (!mFile.contains(File(finalOutputFile))) {
            running = false
        }
    }
    return repeatingFileNumber
}

/**
 * When isBelow11WithoutStoragePermission() is true, it hands off to BaseActivity's permission
 * handler, if this activity is one, and stops. Otherwise it shows a ConvertToPdfDialog. The
 * dialog's lambda starts convertDocToPdfTask through launchIO with the name stripped of its
 * extension.
 */
fun AppCompatActivity.convertDocToPdf(document: Uri, name: String?, callback: ((String?) -> Unit)? = null) {
    if (isBelow11WithoutStoragePermission()) {
        (this as? BaseActivity<*>)?.handleStoragePermissionBelow11()
        return
    }
    val dialog = ConvertToPdfDialog { dialog ->
        val fileName = if (name != null) name.removeFileExtension() else null
        launchIO {
            convertDocToPdfTask(this@convertDocToPdf, fileName, document, callback, dialog)
        }
    }

    try {
        // Showing a DialogFragment after the activity has saved its state throws
        // IllegalStateException, so the dialog is skipped in that case or when the activity is
        // finishing.
        if (!this.isFinishing && !this.isDestroyed && !this.supportFragmentManager.isStateSaved) {
            dialog.show(supportFragmentManager, null)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The dialog's lambda checks the PDF with an empty password. It then passes the (type, page count)
 * pair, the dialog, callback and model to editPdfProtectionResult. A null path becomes the text
 * "null".
 */
fun AppCompatActivity.editPDF(pdfModel: PdfModel, callback: ((Pair<ProtectionType, Int>, PdfModel) -> Unit)? = null) {
    val dialog = ConvertToPdfDialog(getString(R.string.processing_file)) { processingDialog ->
        isPasswordProtectedPdfFile(pdfModel.mAbsolute_path.toString()) {
            editPdfProtectionResult(it, processingDialog, callback, pdfModel, this)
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

/**
 * Writes a full-quality PNG into the private getDir folder, which Android names with an "app_"
 * prefix. The file is "<index>.png" for a given index, so reusing an index overwrites the earlier
 * image. With index -1 it is "img_" plus the timestamp plus a random int. The callback gets the
 * absolute path, or "" on failure.
 */
fun Context.saveImage(bitmapImage: Bitmap, index: Int = -1, callback: (filePath: String?) -> Unit) {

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
        callback.invoke("")
    }
}

/**
 * createPdfTask runs in lifecycleScope on Dispatchers.IO, so it is cancelled along with the
 * activity's lifecycle.
 */
fun AppCompatActivity.createPdf(imagesEncodedList: List<String>, file: File, password: String, callback: (String?) -> Unit) {
    val dialog = ConvertToPdfDialog { dialog ->
        lifecycleScope.launch(Dispatchers.IO) {
            createPdfTask(imagesEncodedList, file, password, this@createPdf, dialog, callback)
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

/**
 * Reports a file's name and path. A blank uri is resolved with getPathFromUri. For example,
 * "/storage/emulated/0/Download/a.pdf" gives ("a.pdf", that path).
 */
fun Activity.handlerViaRealPath(
    uri: String,
    intentUri: Uri?,
    callback: (String, String) -> Unit,
) {
    try {
        var filePath: String = uri
        if (filePath.isBlank()) {
            filePath = intentUri?.let {
                log("MergeLogs", "handlerViaRealPath: uri: " + it)
                getPathFromUri(it).toString()
            } ?: "null"
        }
        log("MergeLogs", "handlerViaRealPath: fileUri: " + filePath)
        // "null" appears when intentUri is missing or getPathFromUri returns null, because
        // null.toString() yields that text. In that case the details are read through the content
        // uri.
        if (filePath == "null") {
            // No real path: read the file details through the content uri instead
            CoroutineScope(Dispatchers.Main).launch {

                try {

                    val resultObj = async(Dispatchers.IO) {

                        intentUri?.let { getName(it) }
                    }.await()

                    // If getName yields null or intentUri is null, no callback is made.
                    if (resultObj != null) {
                        handleViewInputStream(resultObj, callback = { name, path ->

                            callback(name,path)
                        })
                    }

                } catch (e: Exception) {

                    e.printStackTrace()
                }

            }
        } else {
            val path = filePath.split("/")
            callback(path.last(), filePath)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Does the same as the overload above, but reads the activity's own intent data. It reports the
 * name, the path, the readable size and the readable date from lastModified in seconds.
 */
fun Activity.handlerViaRealPath(
    uri: String,
    callback: (String, String, String, String) -> Unit,
) {
    try {
        var filePath: String = uri
        if (filePath.isBlank()) {
            val path = intent.data?.let {
                getPathFromUri(it).toString()
            } ?: "null"
            filePath = path
        }
        if (filePath == "null") {
            // No real path: read the file details through the intent's content uri instead
            CoroutineScope(Dispatchers.Main).launch {

                try {

                    val resultObj = async(Dispatchers.IO) {

                        intent.data?.let { getName(it) }
                    }.await()

                    if (resultObj != null) {
                        handleViewInputStream(resultObj, callback = { name, path,size,date ->

                            callback(name,path,size,date)
                        })
                    }

                } catch (e: Exception) {

                    e.printStackTrace()
                }

            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                val file = File(filePath)
                val name = file.name
                val path = filePath
                val date = getReadableDate(file.lastModified().div(1000))
                val size = file.length()
                val sizeInString =  getReadableSize(size)
                callback(name, path, sizeInString, date)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * Resolves the uri's path and then calls the four-string handlerViaRealPath overload. When a File
 * is read, the callback's arguments arrive by position: id receives the file name, path the path,
 * name the readable size and date the readable date.
 */
fun Activity.findRealPath(
    contentUri: Uri?,
    callback: (id: String, path: String, name: String, date: String) -> Unit,
) {


    log("MergeLogs: findRealPath uri: " + contentUri)

    // A null contentUri makes getFileRealPathFromURI return without calling back, so nothing is
    // reported.
    getFileRealPathFromURI(contentUri) { path ->

        handlerViaRealPath(path, contentUri, callback)

    }

}

/**
 * Reads the DATA column of the uri's first row. The callback gets that value, or "" when the
 * cursor is null, the column is absent, the value is null or the query throws.
 */
fun Context.getFileRealPathFromURI(
    contentUri: Uri?,
    callback: (path: String) -> Unit,
) {
    try {
        log("MergeLogs", "getFileRealPathFromURI - uri: " + contentUri)

        val proj = arrayOf(MediaStore.Images.Media.DATA)

        contentUri ?: return

        contentResolver.query(contentUri, proj, null, null, null).use { cursor ->

            log("MergeLogs", "getFileRealPathFromURI - cursor: " + cursor)
            if (cursor != null) {
                // The result of moveToFirst is ignored. On an empty cursor, getString throws, and
                // the catch turns that into "".
                cursor.moveToFirst()
                val column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                log("MergeLogs", "getFileRealPathFromURI - columnIndex: " + column_index)

                if (column_index >= 0) {

                    val path = cursor.getString(column_index)
                    if (path != null) {
                        log("MergeLogs", "getFileRealPathFromURI - path: " + path)
                        callback(path)
                    } else {
                        log("MergeLogs", "getFileRealPathFromURI - path is null")
                        callback("")
                    }
                } else callback("")
            } else callback("")
        }
    } catch (e: Exception) {
        log("MergeLogs", "getFileRealPathFromURI - Exception: " + e.message)
        e.printStackTrace()
        callback("")
    }
}

private const val TAG = "MergeLogs"

/**
 * Without storage permission, the path is replaced by "below" or "null". With permission, a blank
 * uri is resolved through getPathFromUri. "null" reads the details through getName and
 * handleViewInputStream. "below" copies the content to a temporary file with saveFileTemp and
 * reports that file, or four empty strings if no file results. Any other value is treated as a
 * file path.
 */
fun Activity.handlerViaRealPath(
    uri: String, intentUri: Uri?,
    callback: (filename: String, fileUri: String, fileSize: String, lastModified: String) -> Unit
) {
    try {
        // Without storage permission the path is replaced by a marker that picks how the file is read
        var fileUri =  if (!isStoragePermissionsGranted()) {
            if (isBelow11WithoutStoragePermission()) "below" else "null"
        } else uri

        if (fileUri.isBlank()) {
            fileUri = (if (intentUri != null) {
                log(TAG, "handlerViaRealPath: uri: $intentUri")
                getPathFromUri(intentUri)
            } else null).toString()
        }

        log(TAG, "handlerViaRealPath -> fileUri: $fileUri")

        when (fileUri) {
            "null" -> {
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        log(TAG, "handlerViaRealPath -> intentUri: $intentUri")
                        val deferredResult = async(Dispatchers.IO) {
                            intentUri?.let { this@handlerViaRealPath.getName(it) }
                        }
                        log(TAG, "handlerViaRealPath -> result: $deferredResult")
                        deferredResult.await()?.let { result ->
                            log(TAG, "handlerViaRealPath -> result: $result")

                            handleViewInputStream(result, callback)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            "below" -> {
                CoroutineScope(Dispatchers.Main).launch {
                    // With a null intentUri this branch does nothing, so no callback is made.
                    intentUri?.let {
                        val fileTemp = saveFileTemp(this@handlerViaRealPath, it)
                        fileTemp?.let { file ->
                            val filename = file.name
                            val lastModified = (file.lastModified() / 1000L).getReadableDate()
                            val fileSize = file.length().getReadableSize()

                            log(TAG, "handlerViaRealPath - filename: $filename")
                            log(TAG, "handlerViaRealPath - fileUri: $fileUri")

                            callback(filename, file.path, fileSize, lastModified)
                        } ?: callback("", "", "", "")
                    }
                }
            }

            else -> {
                CoroutineScope(Dispatchers.Main).launch {
                    val file = File(fileUri)
                    val filename = file.name
                    val lastModified = (file.lastModified() / 1000L).getReadableDate()
                    val fileSize = file.length().getReadableSize()

                    log(TAG, "handlerViaRealPath - filename: $filename")
                    log(TAG, "handlerViaRealPath - fileUri: $fileUri")

                    callback(filename, fileUri, fileSize, lastModified)
                }
            }
        }
    } catch (e: Exception) {
        log(TAG, "handlerViaRealPath: Exception: ${e.message}")
        e.printStackTrace()
    }
}

/**
 * Without storage permission, every uri goes to the DocumentsContract branches. With it, a content
 * uri that is not a document uri gives the last path segment when isGooglePhotosUri is true and
 * getDataColumn's value otherwise. A file uri gives its path, and any other scheme gives null.
 * Unmatched or failing uris return null.
 */
fun Context.getPathFromUri(uri: Uri): String? {
    try {
        log(TAG, "getPathFromUri: scheme: ${uri.scheme}")
        log(TAG, "getPathFromUri: pathSegments: ${uri.pathSegments.size}")
        log(TAG, "getPathFromUri: authority: ${uri.authority}")

        if (!DocumentsContract.isDocumentUri(
                this,
                uri
            ) && isStoragePermissionsGranted()
        ) {
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                return if (isGooglePhotosUri(uri)) {
                    log(TAG, "getPathFromUri: isGooglePhotosUri: pathSegments: ${uri.pathSegments.size}")
                    log(TAG, "getPathFromUri: isGooglePhotosUri: lastPathSegment: ${uri.lastPathSegment}")
                    uri.pathSegments.forEach { segments ->
                        log(TAG, "getPathFromUri: isGooglePhotosUri: segments: ${segments}")
                    }
                    uri.lastPathSegment
                } else getDataColumn(this, uri, null, null)

            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
            return null
        }

        log(TAG, "getPathFromUri: authority: ${uri.authority}")
        if (isExternalStorageDocument(uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            log(TAG, "getPathFromUri: isExternalStorageDocument: ${docId}")

            // For example, "primary:Download/a.pdf" gives the external storage root +
            // "/Download/a.pdf". Document ids whose type is not primary fall through to null.
            val split = docId.split(":".toRegex())
            val type = split[0]

            if ("primary".equals(type, ignoreCase = true)) {
                return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            }
        } else if (isDownloadsDocument(uri)) {
            val id = DocumentsContract.getDocumentId(uri)
            log(TAG, "getPathFromUri: isDownloadsDocument: ${id}")

            if (id == null || TextUtils.isEmpty(id)) {
                return null
            }

            // A "raw:" id already holds the path; for example, "raw:/storage/emulated/0/a.pdf"
            // gives "/storage/emulated/0/a.pdf".
            if (id.startsWith("raw:")) {
                return id.substring(4)
            } else if (id.startsWith("msf:")) {
                val split = id.substring(id.lastIndexOf(":") + 1)
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    split.toLong()
                )
                return getDataColumn(this, contentUri, null, null)
            } else {
                // Numeric ids are looked up the same way. A NumberFormatException is swallowed
                // here and ends in return null.
                try {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        id.toLong()
                    )
                    return getDataColumn(
                        this,
                        contentUri,
                        null,
                        null
                    )
                } catch (e: NumberFormatException) { /* Ignored */
                }
            }
        } else if (isMediaDocument(uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            log(TAG, "getPathFromUri: isMediaDocument: $docId")

            // For example, "image:45" queries the images table for _id 45.
            val split = docId.split(":".toRegex())
            val type = split[0]

            var contentUri: Uri? = null
            when (type) {
                "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                "document" -> contentUri = MediaStore.Files.getContentUri("external")
            }

            return getDataColumn(
                this,
                contentUri,
                "_id=?",
                arrayOf(split[1])
            )
        }
    } catch (e: Exception) {
        log(TAG, "getPathFromUri: Exception: ${e.message}")
        e.printStackTrace()
    }

    return null
}
