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
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getMimeType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.pdfDir
import java.io.File
import java.io.FileOutputStream

/**
 * Nests the parent of path under filesDir and saves the image there as "<name>.png". A path
 * without a parent directory throws before the try block, so callback is never invoked. On a write
 * failure callback gets an empty string.
 */
fun Context.saveBitmap(bitmap: Bitmap, path: String, callback: (filePath: String) -> Unit) {
    val iFile = File(path)
    val parentPath: String = iFile.parent!!
    log("SaveBitmapLogs", "pathReceived: $path")
    log("SaveBitmapLogs", "parentPath: $parentPath")
    val root = this.filesDir.absolutePath
    log("SaveBitmapLogs", "root: $root")
    // An absolute path keeps its leading slash here. For example, "/scans/page1" becomes filesDir
    // + "//scans", and File normalises that to filesDir/scans.
    val myDir = File("$root/$parentPath")

    if (!myDir.exists()) {
        myDir.mkdirs()
    }
    log("SaveBitmapLogs", "myDir: ${myDir.absolutePath}")
    // ".png" is appended to the full file name, so "page1.jpg" is saved as "page1.jpg.png".
    val fName = iFile.name + ".png"
    val file = File(myDir, fName)
    log("SaveBitmapLogs", "fname: $fName")
    log("SaveBitmapLogs", "file: ${file.absolutePath}")
    if (file.exists())
        file.delete()

    try {
        val out = FileOutputStream(file)
        // PNG is lossless, so the quality argument of 90 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
        out.flush()
        out.close()
        val filePath = file.absolutePath
        callback(filePath)
    } catch (e: Exception) {
        e.printStackTrace()
        callback("")
    }
}

/**
 * Content URIs are returned unchanged. Anything else is resolved to a MediaStore entry first, and
 * a FileProvider URI is the fallback.
 */
fun Context.getPublicUri(path: String): Uri {
    var uri = Uri.parse(path)
    if (uri.scheme != ContentResolver.SCHEME_CONTENT) {

        val filePath = if (uri.toString().startsWith("/"))
            uri.toString()
        else uri.path

        val imageFile = File(filePath ?: "")
        val filePathString = imageFile.absolutePath
        val contentUri = MediaStore.Files.getContentUri("external")

        uri = getMediaContent(filePathString, contentUri)

        // The authority passed here is the package name. getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        if (uri == null) uri = FileProvider.getUriForFile(this, packageName, imageFile)
    }
    return uri
}

/**
 * Looks up the row whose DATA column equals path exactly and returns "<uri>/<id>". It returns null
 * when no row matches, when the _ID column is absent or when the query throws.
 */
fun Context.getMediaContent(path: String, uri: Uri): Uri? {
    val projection = arrayOf(MediaStore.Images.Media._ID)
    val selection = arrayOf(path)
    try {
        contentResolver.query(uri, projection, "${MediaStore.Images.Media.DATA}= ?", selection, null)
            ?.use {
                // This return leaves the whole function, not only the use block.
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
 * Extensions are matched case-insensitively. Null, unknown extensions and exceptions all give PDF.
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
 * Same extension rules as the function above, but the result is delivered through callback. For an
 * unknown extension the type comes from the MIME type of intent.data.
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
                if (uri != null)
                    getMimeType(this, uri) { mimeType ->
                        log("FileLoadingLogs: mimeType: $mimeType")
                        // A MIME type not listed here produces no callback at all.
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
 * Copies the file next to the original, or into pdfDir for app files, under the first free
 * "name(n).ext". The new model is reported only after the media scan completes. Any exception
 * reports null.
 */
fun Context.duplicateFile(
    model: PdfModel,
    callback: (copiedFileModel: PdfModel?) -> Unit
) {
    try {
        val file = File(model.mAbsolute_path!!)
        // The extension is the last "."-separated piece of the absolute path. For
        // "/docs/report.pdf" that gives "pdf", so the candidates are "/docs/report(1).pdf",
        // "/docs/report(2).pdf" and so on.
        val fileForName = model.mAbsolute_path!!.split(".").toTypedArray()

        var newPath = ""
        var ref1 = File(newPath)
        // Find the first free "name(n).ext" path and copy the file there
        for (i in 1 until Integer.MAX_VALUE) {
            newPath = if (model.appFile) {
                pdfDir + "/${model.mFile_name?.removeFileExtension()}(${i}).${
                    fileForName[(fileForName.size - 1)]
                }"
            } else {
                ("${model.mParent_file}/${model.mFile_name?.removeFileExtension()}" + "(${i}).${
                    fileForName[(fileForName.size - 1)]
                }")
            }
            // This collapses the doubled slash produced when pdfDir or the parent path already
            // ends with "/".
            newPath = newPath.replace("//", "/")
            ref1 = File(newPath)
            ref1.setReadable(true)
            ref1.setWritable(true)
            ref1.setExecutable(true)
            if (!ref1.exists()) {
                // copyTo does not overwrite, which is why only a path that does not exist yet is
                // used.
                file.copyTo(ref1)
                val contentUri = Uri.fromFile(ref1)
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri)
                sendBroadcast(mediaScanIntent)
                break
            }
        }

        log("DuplicateLogs", "duplicateFile: path: ${model.mAbsolute_path}")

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
                        // The timestamp is stored in seconds, not milliseconds.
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
 * Duplicates each model in the same way as duplicateFile and replaces it in place in list, so the
 * caller's list is changed. With an empty list callback is never invoked.
 */
fun Context.duplicateFiles(
    list: ArrayList<PdfModel>,
    callback: (copiedFileModel: ArrayList<PdfModel>) -> Unit
) {
    try {
        list.forEachIndexed { i, model ->
            val file = File(model.mAbsolute_path!!)
            val fileForName = model.mAbsolute_path!!.split(".").toTypedArray()

            var newPath = ""
            // Find the first free "name(n).ext" path and copy the file there
            for (i in 1 until Integer.MAX_VALUE) {
                newPath = if (model.appFile) {
                    pdfDir + "/${model.mFile_name?.removeFileExtension()}(${i}).${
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
                    // Report once the last file has been scanned
                    if (i == list.size - 1) {
                        callback(list)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure while building the new model for any element reports an empty
                    // list.
                    callback(arrayListOf())
                }
            }
        }
    } catch (e: Exception) {
        log("DuplicateLogs", "Exception: ${e.message}")
        e.printStackTrace()
        callback(arrayListOf())
    }
}

private var alreadyLockingFile = false
