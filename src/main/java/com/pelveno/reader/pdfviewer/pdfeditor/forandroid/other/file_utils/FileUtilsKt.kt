/*
 * Turns files and content uris into local files, paths and names, builds PDFs from images, and
 * locks PDFs with a password. doEncryption loads a PDF with PDFBox and copies its pages into a new
 * document. It protects that document with one password as both user and owner password, saves it
 * under a name from getOutputFile, and reports the result to a callback on the main thread. While
 * it runs, the global alreadyLockingFile flag makes any new call return at once.
 * createPDFWithMultipleImage draws images loaded through Glide onto pages of an Android
 * PdfDocument, then passes the file to doEncryption or to the media scanner. The uri helpers query
 * the ContentResolver for display names or "_data" paths, or copy stream content into filesDir.
 * Several of them return a JSONObject with "Name" and "Path" keys, which handleViewInputStream
 * unpacks; output names are kept unique by adding "(1)", "(2)" and so on until no file with that
 * name exists.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.media.MediaScannerConnection
import androidx.appcompat.app.AppCompatActivity
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getAppDirectory
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import java.io.File
import java.nio.channels.OverlappingFileLockException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Environment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import android.app.Activity
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split.selectedPagesArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.json.JSONObject
import android.annotation.SuppressLint
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableSize
import com.evtavo.office.fc.util.IOUtils
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.nio.channels.FileChannel
import kotlin.math.min
import timber.log.Timber

// Flag to track if encryption is already in progress
var alreadyLockingFile = false

/**
 * The callback gets (outputPath, "") on success and ("", message) on failure, always inside
 * withContext(Dispatchers.Main). The input file is left in place and the locked copy is written to
 * a new path. AOAGlobal.AOA_IS_NOT_LOCKING is set to false before the work starts.
 */
fun AppCompatActivity.doEncryption(filePath: String, password: String, callback: (outputPath: String, errMsg: String) -> Unit) {
    // A call made while alreadyLockingFile is set returns here without ever invoking its callback.
    if (alreadyLockingFile) return
    // The flag is cleared in the finally block, so it is reset after success, failure, or an
    // exception thrown by the handlers.
    alreadyLockingFile = true
    AOAGlobal.AOA_IS_NOT_LOCKING = false
    log("LockLogs","doEncryption:- started")
    // Loading, encrypting and saving run inside the coroutine started by launchIO, and each
    // callback switches to Dispatchers.Main.
    launchIO {
        var finalOutputFile: String = filePath
        var document: PDDocument? = null
        var newDocument: PDDocument? = null

        try {
            runCatching {
                log("LockLogs","doEncryption:- filepath: $filePath")
                // isSampleFile is true when the path contains getAppDirectory(). In that case
                // getOutputFile puts the result under the app-specific external files dir instead
                // of public Documents, and the name gets the encrypted_file suffix plus a "(i)"
                // number if it is taken.
                finalOutputFile = getOutputFile(filePath = filePath, isLocked = true, isSampleFile = filePath.contains(getAppDirectory(), ignoreCase = false)).absolutePath
                    ?: getUniqueFileName(filePath.replace(".pdf", getString(R.string.encrypted_file), ignoreCase = true))

                log("LockLogs","doEncryption:- finalOutputFile: $finalOutputFile")

                // Check if PDF is already encrypted
                try {
                    // PDDocument.load throws InvalidPasswordException for a file that needs a
                    // password. Any other load error leaves runCatching and reaches onFailure with
                    // its own message.
                    document = PDDocument.load(File(filePath))
                    log("LockLogs","doEncryption:- document loaded (not password-protected)")
                } catch (e: InvalidPasswordException) {
                    log("LockLogs","doEncryption:- PDF is already password-protected, need to decrypt first")
                    // PDF is already encrypted; the user has to unlock it first
                    try {
                        document?.close()
                    } catch (closeError: Exception) {
                        // ignored, the document is dropped anyway
                    }
                    document = null
                    // This is thrown inside runCatching, so onFailure passes this exact text to
                    // the callback as the error.
                    throw Exception("PDF is already password-protected. Please unlock it first, then lock with a new password.")
                }

                // Create a new document to copy pages to
                newDocument = PDDocument()

                // Copy all pages from original to new document
                document?.pages?.let { pages ->
                    pages.toList().forEach { page ->
                        newDocument?.addPage(page)
                    }
                }

                log("LockLogs","doEncryption:- pages copied to new document")

                // Create access permission (all permissions enabled)
                val accessPermission = AccessPermission()

                // Create protection policy with same password for user and owner
                val protectionPolicy = StandardProtectionPolicy(password, password, accessPermission)
                // A 128-bit key is set on the policy before protect() is called, and the policy
                // applies when newDocument is saved.
                protectionPolicy.encryptionKeyLength = 128

                // Apply protection to new document
                newDocument?.protect(protectionPolicy)

                log("LockLogs","doEncryption:- encryption set")

                // Save the encrypted document to output file
                newDocument?.save(finalOutputFile)

                // The pages in newDocument were taken from document, so document is closed only
                // after save has written them.
                log("LockLogs","doEncryption:- file saved")

                // Close the source document
                document?.close()
                // Setting it to null keeps the finally block from closing the source document a
                // second time.
                document = null

                log("LockLogs", "doEncryption:- file saved to: $finalOutputFile")

                // Verify file was created
                val outputFile = File(finalOutputFile)
                // A missing or empty output file is treated as a failure: the throw lands in
                // onFailure and the callback gets this message.
                if (!outputFile.exists() || outputFile.length() == 0L) {
                    throw Exception("Failed to save encrypted PDF file")
                }

                log("LockLogs","doEncryption:- file verified, size: ${outputFile.length()} bytes")
            }.onSuccess {
                log("LockLogs", "doEncryption:- doEncryption onSuccess..")
                // The scan runs in the background. The callback below does not wait for it, and
                // the scan's own result is only logged.
                MediaScannerConnection.scanFile(application, arrayOf(finalOutputFile), null) { scannedFile, uri ->
                    log("LockLogs", "doEncryption:- scannedFile: $scannedFile")
                    log("LockLogs", "doEncryption:- uri: ${uri.toString()}")
                }
                withContext(Dispatchers.Main) {
                    callback(finalOutputFile, "")
                }
            }.onFailure { e ->
                log("LockLogs","doEncryption:- onFailure - message= ${e.message}")
                e.printStackTrace()
                // Any failure whose message contains "Size exceeds", in any case, is reported with
                // the fixed text "File is too large to lock" and not the raw message.
                if (e.message == "Size exceeds Integer.MAX_VALUE" || e.message?.contains("Size exceeds", ignoreCase = true) == true) {
                    // File is too large to be processed
                    withContext(Dispatchers.Main) {
                        callback("", "File is too large to lock")
                    }
                } else {
                    // Falls back from message to localizedMessage, and then to a fixed text, so
                    // the callback never gets an empty error for a message-less exception.
                    val errMsg = e.message ?: e.localizedMessage ?: "Failed to lock PDF file"
                    withContext(Dispatchers.Main) {
                        callback("", errMsg)
                    }
                }
            }
        } catch (e: OverlappingFileLockException) {
            log("LockLogs","doEncryption:- OverlappingFileLockException - message= ${e.message}")
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                callback("", "Failed to lock PDF file")
            }
        } catch (e: Exception) {
            log("LockLogs","doEncryption:- Exception - message= ${e.message}")
            e.printStackTrace()
            val errMsg = e.message ?: e.localizedMessage ?: "Failed to lock PDF file"
            withContext(Dispatchers.Main) {
                callback("", errMsg)
            }
        } finally {
            // Ensure documents are closed
            try {
                // Both documents are closed here on every path; document is already null after a
                // successful save.
                document?.close()
                newDocument?.close()
            } catch (e: Exception) {
                log("LockLogs","doEncryption:- Error closing document: ${e.message}")
            }
            alreadyLockingFile = false
            log("LockLogs","doEncryption:- Finally block executed")
        }
    }
}

/**
 * Reports success in the same (path, error) shape that doEncryption uses: an absolute path and an
 * empty error string.
 */
private fun sendCreatedPdf(callback: (String, String) -> Unit, file: File) { callback(file.absolutePath, "") }

// Renders each image onto its own page of a new PDF, then either encrypts it or makes it visible to the media scanner.
private fun AppCompatActivity.createPDFWithMultipleImage(images: List<String>, file: File?, password: String, callback: (String, String) -> Unit) {
    // With no target file the caller still gets a reply: two empty strings on the main thread.
    if (file == null) {
        lifecycleScope.launch(Dispatchers.Main) {
            callback.invoke("", "")
        }
        return
    }
    try {
        // The outer try only covers starting the coroutine. Failures during conversion are caught
        // by the inner try and answered with ("", "").
        lifecycleScope.launch(Dispatchers.IO) {
            try {
            // The output stream is opened before any image is loaded, so the target file is
            // created or truncated even if conversion later fails.
            val fileOutputStream = FileOutputStream(file)
            val pdfDocument = PdfDocument()

            log(tag = "CreatePdfLogs", message = "starting conversion.")

            images.let { imageUris ->
                imageUris.forEachIndexed { count, path ->
                    val pageCount = count + 1

                    // submit().get() blocks this IO coroutine until Glide has loaded the full
                    // bitmap. A load error throws into the inner catch.
                    val bitmap: Bitmap = Glide.with(this@createPDFWithMultipleImage).asBitmap().load(path).submit().get()

                    // The page takes the bitmap's pixel size as its size, so a 1080x1920 image
                    // gives a 1080x1920 page. The page number is index + 1, so the third image
                    // becomes page 3.
                    val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, pageCount).create()
                    val page: PdfDocument.Page = pdfDocument.startPage(pageInfo)


                    val canvas = page.canvas
                    val paint = Paint()
                    // The page is filled white first, so transparent parts of the image show white
                    // in the PDF.
                    paint.color = Color.WHITE
                    canvas.drawPaint(paint)
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                    pdfDocument.finishPage(page)

                    log("CreatePdfLogs", "converting: $pageCount/${imageUris.size}")
                    // The document is written only after the last image and only while the
                    // coroutine is still active. With an empty list the loop never runs, so
                    // nothing is written and the callback is not called.
                    if(count == imageUris.lastIndex && isActive) {
                        pdfDocument.writeTo(fileOutputStream)
                        pdfDocument.close()

                        log("CreatePdfLogs", "conversion completed" )

                        // With a password, doEncryption writes a separate locked copy and reports
                        // its path. Without one, the path is reported once the media scanner has
                        // finished with the file.
                        if(password.isNotEmpty())
                            doEncryption(file.absolutePath, password, callback)
                        else MediaScannerConnection.scanFile(application, arrayOf(file.absolutePath), null) { _, _ ->
                            lifecycleScope.launch(Dispatchers.Main) {
                                sendCreatedPdf(callback, file)
                            }
                        }

                    }
                }

            }

            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    callback.invoke("", "")
                }
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
        lifecycleScope.launch(Dispatchers.Main) {
            callback.invoke("", "")
        }
    }
}

/**
 * Builds a new file in Documents/<app_name>, named from the tool type and a "ddMMMyy_hhmm" stamp
 * in the US locale. PDF gives "PDF_img2pdf_<stamp>.pdf", SPLIT gives "PDF_<stamp>_splitted.pdf",
 * MERGE gives "PDF_<stamp>_merged.pdf", and any other type gives "PDF_<stamp>.pdf". Returns null
 * if the folder cannot be made.
 */
fun Context.getOutputFile(toolType: ToolType = ToolType.PDF): File? {
    val rootDir  = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
    if (!rootDir.exists())
        // mkdir creates only this one level; the result is not checked here, but the subfolder
        // test below decides whether to go on.
        rootDir.mkdir()

    val dir = rootDir.absolutePath + File.separator + getString(R.string.app_name)

    val pdfFile = File(dir)
    log(tag="ConvertLogs", message = "getOutputFile: root: exists: " + pdfFile.exists() + " - path: " + pdfFile.absolutePath)
    if(pdfFile.exists() || pdfFile.mkdir()) {
        val currentDateTime = System.currentTimeMillis()
        // hh is the 12-hour clock, so runs at the same minute in the morning and the evening give
        // the same stamp. The numbering loop below separates them.
        val currentDate = SimpleDateFormat("ddMMMyy_hhmm", Locale.US).format(Date(currentDateTime))

        val pdfName = when(toolType) {
            ToolType.PDF -> "PDF_img2pdf_"
            else -> "PDF_"
        } + currentDate +
        when(toolType) {
            ToolType.SPLIT -> "_splitted"
            ToolType.MERGE -> "_merged"
            else -> ""
        }


        var file = File(pdfFile, "$pdfName.pdf")
        log(tag="ConvertLogs", message = "getOutputFile: path: " + file.absolutePath)

        if(file.exists()) {
            // When the plain name exists, the first free name "<name>(1).pdf", "<name>(2).pdf", …
            // is returned.
            for(i in 1 until Int.MAX_VALUE) {
                file = File(pdfFile, "$pdfName($i).pdf")
                if (!file.exists())
                    return file
            }
        }
        return file
    }
    return null
}

/**
 * Chooses where a locked or unlocked copy of filePath goes. isSampleFile picks the app-specific
 * external files dir named app_name, and otherwise public Documents is used, in both cases with an
 * app_name subfolder. The file keeps the source file name, with the encrypted_file and
 * decrypted_file suffixes swapped as below.
 */
fun Context.getOutputFile(filePath: String, isLocked: Boolean, isSampleFile: Boolean = false): File {
    val root = if(isSampleFile) getExternalFilesDir(getString(R.string.app_name))
    else Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
    if (root != null && !root.exists())
        root.mkdir()

    val dir = root?.absolutePath + File.separator + getString(R.string.app_name)

    val pdfFolder = File(dir)
    if(pdfFolder.exists() || pdfFolder.mkdir()) {
        var fileName = filePath.getLast()

        // Locking swaps a trailing decrypted_file suffix for encrypted_file, matched in any case.
        // Otherwise encrypted_file is appended after the whole name, extension included.
        if(isLocked) {
            val suffixToRemove = getString(R.string.decrypted_file)
            fileName = if(fileName.endsWith(suffixToRemove, true)) {
                fileName.replace(suffixToRemove, getString(R.string.encrypted_file), true)
            } else {
                fileName + getString(R.string.encrypted_file)
            }
        } else {
            // Unlocking changes the name only when it ends with encrypted_file in the same case,
            // and then replaces that text with decrypted_file.
            val suffixToAdd = getString(R.string.encrypted_file)
            if(fileName.endsWith(suffixToAdd)) {
                fileName = fileName.replace(suffixToAdd, getString(R.string.decrypted_file), true)
            }
        }

        var file = File(pdfFolder, fileName)
        // The first candidate keeps the suffix. Numbered candidates drop any decrypted_file text
        // and take the form "<name>(i).pdf", tried from i = 1 upward until one is free.
        fileName = fileName.replace(getString(R.string.decrypted_file), "", true)
        for(i in 1 until Int.MAX_VALUE) {
            if(!file.exists())
                return file
            file = File(pdfFolder, "${fileName}($i).pdf")
        }
        return file
    }

    // Used only when the app_name folder neither exists nor can be created; the name comes from
    // the current time in milliseconds.
    return File(pdfFolder, "PDF_${System.currentTimeMillis()}.pdf")
}

/**
 * Cuts at the last dot through removeExtension, so "report.v2.pdf" becomes "report.v2".
 */
fun String.removeFileExtension(): String {
    return removeExtension(this)
}

/**
 * Returns the text from the last dot onward, dot included: "a.b.pdf" gives ".pdf", and a string
 * without a dot gives "".
 */
fun String.getExtension(): String {
    val input: String = this
    return with(input.lastIndexOf(".")) {
        if(this >= 0 && this < input.length)
            input.substring(this)
        else ""
    }
}

/**
 * Takes the text after the last "/": "/x/y/z.pdf" gives "z.pdf", and a path ending in "/" gives
 * "". getStart replaces the whole string with that same segment, so it returns the same value as
 * getLast.
 */
fun String.getLast() = this.split("/").last()
fun String.getStart() = this.replace(this, this.split("/").last())

/**
 * Returns a file name (with ".pdf") for a split result that matches neither a file in
 * Documents/<app_name> nor the name of any entry in selectedPagesArrayList.
 */
fun Context.getFileName(): String {
    // This is a copy, so removeIf below never changes the list returned by
    // selectedPagesArrayList.
    val selectedPages = ArrayList(selectedPagesArrayList)
    // getOutputFile already skips names taken on disk, so this may already carry a "(i)" suffix.
    val localFile: File? = getOutputFile(ToolType.SPLIT)
    val alreadyExistInList = selectedPages.any { it.name == localFile?.name }
    val documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
    if (!documentsDir.exists()) documentsDir.mkdir()
    val docs =
        File(documentsDir.absolutePath + File.separator + getString(R.string.app_name))
    if (!docs.exists()) docs.mkdir()
    val timeStamp: String =
        SimpleDateFormat("ddMMMyy_hhmm", Locale.US).format(Date(System.currentTimeMillis()))

    var name = "PDF_${timeStamp}_splitted"
    var file = File(docs, "$name.pdf")
    log("PdfDoubleLogs", "name: ${localFile?.name} && alreadyExistInList: $alreadyExistInList")
    log("PdfDoubleLogs", "file: ${file.name} && exists: ${file.exists()}")

    // The name from getOutputFile is used only if no selected entry has it and the unnumbered
    // "_splitted" file is absent; otherwise numbering starts below.
    if (localFile?.name != null && !alreadyExistInList && !file.exists()) {
        name = localFile.name
        log("PdfDoubleLogs", "if: name: $name")
        return name
    }
    // Find the first numbered name that is neither on disk nor among the selected pages
    for (i in 1 until Int.MAX_VALUE) {
        // For example, if "PDF_<stamp>_splitted(1).pdf" exists on disk or in the list, i = 2 is
        // tried next. The loop stops at the first name that is free in both places.
        name = "PDF_${timeStamp}_splitted"
        file = File(docs, "$name($i).pdf")
        val alreadyExistInList = selectedPages.any { it.name == file.name }
        // Entries matching this candidate are removed from the local copy only after
        // alreadyExistInList has been computed.
        selectedPages.removeIf { it.name == file.name }
        if (!file.exists() && !alreadyExistInList) {
            break
        }
    }

    name = file.name
    log("PdfDoubleLogs", "else: name: $name")
    return name
}

/**
 * Builds a "file" scheme uri straight from the path; the file does not have to exist.
 */
fun getFileUri(filePath: String): Uri {
    return Uri.fromFile(File(filePath))
}

/**
 * Converts each path with getFileUri and keeps the input order.
 */
fun convertStringArrayTOUriArray(arrayList: ArrayList<String>): ArrayList<Uri> {
    val uris: ArrayList<Uri> = ArrayList<Uri>()
    for (value in arrayList) {
        uris.add(getFileUri(value))
    }
    return uris
}

// Reads the name and path of a "file" or "content" uri into a JSONObject ("Name", "Path")
fun Context.getName(uri: Uri): JSONObject {
    // If anything below throws, the object stays empty without "Name" and "Path".
    // handleViewInputStream then skips or blanks its callback.
    val resultObject = JSONObject()
    kotlin.runCatching {
        var name = ""
        var path = ""
        // Schemes other than "file" and "content" leave both values as empty strings.
        when (uri.scheme) {
            "file" -> {
                name = uri.lastPathSegment.toString()
                path = uri.path!!
            }

            "content" -> {
                // RELATIVE_PATH is a folder relative to the storage volume, not a full file path,
                // so "Path" from a content uri cannot be opened as a File by itself.
                val projection = arrayOf(
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.RELATIVE_PATH
                )
                val cursor: Cursor? = contentResolver.query(
                    uri,
                    projection,
                    null,
                    null,
                    null
                )
                if (cursor != null && cursor.count > 0) {
                    val titleColumn: Int =
                        cursor.getColumnIndex(MediaStore.MediaColumns.TITLE)
                    val displayNameColumn: Int =
                        cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                    val pathColumn: Int =
                        cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)
                    cursor.moveToFirst()
                    // The display name is used first, and the title only if the display name is
                    // empty or its column is absent.
                    name = if (displayNameColumn >= 0) cursor.getString(displayNameColumn) else ""
                    if (name.isEmpty()) name = if (titleColumn >= 0) cursor.getString(titleColumn) else ""
                    path = if (pathColumn >= 0) cursor.getString(pathColumn) else ""
                }
                cursor?.close()
            }
        }
        resultObject.put("Name", name)
        resultObject.put("Path", path)

    }.onFailure { e -> e.printStackTrace() }
    return resultObject
}


/**
 * Reads the DATA column of the first row. Returns "" for a null uri, a null cursor, a missing
 * column or a null value. Any exception, including one from an empty cursor, also gives "".
 */
fun Context.getRealPathFromURI(contentUri: Uri?): String {
    return try {
        val proj: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
        var path = ""
        if (contentUri == null)
            return ""

        contentResolver.query(contentUri, proj, null, null, null)?.use { cursor ->
            cursor.moveToFirst()
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            if (columnIndex >= 0)
                cursor.getString(columnIndex)?.let {
                    path = it
                    log("MergeLogs", "getRealPathFromURI - path: $path")
                } ?: log("MergeLogs", "getRealPathFromURI - path is null")
        }
        path
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}


/**
 * The callback runs only when the DATA column exists: with the path, or with "" if the value is
 * null. A null uri, null cursor, missing column or exception ends without calling it.
 */
fun Context.getRealPathFromURI(contentUri: Uri?, callback: (String) -> Unit) {
    try {
        log("MergeLogs", "getRealPathFromURI - uri: $contentUri")
        val proj: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
        if (contentUri == null)
            return

        contentResolver.query(contentUri, proj, null, null, null)?.use { cursor ->
            cursor.moveToFirst()
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            if (columnIndex >= 0)
                cursor.getString(columnIndex)?.let {
                    log("MergeLogs", "getRealPathFromURI - path: $it")
                    log("ImagesLogs", "DATA path: $it")
                    callback(it)
                } ?: run {
                    log("MergeLogs", "getRealPathFromURI - path is null")
                    callback("")
                }
        }
    } catch (e: Exception) {
        log("MergeLogs", "Exception - ex: ${e.message}")
        e.printStackTrace()
    }
}

/**
 * Takes the text after the last ":" of the uri path as a media id, so a path ending "image:1234"
 * gives "1234". It looks that id up in the external images table and passes the DATA value to the
 * callback. Any failure ends without a callback.
 */
fun Context.getImageFilePath(uri: Uri, callback: (String) -> Unit) {
    try {
        val wholeID: String = File(uri.path ?: return).path
        val splits = wholeID.split(":")
        val id = splits[splits.size - 1]
        val sel = MediaStore.Images.Media._ID + " = ? "
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, sel, arrayOf(id), null
        )?.use {
            it.moveToFirst()
            val path: String =
                it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
            callback(path)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * With a non-blank uri the callback gets its last "/" segment, extension included, and the uri
 * itself. Otherwise intent.data is resolved with getPathFromUri.
 */
fun Activity.handlerViaRealPath(uri: String, callback: (fileName: String, path: String) -> Unit) {
    try {

        var fileUri = uri
        if (fileUri.isBlank()) {
            fileUri = intent.data?.let {
                log("MergeLogs", "handlerViaRealPath: uri: $it")
                // A null intent.data or a null result from getPathFromUri turns into the string
                // "null" through toString(), which the check below relies on.
                getPathFromUri(it)
            }.toString()
        }

        log("MergeLogs", "handlerViaRealPath: fileUri: $fileUri")

        // When no path was found, the name and path are read with getName on Dispatchers.IO. The
        // callback then gets the name without its extension through handleViewInputStream.
        if (fileUri == "null") {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    async(Dispatchers.IO) {
                        this@handlerViaRealPath.intent.data?.let { getName(it) }
                    }.await()?.let { obj ->
                        log("MergeLogs", "handlerViaRealPath - obj: $obj")
                        handleViewInputStream(obj) { fileName, s -> callback(fileName, s) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else callback(fileUri.split("/").toTypedArray().last(), fileUri)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Copies the uri's content into filesDir under its display name and returns "Name" and "Path" for
 * that copy. A failed copy still reports the name and path. A null cursor throws on !!, which is
 * caught, and gives an empty object.
 */
fun Context.getFilePathFromInputStream(uri: Uri): JSONObject {
    val resultObj = JSONObject()
    try {
        val returnCursor = contentResolver.query(uri, null, null, null, null)!!
        val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        returnCursor.moveToFirst()
        // Wrapping in File(...).name drops any directory parts from the display name, so the copy
        // stays directly inside filesDir.
        val name = File(returnCursor.getString(nameIndex)).name
        log("PathIssue", "getFilePathFromInputStream")
        val file = File(filesDir, name)
        try {
            val inputStream = contentResolver.openInputStream(uri)
            // An existing file with the same name in filesDir is truncated and overwritten.
            val outputStream = FileOutputStream(file)
            var read = 0
            val maxBufferSize = 1 * 1024 * 1024
            val bytesAvailable: Int = inputStream!!.available()
            // available() is only an estimate and may be 0 for content streams, in which case
            // the 1 MiB buffer is used. With 300 KB available the buffer is 300
            // KB; with 5 MB it is capped at 1 MiB and the loop reads repeatedly.
            val bufferSize = if (bytesAvailable > 0) min(bytesAvailable, maxBufferSize) else maxBufferSize
            val buffers = ByteArray(bufferSize)
            // A zero-length buffer would make read() return 0 forever
            if (bufferSize > 0) {
                while (inputStream.read(buffers).also { read = it } != -1) {
                    outputStream.write(buffers, 0, read)
                }
            }
            log("File Size", "Size " + file.length())
            inputStream.close()
            outputStream.close()
            log("File Path", "Path " + file.path)
            log("File Size", "Size " + file.length())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        resultObj.put("Name", file.name)
        resultObj.put("Path", file.path)
        returnCursor.close()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return resultObj
}

/**
 * Works like getFilePathFromInputStream and also adds "Size" and "Date". The date is built from
 * lastModified in milliseconds divided by 1000, so getReadableDate receives seconds.
 */
fun Context.getFilePathDetailsFromInputStream(uri: Uri): JSONObject {
    val resultObj = JSONObject()
    try {
        val returnCursor = contentResolver.query(uri, null, null, null, null)
        log("MergeLogs", "getFilePathDetailsFromInputStream: returnCursor: $returnCursor")
        val nameIndex: Int = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        log("MergeLogs", "getFilePathDetailsFromInputStream: nameIndex: $nameIndex")
        val type =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))

        returnCursor.moveToFirst()
        var name = returnCursor.getString(nameIndex)?.let { File(it).name }
        log("MergeLogs", "getFilePathDetailsFromInputStream: name: $name")
        log("MergeLogs", "getFilePathDetailsFromInputStream: type: $type")
        // A display name ending in a dot gets the extension that MimeTypeMap maps from the content
        // type, so "scan." with application/pdf becomes "scan.pdf". A null name throws on !! and
        // only the catch below runs.
        if (name!!.endsWith(".")) name += type
        val file = File(filesDir, name)
        log("MergeLogs", "getFilePathDetailsFromInputStream -> uri: $uri")
        log("MergeLogs", "getFilePathDetailsFromInputStream -> name: $name")
        log("MergeLogs", "getFilePathDetailsFromInputStream -> file: " + file.absolutePath)

        // A file already present under this name is replaced, so each uri gets a copy of its own
        // content.
        if (!file.exists() || file.delete()) {
            // If the old file could not be deleted, no copy is made and the older file's name,
            // size and date are reported.
            try {
                val inputStream = contentResolver.openInputStream(uri)
                log("MergeLogs", "getFilePathDetailsFromInputStream -> available: " + inputStream?.available())
                log("MergeLogs", "getFilePathDetailsFromInputStream -> markSupported: " + inputStream?.markSupported())
                val outputStream = FileOutputStream(file)

                val maxBufferSize = 1 * 1024 * 1024
                val bytesAvailable: Int = inputStream!!.available()
                // Same buffer rule as in getFilePathFromInputStream: min(available(), 1 MiB), or
                // 1 MiB when available() is 0.
                val bufferSize = if (bytesAvailable > 0) min(bytesAvailable, maxBufferSize) else maxBufferSize
                val buffers = ByteArray(bufferSize)
                if (bufferSize > 0) {
                    var read: Int
                    while (inputStream.read(buffers).also { read = it } != -1) {
                        outputStream.write(buffers, 0, read)
                    }
                }
                inputStream.close()
                outputStream.close()
            } catch (ex: Exception) {
                log("MergeLogs", "getFilePathDetailsFromInputStream -> ex: " + ex.message)
                ex.printStackTrace()
                // A failed copy removes the partial file, so the reported size is then that of a
                // missing file, which File.length() gives as 0.
                file.delete()
            }
        }
        log("MergeLogs", "getFilePathDetailsFromInputStream -> filename: " + file.name)
        resultObj.put("Name", file.name)
        resultObj.put("Path", file.absolutePath)
        resultObj.put("Size", file.length().getReadableSize())
        resultObj.put("Date", (file.lastModified() / 1000).getReadableDate())
        returnCursor.close()
    } catch (ex: Exception) {
        log("MergeLogs", "getFilePathDetailsFromInputStream -> exception: " + ex.message)
        ex.printStackTrace()
    }
    log("MergeLogs", "getFilePathDetailsFromInputStream -> resultObj: $resultObj")
    return resultObj
}

/**
 * Calls back only when both "Name" and "Path" are present, and passes the name without its
 * extension. Otherwise nothing is called.
 */
fun handleViewInputStream(resultObj: JSONObject, callback: (String, String) -> Unit) {
    try {
        if (resultObj.has("Name") && resultObj.has("Path")) {
            val fileName = removeExtension(resultObj.getString("Name"))
            val filePath = resultObj.getString("Path")
            log("MergeLogs", "handleViewInputStream - fileName: $fileName")
            callback(fileName, filePath)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Unlike the two-argument version, this one always calls back: with four empty strings when a key
 * is missing. Size and date are read from the file at "Path" when the callback runs.
 */
fun handleViewInputStream(
    resultObj: JSONObject,
    callback: (String, String, String, String) -> Unit
) {
    try {
        if (resultObj.has("Name") && resultObj.has("Path")) {
            val fileName = removeExtension(resultObj.getString("Name"))
            val filePath = resultObj.getString("Path")
            val file = File(filePath)
            val fileDate = (file.lastModified() / 1000).getReadableDate()
            val fileSize = file.length().getReadableSize()
            log("MergeLogs", "handleViewInputStream - filePath: $filePath")
            log("MergeLogs", "handleViewInputStream - fileName: $fileName")
            log("MergeLogs", "handleViewInputStream - fileSize: $fileSize")
            log("MergeLogs", "handleViewInputStream - fileDate: $fileDate")
            callback(fileName, filePath, fileSize, fileDate)
        } else {
            log("MergeLogs", "handleViewInputStream - filePath: not found")
            log("MergeLogs", "handleViewInputStream - fileName: not found")
            log("MergeLogs", "handleViewInputStream - fileSize: not found")
            log("MergeLogs", "handleViewInputStream - fileDate: not found")
            callback("", "", "", "")
        }
    } catch (ex: Exception) {
        log("MergeLogs", "handleViewInputStream - ex: " + ex.message)
        ex.printStackTrace()
    }
}




/**
 * Returns the "_data" value of the first row. It returns null for no cursor, no rows, a missing
 * column, or any exception, including the one thrown by uri!! for a null uri.
 */
fun getDataColumn(
    context: Context,
    uri: Uri?,
    selection: String?,
    selectionArgs: Array<String>?
): String? {
    var cursor: Cursor? = null
    val column = "_data"
    val projection = arrayOf(
        column
    )
    try {
        log("MergeLogs", "getDataColumn - uri: $uri")
        cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            ?: return null
        cursor.use { cursor1 ->
            if (!cursor1.moveToFirst()) return null
            val columnIndex = cursor1.getColumnIndex(column)
            if (columnIndex >= 0) {
                return cursor1.getString(columnIndex)
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return null
}

/**
 * These four checks compare the uri's authority with a fixed provider authority string; a uri with
 * no authority gives false.
 */
fun isExternalStorageDocument(uri: Uri): Boolean {
    return "com.android.externalstorage.documents" == uri.authority
}

fun isDownloadsDocument(uri: Uri): Boolean {
    return "com.android.providers.downloads.documents" == uri.authority
}

fun isMediaDocument(uri: Uri): Boolean {
    return "com.android.providers.media.documents" == uri.authority
}

fun isGooglePhotosUri(uri: Uri): Boolean {
    return "com.google.android.apps.photos.content" == uri.authority
}

/**
 * Copies the uri's content to filesDir/<display name> and always returns that File. If the copy
 * fails the file may be absent or partial. queryName runs before the try, so a failed name lookup
 * throws to the caller.
 */
fun Context.getFile(uri: Uri): File {
    val destinationFilename =
        filesDir.path + File.separatorChar + queryName(uri)
    try {
        contentResolver.openInputStream(uri).use { ins ->
            createFileFromStream(
                ins!!,
                File(destinationFilename)
            )
        }
    } catch (e: Exception) {
        Log.e("Save File", e.message.toString())
        e.printStackTrace()
    }
    return File(destinationFilename)
}

/**
 * Copies in 4096-byte chunks until read returns 0 or -1. The output is closed by use, and the
 * input stream is left for the caller to close.
 */
private fun createFileFromStream(ins: InputStream, destination: File) {
    try {
        FileOutputStream(destination).use { os ->
            val buffer = ByteArray(4096)
            var length: Int
            while (ins.read(buffer).also { length = it } > 0) {
                os.write(buffer, 0, length)
            }
            os.flush()
        }
    } catch (e: Exception) {
        Log.e("Save File", e.message.toString())
        e.printStackTrace()
    }
}

/**
 * Throws if the query returns null or the name is null. File(name).name keeps only the last path
 * part of the display name.
 */
private fun Context.queryName(uri: Uri): String {
    val returnCursor: Cursor = contentResolver.query(uri, null, null, null, null)!!
    val nameIndex: Int = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
    returnCursor.moveToFirst()
    val name = returnCursor.getString(nameIndex)
    returnCursor.close()
    return File(name!!).name
}

/**
 * Copies src into filesDir under the same name and returns the copy's absolute path. If src is
 * already that file, its path is returned without copying.
 */
fun Context.exportFile(src: File): String {
    val file = File(filesDir, src.name)
    if (src.canonicalFile == file.canonicalFile) return file.absolutePath
    var inChannel: FileChannel? = null
    var outChannel: FileChannel? = null
    try {
        if (src.exists()) {
            // copyTo writes the content with overwrite. The channel transfer below then writes src
            // again from position 0 into the same target.
            src.copyTo(file, true)
        }
        // If src does not exist, this throws FileNotFoundException. The exception is caught, both
        // channels stay null, the transfer is skipped and the path is still returned.
        inChannel = FileInputStream(src).channel
        outChannel = FileOutputStream(file).channel
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    try {
        inChannel?.transferTo(0, inChannel.size(), outChannel)
    } finally {
        inChannel?.close()
        outChannel?.close()
    }
    return file.absolutePath
}

/**
 * Cuts at the last dot: "a.tar.gz" gives "a.tar", ".hidden" gives "", and a name without a dot is
 * returned unchanged.
 */
fun removeExtension(fileName: String): String {
    var fileName = fileName
    if (fileName.contains(".")) fileName = fileName.substring(0, fileName.lastIndexOf('.'))
    return fileName
}

/**
 * Copies the uri's content into the app-private "temp_open_with" dir and returns the file, or null
 * when an Exception or Error was caught.
 */
fun saveFileTemp(context: Context, uri: Uri): File? {
    var file: File? = null
    try {
        val inputStream = context.contentResolver.openInputStream(uri)
        val uriString = getFileName(context, uri)
        val nameSplit = splitFileName(uriString)
        val path: String = context.getDir("temp_open_with", Context.MODE_PRIVATE).toString()
        // Names shorter than three characters are padded with a space
        val filename = (if (nameSplit[0].length < 3) nameSplit[0] + " " else nameSplit[0]) + nameSplit[1]
        var tempFile = File("$path/$filename")
        // The temp file does not exist yet, so renameTo fails, but rename still returns the target
        // path and deletes any old file there. The data is therefore written under the original
        // name: for "ab.pdf" the padded "ab .pdf" is never used.
        tempFile = rename(tempFile, uriString)
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(tempFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        if (inputStream != null) {
            IOUtils.copy(inputStream, fileOutputStream)
            inputStream.close()
        }
        fileOutputStream?.close()
        Timber.e("file stored temporarily!")
        file = tempFile
    } catch (e: Exception) {
        Timber.e(e)
    } catch (e: Error) {
        Timber.e(e)
    }
    return file
}

/**
 * Finds a display name by trying, in order, the DISPLAY_NAME column, then the last part of the
 * DATA column for content uris, then the text after the last separator in uri.path. A null
 * uri.path at that point throws from !! to the caller.
 */
@SuppressLint("Range")
fun getFileName(context: Context, uri: Uri): String {
    var result: String? = null
    if (uri.scheme.equals("content")) {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        try {
            if (cursor != null && cursor.moveToFirst()) {
                var getNameTitl = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (getNameTitl != -1)
                    result = cursor.getString(getNameTitl)

                if (getNameTitl == -1 || result == null) {
                    getNameTitl = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    if (getNameTitl != -1)
                        result = cursor.getString(getNameTitl)
                    result = if (result != null) File(result).name else null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }
    if (result == null) {
        result = uri.path
        val cut = result!!.lastIndexOf(File.separator)
        if (cut != -1) {
            result = result.substring(cut + 1)
        }
    }
    return File(result).name
}

/**
 * Splits at the last dot, keeping the dot in the extension: "doc.pdf" gives ["doc", ".pdf"], and a
 * name without a dot gives [name, ""].
 */
private fun splitFileName(uriString: String): Array<String> {
    var name = uriString
    var extension = ""
    val i = uriString.lastIndexOf(".")
    if (i != -1) {
        name = uriString.substring(0, i)
        extension = uriString.substring(i)
    }
    return arrayOf(name, extension)
}

/**
 * Returns the path newName in the same folder whether or not the rename worked. An existing file
 * at that path is deleted first, and nothing changes when the two paths are equal.
 */
private fun rename(file: File, newName: String): File {
    val newFile = File(file.parent, newName)
    if (newFile != file) {
        if (newFile.exists() && newFile.delete()) {
            log("renameLogs", "Delete old $newName file")
        }
        if (file.renameTo(newFile)) {
            log("renameLogs", "Rename file to $newName")
        }
    }
    return newFile
}
