package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableSize
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isBelow11WithoutStoragePermission
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File

private const val TAG = "MergeLogs"

fun Activity.handlerViaRealPath(
    uri: String, intentUri: Uri?,
    callback: (filename: String, fileUri: String, fileSize: String, lastModified: String) -> Unit
) {
    // Any exception here is only logged, and the callback is not called.
    try {
        // Without storage permission the path is replaced by a marker that picks how the file is read
        var fileUri =  if (!isStoragePermissionsGranted()) {
            if (isBelow11WithoutStoragePermission()) "below" else "null"
        } else uri

        // A null path from getPathFromUri becomes the string "null" through toString(), so it
        // lands in the "null" branch below, the same as having no storage permission.
        if (fileUri.isBlank()) {
            fileUri = (if (intentUri != null) {
                log(TAG, "handlerViaRealPath: uri: $intentUri")
                getPathFromUri(intentUri)
            } else null).toString()
        }

        log(TAG, "handlerViaRealPath -> fileUri: $fileUri")

        // Branches match on the marker strings, not on whether a file exists.
        when (fileUri) {
            "null" -> {
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        log(TAG, "handlerViaRealPath -> intentUri: $intentUri")
                        // The name lookup runs on the IO dispatcher. A null intentUri or a null
                        // name skips the callback entirely.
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
                    // With a null intentUri this branch never calls the callback.
                    intentUri?.let {
                        // A failed temp copy reports four empty strings rather than skipping the
                        // callback.
                        val fileTemp = saveFileTemp(this@handlerViaRealPath, it)
                        fileTemp?.let { file ->
                            val filename = file.name
                            // Divides milliseconds by 1000 to get seconds, e.g. 1700000000123
                            // becomes 1700000000.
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
                    // A path that does not exist still reaches the callback, with lastModified and
                    // length both 0.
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

fun Context.getPathFromUri(uri: Uri): String? {
    try {
        log(TAG, "getPathFromUri: scheme: ${uri.scheme}")
        log(TAG, "getPathFromUri: pathSegments: ${uri.pathSegments.size}")
        log(TAG, "getPathFromUri: authority: ${uri.authority}")

        // Plain content or file URIs are resolved only with storage permission. Document URIs, or
        // any URI without permission, go to the provider checks below.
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
                    // For Google Photos URIs the last path segment is returned as the path.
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

            // "primary:Download/a.pdf" splits into "primary" and "Download/a.pdf". An id with no
            // colon throws on split[1], and the outer catch turns that into null.
            val split = docId.split(":".toRegex())
            val type = split[0]

            // Volumes other than primary fall through and return null.
            if ("primary".equals(type, ignoreCase = true)) {
                return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            }
        } else if (isDownloadsDocument(uri)) {
            val id = DocumentsContract.getDocumentId(uri)
            log(TAG, "getPathFromUri: isDownloadsDocument: ${id}")

            if (id == null || TextUtils.isEmpty(id)) {
                return null
            }

            // Strips the 4-character "raw:" prefix, e.g. "raw:/storage/emulated/0/x.pdf" becomes
            // "/storage/emulated/0/x.pdf".
            if (id.startsWith("raw:")) {
                return id.substring(4)
            } else if (id.startsWith("msf:")) {
                // Takes the text after the last colon, e.g. "msf:42" gives 42. A non-numeric value
                // throws, and the outer catch returns null.
                val split = id.substring(id.lastIndexOf(":") + 1)
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    split.toLong()
                )
                return getDataColumn(this, contentUri, null, null)
            } else {
                // A non-numeric id is swallowed here, so the function returns null.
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

            val split = docId.split(":".toRegex())
            val type = split[0]

            var contentUri: Uri? = null
            when (type) {
                "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                "document" -> contentUri = MediaStore.Files.getContentUri("external")
            }

            // Looks up the row by _id, e.g. "image:57" queries _id=57.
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
