package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableSize
import com.evtavo.office.fc.util.IOUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.channels.FileChannel
import kotlin.math.min
import org.json.JSONObject
import timber.log.Timber

fun Context.getFilePathFromInputStream(uri: Uri): JSONObject {
    val resultObj = JSONObject()
    try {
        val returnCursor = contentResolver.query(uri, null, null, null, null)!!
        val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        returnCursor.moveToFirst()
        // Keeping only the last path segment stops a display name that contains separators from
        // placing the copy outside filesDir.
        val name = File(returnCursor.getString(nameIndex)).name
        log("PathIssue", "getFilePathFromInputStream")
        val file = File(filesDir, name)
        try {
            val inputStream = contentResolver.openInputStream(uri)
            val outputStream = FileOutputStream(file)
            var read = 0
            val maxBufferSize = 1 * 1024 * 1024
            val bytesAvailable: Int = inputStream!!.available()
            // available() is only an estimate and may be 0 for content streams, in which case
            // nothing is copied and an empty file is left. With 300 KB available the buffer is 300
            // KB; with 5 MB it is capped at 1 MiB and the loop reads repeatedly.
            val bufferSize = min(bytesAvailable, maxBufferSize)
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
        // Name and Path are set even when the copy above failed, so callers can get a path to an
        // empty or partial file. A null cursor or an empty cursor leaves the object empty.
        resultObj.put("Name", file.name)
        resultObj.put("Path", file.path)
        returnCursor.close()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return resultObj
}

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
        // A display name ending in a dot gets the extension mapped from the MIME type, so
        // "report." with application/pdf becomes "report.pdf".
        if (name!!.endsWith(".")) name += type
        val file = File(filesDir, name)
        log("MergeLogs", "getFilePathDetailsFromInputStream -> uri: $uri")
        log("MergeLogs", "getFilePathDetailsFromInputStream -> name: $name")
        log("MergeLogs", "getFilePathDetailsFromInputStream -> file: " + file.absolutePath)

        // A file already present under this name is returned as it is, so a later uri with the
        // same display name gets the earlier copy, not its own content.
        if (!file.exists()) {
            try {
                val inputStream = contentResolver.openInputStream(uri)
                log("MergeLogs", "getFilePathDetailsFromInputStream -> available: " + inputStream?.available())
                log("MergeLogs", "getFilePathDetailsFromInputStream -> markSupported: " + inputStream?.markSupported())
                val outputStream = FileOutputStream(file)

                val maxBufferSize = 1 * 1024 * 1024
                val bytesAvailable: Int = inputStream!!.available()
                // Same buffer rule as in getFilePathFromInputStream: min(available(), 1 MiB), and
                // no copy at all when available() is 0.
                val bufferSize = min(bytesAvailable, maxBufferSize)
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

private fun handleViewInputStream(resultObj: JSONObject, callback: (String?, String?) -> Unit) {
    try {
        // The callback runs only when both keys are present; otherwise nothing is reported to the
        // caller.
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

private fun handleViewInputStream(
    resultObj: JSONObject,
    callback: (String?, String?, String?, String?) -> Unit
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
            // When either key is missing the callback still runs, with four empty strings; after
            // an exception it does not run at all.
            callback("", "", "", "")
        }
    } catch (ex: Exception) {
        log("MergeLogs", "handleViewInputStream - ex: " + ex.message)
        ex.printStackTrace()
    }
}




private fun getDataColumn(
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

private fun isExternalStorageDocument(uri: Uri): Boolean {
    return "com.android.externalstorage.documents" == uri.authority
}

private fun isDownloadsDocument(uri: Uri): Boolean {
    return "com.android.providers.downloads.documents" == uri.authority
}

private fun isMediaDocument(uri: Uri): Boolean {
    return "com.android.providers.media.documents" == uri.authority
}

private fun isGooglePhotosUri(uri: Uri): Boolean {
    return "com.google.android.apps.photos.content" == uri.authority
}

/**
 * queryName runs outside the try, so a failed query throws to the caller, while copy failures are
 * only logged and the File is returned anyway.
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

private fun createFileFromStream(ins: InputStream, destination: File) {
    try {
        FileOutputStream(destination).use { os ->
            val buffer = ByteArray(4096)
            var length: Int
            // Copying stops when read() returns -1 at the end of the stream.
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

private fun Context.queryName(uri: Uri): String {
    val returnCursor: Cursor = contentResolver.query(uri, null, null, null, null)!!
    val nameIndex: Int = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
    returnCursor.moveToFirst()
    val name = returnCursor.getString(nameIndex)
    returnCursor.close()
    return File(name!!).name
}

fun Context.exportFile(src: File): String {
    val file = File(filesDir, src.name)
    var inChannel: FileChannel? = null
    var outChannel: FileChannel? = null
    try {
        if (src.exists()) {
            // copyTo writes the destination first; the FileOutputStream below then truncates it
            // and the channel transfer writes it again.
            src.copyTo(file, true)
        }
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

fun removeExtension(fileName: String): String {
    var fileName = fileName
    // Cuts at the last dot: "a.b.pdf" gives "a.b", ".hidden" gives "", and a name without a dot is
    // returned unchanged.
    if (fileName.contains(".")) fileName = fileName.substring(0, fileName.lastIndexOf('.'))
    return fileName
}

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
        // The temp file takes the full original name, and any existing file with that name is
        // deleted first.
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

@SuppressLint("Range")
fun getFileName(context: Context, uri: Uri): String {
    var result: String? = null
    // Lookup order is DISPLAY_NAME, then the last segment of the _data path, then the last segment
    // of uri.path. Other schemes go straight to uri.path.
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
        // A null path here throws to the caller, since this step is outside the try.
        result = uri.path
        val cut = result!!.lastIndexOf(File.separator)
        if (cut != -1) {
            result = result.substring(cut + 1)
        }
    }
    // Strips any directories still left, so "/storage/Download/a.pdf" gives "a.pdf".
    return File(result).name
}

private fun splitFileName(uriString: String): Array<String> {
    var name = uriString
    var extension = ""
    val i = uriString.lastIndexOf(".")
    if (i != -1) {
        name = uriString.substring(0, i)
        // The extension keeps its dot: "report.pdf" gives "report" and ".pdf"; with no dot the
        // extension is "".
        extension = uriString.substring(i)
    }
    return arrayOf(name, extension)
}

private fun rename(file: File, newName: String): File {
    val newFile = File(file.parent, newName)
    // File equality compares paths, so renaming to the same name does nothing.
    if (newFile != file) {
        if (newFile.exists() && newFile.delete()) {
            log("renameLogs", "Delete old $newName file")
        }
        // The new File is returned even when renameTo fails, for example when the source does not
        // exist yet.
        if (file.renameTo(newFile)) {
            log("renameLogs", "Rename file to $newName")
        }
    }
    return newFile
}
