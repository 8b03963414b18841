/*
 * Resolves a content or file Uri to a file path on the device and reports its name, path, size and
 * date to a callback. findRealPath first asks the provider for its data column. When that yields
 * nothing, getPathFromUri decodes document, download, media and file Uris. As a last resort the
 * content is copied into filesDir on an IO coroutine and the copy is reported. The copy helpers
 * return JSONObjects keyed Name, Path, Size and Date, which handleViewInputStream unpacks. Copies
 * are named after the provider's display name, so different sources with the same name share one
 * file in filesDir.
 */
package com.belrivio.firebase.services

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Logs at debug level under a fixed tag, for callers that pass no tag of their own.
 */
fun log(message: String) {
    Log.d("PdfReader: ", message)
}

/**
 * Logs at debug level under the caller's tag; nearly every call in this file passes the same tag.
 */
fun log(tag: String, message: String) {
    Log.d(tag, message)
}

/**
 * Find Real Path From Uri
 */
fun Context.findRealPath(contentUri: Uri?, callback: (fileName: String, filePath: String, fileSize: String, fileDate: String) -> Unit){

    // The callback runs at most once. It never runs when contentUri is null, because
    // getFileRealPathFromURI returns before calling it.
    log("MergeLogs: findRealPath uri: $contentUri")

    // An empty string from the lookup is the signal that handlerViaRealPath should fall back to
    // decoding or copying the Uri.
    getFileRealPathFromURI(contentUri) {
        handlerViaRealPath(it, contentUri, callback)
    }

}

/**
 * Get File Real Path From Uri
 */
fun Context.getFileRealPathFromURI(contentUri: Uri?, callback: (path:String) -> Unit) {
    // Every failure path hands the callback an empty string instead of throwing: a missing column,
    // a null value, a null cursor, or any exception such as reading an empty cursor.
    try {
        log("MergeLogs", "getFileRealPathFromURI - uri: $contentUri")
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        // This return skips the callback entirely, so nothing downstream runs for a null Uri.
        if (contentUri == null) return
        contentResolver.query(contentUri, proj, null, null, null).use { cursor ->
            log("MergeLogs", "getFileRealPathFromURI - cursor: $cursor")
            if (cursor != null) {
                // The result of moveToFirst is ignored; on an empty cursor the getString below
                // throws, and the catch turns that into an empty path.
                cursor.moveToFirst()
                val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                log("MergeLogs", "getFileRealPathFromURI - columnIndex: $columnIndex")
                // A provider that does not expose the data column gives -1 here, which leads to
                // the empty-path fallback.
                if (columnIndex >= 0) {
                    val path = cursor.getString(columnIndex)
                    if (path != null) {
                        log("MergeLogs", "getFileRealPathFromURI - path: $path")
                        callback.invoke(path)
                    } else {
                        log("MergeLogs", "getFileRealPathFromURI - path is null")
                        callback.invoke("")
                    }
                } else {
                    callback.invoke("")
                }
            } else {
                callback.invoke("")
            }
        }
    } catch (e: Exception) {
        log("MergeLogs", "getFileRealPathFromURI - Exception: " + e.message)
        e.printStackTrace()
        callback.invoke("")
    }
}

fun Context.handlerViaRealPath(uri: String, intentUri: Uri?, callback: (fileName: String, filePath: String, fileSize: String, fileDate: String) -> Unit){
    try {
        var uriPath = uri
        // Only a blank path from the data-column lookup triggers the Uri decoding in
        // getPathFromUri.
        if (uri.isBlank()) {
            // When intentUri is null or getPathFromUri returns null, calling toString on the null
            // result yields the text "null", which the check below tests for.
            uriPath = intentUri?.let {inUri ->
                log("MergeLogs", "handlerViaRealPath: uri: $inUri")
                getPathFromUri(inUri)
            }.toString()
        }
        log("MergeLogs","handlerViaRealPath -> fileUri: $uriPath")
        // Uri bypass
        if (uriPath == "null") {

            // The stream-copy fallback. The coroutine scope is not tied to any lifecycle, so the
            // copy finishes even if the caller has gone away.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    log("MergeLogs", "handlerViaRealPath -> intentUri: " + intentUri)
                    // The copy runs on the IO dispatcher, and the result is awaited back on the
                    // main thread before the callback is invoked.
                    val deferred = async(Dispatchers.IO) {
                        intentUri?.let { inUri ->
                            getFilePathDetailsFromInputStream(inUri)
                        }
                    }
                    log("MergeLogs", "handlerViaRealPath -> result: " + deferred)
                    // When intentUri is null the deferred yields null and no callback is made;
                    // otherwise handleViewInputStream reports the copy's name without its
                    // extension.
                    deferred.await().let {
                        it?.let { result ->
                            log("MergeLogs", "handlerViaRealPath -> result: " + result)
                            handleViewInputStream(result, callback)
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        } else {

            // The path branch also delivers on the main dispatcher. It reports the file name with
            // its extension, unlike the copy branch.
            CoroutineScope(Dispatchers.Main).launch {

                val mFile = File(uriPath)
                val fileName = mFile.name
                // File.lastModified is in milliseconds, so dividing by 1000 gives epoch seconds;
                // for example, 1700000000123 becomes "1700000000". A missing file reports 0 for
                // both size and date.
                val fileDate = (mFile.lastModified() / 1000).toString()
                val fileSize = mFile.length().toString()

                log("MergeLogs", "handlerViaRealPath - filename: $fileName")
                log("MergeLogs", "handlerViaRealPath - fileUri: $uriPath")

                callback.invoke(fileName,uriPath,fileSize,fileDate)

            }

        }
    } catch (e: Exception) {
        log("MergeLogs", "handlerViaRealPath: Exception: ${e.message}")
        e.printStackTrace()
    }
}

/**
 * Get Path From URI APIs [Document] => [PDFpath]
 */
fun Context.getPathFromUri(uri: Uri): String? {
    // Returns null for any Uri kind it does not recognise and for any exception, so callers only
    // ever see a path string or null.
    try {
        log("MergeLogs", "getPathFromUri: scheme: " + uri.scheme)
        log("MergeLogs", "getPathFromUri: pathSegments: " + uri.pathSegments.size)
        log("MergeLogs", "getPathFromUri: authority: " + uri.authority)
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // ExternalStorageProvider
            log("MergeLogs", "getPathFromUri: authority: " + uri.authority)
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                log("MergeLogs", "getPathFromUri: isExternalStorageDocument: " + docId);
                // Document ids here have the form type:relative-path. For example,
                // "primary:Download/a.pdf" gives the external storage root followed by
                // "/Download/a.pdf". Ids of other volumes fall through and yield null.
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider
                val id = DocumentsContract.getDocumentId(uri)
                log("MergeLogs", "getPathFromUri: isDownloadsDocument: $id")
                // isEmpty already covers null; either way an empty id means there is nothing to
                // resolve.
                if (id == null || TextUtils.isEmpty(id)) {
                    return null
                }
                // A "raw:" id already carries a filesystem path, so dropping the four-character
                // prefix returns it as is; for example, "raw:/sdcard/a.pdf" becomes
                // "/sdcard/a.pdf".
                if (id.startsWith("raw:")) {
                    return id.substring(4)
                } else if (id.startsWith("msf:")) {
                    // For an "msf:" id, only the number after the last colon is used as the row
                    // id; for example, "msf:123" looks up row 123.
                    val msfId = id.substring(id.lastIndexOf(":") + 1)
                    val contentUri =
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(msfId))
                    return getDataColumn(contentUri, null, null)
                } else try {
                        // A plain id is treated as a numeric row id. A non-numeric id throws
                        // NumberFormatException, which gives null.
                        val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
                    return getDataColumn(contentUri, null, null)
                } catch (e: NumberFormatException) {
                    return null
                }

            } else if (isMediaDocument(uri)) {
                // MediaProvider
                val docId = DocumentsContract.getDocumentId(uri)
                log("MergeLogs", "getPathFromUri: isMediaDocument: $docId")
                // Media ids look like "image:42". The prefix picks the collection and the part
                // after the colon becomes the _id selection argument.
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                // An unknown prefix leaves contentUri null; getDataColumn then fails on its
                // non-null assertion and returns null.
                when (type) {
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    "document" -> {
                        contentUri = MediaStore.Files.getContentUri("external")
                    }
                }

                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                return getDataColumn(contentUri, selection, selectionArgs)
            }
        }// MediaStore (and general)
        else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // For this authority the last path segment is returned as the path, without a provider
            // query.
            if (isGooglePhotosUri(uri)) {
                log("MergeLogs", "getPathFromUri: isGooglePhotosUri: pathSegments: " + uri.pathSegments.size)
                log("MergeLogs", "getPathFromUri: isGooglePhotosUri: lastPathSegment: " + uri.lastPathSegment)
                val aa = uri.pathSegments
                aa.forEach {
                    log("MergeLogs", "getPathFromUri: isGooglePhotosUri: segments: $it")
                }
                return uri.lastPathSegment
            }

            // Any other content Uri is asked directly for its data column.
            return getDataColumn(uri, null, null)
        }// File
        else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // A file Uri already holds the path.
            return uri.path
        }

        return null
    } catch (e: Exception) {
        log("MergeLogs", "getPathFromUri: Exception: " + e.message)
        e.printStackTrace()
        return null
    }

}

/**
 * Copies the content behind the Uri into the app's files directory
 */
fun Context.getFilePathFromInputStream(uri: Uri): JSONObject {
    // An exception from the query leaves the returned object empty. An exception during the copy
    // is caught separately, so Name and Path are still filled in for a file that may be partial or
    // missing.
    val resultObj = JSONObject()
    try {
        val returnCursor = contentResolver.query(uri, null, null, null, null)!!
        val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        returnCursor.moveToFirst()
        val name = returnCursor.getString(nameIndex)
        log("PathIssue", "getFilePathFromInputStream")
        // Wrapping the display name in File(...).name keeps only its last component, so the copy
        // always lands directly inside filesDir.
        val file = File(filesDir, File(name).name)
        try {
            val inputStream = contentResolver.openInputStream(uri)!!
            val outputStream = FileOutputStream(file)
            val buffers = ByteArray(1024 * 1024)
            var read: Int
            // The 1 MiB buffer is written only up to the count returned by each read; read returns
            // -1 at end of stream.
            while (inputStream.read(buffers).also { read = it } != -1) {
                outputStream.write(buffers, 0, read)
            }
            log("File Size", "Size " + file.length())
            inputStream.close()
            outputStream.close()
            log("File Path", "Path " + file.path)
            log("File Size", "Size " + file.length())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        resultObj.put("Name", file.name)
        resultObj.put("Path", file.path)
        returnCursor.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return resultObj
}

/**
 * Getting External File Path Details form InputStream
 */
fun Context.getFilePathDetailsFromInputStream(uri: Uri): JSONObject {
    // A query, cursor or name failure is caught at the outer level and leaves the object without
    // keys, which handleViewInputStream reports as four empty strings.
    val resultObj = JSONObject()
    try {
        val returnCursor = contentResolver.query(uri, null, null, null, null)

        log("MergeLogs", "getFilePathDetailsFromInputStream: returnCursor: $returnCursor")
        /*
         * Get the column indexes of the data in the Cursor,
         * move to the first row in the Cursor, get the data,
         * and display it.
         */
        val nameIndex = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        log("MergeLogs", "getFilePathDetailsFromInputStream: nameIndex: $nameIndex")

        // Maps the provider's MIME type to an extension; for example, application/pdf maps to pdf.
        // An unknown type gives null.
        val type = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));

        returnCursor.moveToFirst()
        var name = returnCursor.getString(nameIndex)
        log("MergeLogs", "getFilePathDetailsFromInputStream: name: $name")
        log("MergeLogs", "getFilePathDetailsFromInputStream: type: $type")

        // A name ending in a dot gets the MIME extension appended; for example, "scan." with a PDF
        // type becomes "scan.pdf".
        if (name!!.endsWith(".")) {
            name += "$type"
        }

        val file = File(filesDir, File(name).name)
        log("MergeLogs", "getFilePathDetailsFromInputStream -> uri: $uri")
        log("MergeLogs", "getFilePathDetailsFromInputStream -> name: $name")
        log("MergeLogs", "getFilePathDetailsFromInputStream -> file: ${file.absolutePath}")

        // A file already present under this name is replaced, so each uri gets a copy of its own
        // content.
        if (!file.exists() || file.delete()) {
            try {
                val inputStream = uri.let { contentResolver.openInputStream(it) }

                log("MergeLogs", "getFilePathDetailsFromInputStream -> available: ${inputStream?.available()}")
                log("MergeLogs", "getFilePathDetailsFromInputStream -> markSupported: ${inputStream?.markSupported()}")

                val outputStream = FileOutputStream(file)
                val buffers = ByteArray(1024 * 1024)
                var read: Int
                while (inputStream!!.read(buffers).also { read = it } != -1) {
                    outputStream.write(buffers, 0, read)
                }

                inputStream.close()
                outputStream.close()
            } catch (ex: Exception) {
                log("MergeLogs", "getFilePathDetailsFromInputStream -> ex: ${ex.message}")
                ex.printStackTrace()
                // A failed copy removes the partial file, so the Size and Date written below come
                // out as "0".
                file.delete()
            }
        }

        log("MergeLogs", "getFilePathDetailsFromInputStream -> filename: ${file.name}")

        resultObj.put("Name", file.name)
        resultObj.put("Path", file.absolutePath)
        resultObj.put("Size", file.length().toString())
        // Size and Date are read back from the file on disk, not from the provider, so they
        // describe the local copy.
        resultObj.put("Date", (file.lastModified() / 1000).toString())

        returnCursor.close()
    } catch (e: Exception) {
        log("MergeLogs", "getFilePathDetailsFromInputStream -> exception: ${e.message}")
        e.printStackTrace()
    }

    log("MergeLogs", "getFilePathDetailsFromInputStream -> resultObj: $resultObj")
    return resultObj
}

/**
 * Pass the name (without extension) and path from the result object to the callback
 */
private fun handleViewInputStream(resultObj: JSONObject, callback: (fileName: String, filePath: String) -> Unit) {
    try {
        // Both keys must be present; otherwise nothing is reported.
        if (resultObj.has("Name") && resultObj.has("Path")) {
            // The extension is stripped before reporting, so "a.pdf" is passed as "a".
            val fileName = removeExtension(resultObj.getString("Name")!!)
            val filePath = resultObj.getString("Path")
            log("MergeLogs", "handleViewInputStream - fileName: $fileName")
            callback.invoke(fileName, filePath)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Pass the name (without extension), path, size and date from the result object to the callback
 */
private fun handleViewInputStream(resultObj: JSONObject, callback: (fileName: String, filePath: String, fileSize: String, fileDate: String) -> Unit) {
    try {
        if (resultObj.has("Name") && resultObj.has("Path")) {
            val fileName = removeExtension(resultObj.getString("Name")!!)
            val filePath = resultObj.getString("Path")
            val mFile = File(filePath)
            // The date is in epoch seconds, matching the path branch in handlerViaRealPath.
            val fileDate = (mFile.lastModified() / 1000).toString()
            val fileSize = mFile.length().toString()
            log("MergeLogs", "handleViewInputStream - filePath: $filePath")
            log("MergeLogs", "handleViewInputStream - fileName: $fileName")
            log("MergeLogs", "handleViewInputStream - fileSize: $fileSize")
            log("MergeLogs", "handleViewInputStream - fileDate: $fileDate")
            callback.invoke(fileName, filePath, fileSize, fileDate)
        } else {
            log("MergeLogs", "handleViewInputStream - filePath: not found")
            log("MergeLogs", "handleViewInputStream - fileName: not found")
            log("MergeLogs", "handleViewInputStream - fileSize: not found")
            log("MergeLogs", "handleViewInputStream - fileDate: not found")
            // A result without Name and Path still reaches the caller, as four empty strings, so
            // it can tell that the copy produced nothing.
            callback.invoke("", "", "", "")
        }
    } catch (e: Exception) {
        log("MergeLogs", "handleViewInputStream - ex: ${e.message}")
        e.printStackTrace()
    }
}

/**
 * Create File From Stream
 */
private fun createFileFromStream(ins: InputStream, destination: File) {
    // Errors are logged and swallowed, so the destination may be left partial or empty.
    try {
        // use closes the output stream even when a write throws; the input stream belongs to the
        // caller.
        FileOutputStream(destination).use { os ->
            val buffer = ByteArray(4 * 1024) // or other buffer size
            var read: Int
            // The loop stops on a read of zero or less, which includes the -1 returned at end of
            // stream.
            while (ins.read(buffer)
                    .also { read = it } > 0
            ) {
                os.write(buffer, 0, read)
            }
            os.flush()
        }
    } catch (e: java.lang.Exception) {
        Log.e("Save File", e.message.toString())
        e.printStackTrace()
    }
}

/**
 * Copies the content behind the Uri into the app's files directory
 */
fun Context.getFile(uri: Uri): File {
    // queryName runs outside the try, so a missing cursor or display name throws to the caller of
    // getFile.
    val file = File(filesDir.path + File.separatorChar + File(queryName(uri)).name)
    try {
        // use closes the provider stream after the copy; a null stream throws and is caught,
        // leaving the returned File unwritten.
        contentResolver.openInputStream(uri).use { ins ->
            createFileFromStream(ins!!, file)
        }
    } catch (e: Exception) {
        Log.e("Save File", e.message.toString())
        e.printStackTrace()
    }

    return file
}

private fun Context.queryName(uri: Uri): String {
    // Throws when the query returns no cursor or the row has no display name; the cursor is not
    // closed if getString throws.
    val returnCursor = contentResolver.query(uri, null, null, null, null)!!
    val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
    returnCursor.moveToFirst()
    val fileName = returnCursor.getString(nameIndex)
    returnCursor.close()
    return fileName!!
}

/**
 * Copies the file into the app's files directory and returns the copy's path
 */
@Throws(IOException::class)
fun Context.exportFile(src: File): String {
    val dst = File(filesDir, src.name)
    // Returns at once when the source already is the destination, so the file is never truncated
    // and copied onto itself.
    if (src.canonicalFile == dst.canonicalFile) return dst.absolutePath
    var inChannel: FileChannel? = null
    var outChannel: FileChannel? = null
    try {
        // copyTo overwrites dst. FileOutputStream then truncates dst again, and transferTo writes
        // the whole source into it a second time.
        if (src.exists()) {
            src.copyTo(dst, true)
        }
        inChannel = FileInputStream(src).channel
        outChannel = FileOutputStream(dst).channel
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    try {
        // transferTo copies bytes from position 0 up to the source size. The finally block closes
        // both channels even if the transfer throws.
        inChannel?.transferTo(0, inChannel.size(), outChannel)
    } finally {
        inChannel?.close()
        outChannel?.close()
    }
    return dst.absolutePath
}

/**
 * Remove Extension From File Name
 */
fun removeExtension(fileName: String): String {
    var name = fileName
    // Cuts at the last dot, so "report.v2.pdf" gives "report.v2". A name without a dot is returned
    // unchanged.
    if (name.contains(".")) {
        name = name.substring(0, name.lastIndexOf('.'))
    }
    return name
}

/**
 * File get Extension
 */
fun String.getExtension(): String {
    // Returns the text from the last dot onward, dot included; for example, "a.pdf" gives ".pdf"
    // and "readme" gives "". The second condition always holds when a dot is found.
    return if (lastIndexOf(".") >= 0 && lastIndexOf(".") < this.length)
        this.substring(lastIndexOf("."), this.length)
    else ""
}

/**
 * Get Data Column
 */
private fun Context.getDataColumn(uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {

    // Returns null when the Uri is null, the query finds no row, the column is absent, or anything
    // throws.
    try {
        log("MergeLogs", "getDataColumn - uri: $uri")
        var cursor: Cursor? = null
        val columns = arrayOf(MediaStore.MediaColumns.DATA)

        try {
            // Only the data column is requested, and the selection arguments narrow the query to
            // one row when given.
            cursor = contentResolver.query(uri!!, columns, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex: Int = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (columnIndex < 0) return null
                return cursor.getString(columnIndex)

            }
        } finally {
            // The cursor is closed on every path, including the early returns inside the try.
            if (cursor != null)
                cursor.close()
        }
    }catch (e: Exception){
        e.printStackTrace()
    }
    return null
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is ExternalStorageProvider.
 */
private fun isExternalStorageDocument(uri: Uri): Boolean {
    // Matches the authority used by external-storage document Uris; getPathFromUri checks this
    // first.
    return "com.android.externalstorage.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is DownloadsProvider.
 */
private fun isDownloadsDocument(uri: Uri): Boolean {
    // Matches the authority of download document Uris, whose ids are then decoded as raw, msf or
    // numeric ids.
    return "com.android.providers.downloads.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is MediaProvider.
 */
private fun isMediaDocument(uri: Uri): Boolean {
    // Matches the authority of media document Uris, whose ids carry a collection prefix and a row
    // id.
    return "com.android.providers.media.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is Google Photos.
 */
private fun isGooglePhotosUri(uri: Uri): Boolean {
    // Matches one specific authority exactly. Uris with this authority take the last-path-segment
    // shortcut in getPathFromUri.
    return "com.google.android.apps.photos.content" == uri.authority
}
