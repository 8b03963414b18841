package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableSize
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * A blank uri means no known path, so the path is resolved from intentUri; the string "null" marks
 * an unresolved path and sends it down the content-uri route.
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
        if (filePath == "null") {
            // No real path: read the file details through the content uri instead
            CoroutineScope(Dispatchers.Main).launch {

                try {

                    // getName runs on the IO dispatcher, and await resumes on Main, so
                    // handleViewInputStream and callback run on the main thread.
                    val resultObj = async(Dispatchers.IO) {

                        intentUri?.let { getName(it) }
                    }.await()

                    // A null intentUri gives a null result, and then callback is never invoked.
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
            // The name is the text after the last slash: "/storage/docs/a.pdf" gives "a.pdf".
            val path = filePath.split("/")
            callback(path.last(), filePath)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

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
            // Here callback runs after this function has returned, not inside it.
            CoroutineScope(Dispatchers.Main).launch {
                val file = File(filePath)
                val name = file.name
                val path = filePath
                // lastModified is in milliseconds and is converted to seconds, e.g. 1700000000123
                // becomes 1700000000; a missing file gives 0 here and 0 for length.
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


fun Activity.findRealPath(
    contentUri: Uri?,
    callback: (id: String, path: String, name: String, date: String) -> Unit,
) {


    log("MergeLogs: findRealPath uri: " + contentUri)

    // An empty path from the lookup makes handlerViaRealPath fall back to contentUri.
    getFileRealPathFromURI(contentUri) { path ->

        handlerViaRealPath(path, contentUri, callback)

    }

}

fun Context.getFileRealPathFromURI(
    contentUri: Uri?,
    callback: (path: String) -> Unit,
) {
    try {
        log("MergeLogs", "getFileRealPathFromURI - uri: " + contentUri)

        // The DATA column holds a filesystem path and is requested for any uri, not only images.
        val proj = arrayOf(MediaStore.Images.Media.DATA)

        // A null uri returns without invoking callback at all.
        contentUri ?: return

        contentResolver.query(contentUri, proj, null, null, null).use { cursor ->

            log("MergeLogs", "getFileRealPathFromURI - cursor: " + cursor)
            if (cursor != null) {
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
        // On failure the empty path lets callers fall back to the content uri.
        callback("")
    }
}
