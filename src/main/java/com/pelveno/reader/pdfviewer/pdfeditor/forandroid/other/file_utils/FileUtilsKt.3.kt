package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split.getSelectedPagesArrayList
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

fun Context.getFileName(): String {
    // This is a copy, so removeIf below never changes the list returned by
    // getSelectedPagesArrayList.
    val selectedPages = ArrayList(getSelectedPagesArrayList())
    val localFile: File? = getOutputFile(ToolType.SPLIT)
    val alreadyExistInList = selectedPages.any { it.name == localFile?.name }
    val documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
    // mkdir creates only the last directory, so the parent must already exist.
    if (!documentsDir.exists()) documentsDir.mkdir()
    val docs =
        File(documentsDir.absolutePath + File.separator + getString(R.string.app_name))
    if (!docs.exists()) docs.mkdir()
    // hh is a 12-hour clock with no AM/PM marker, so morning and evening runs can share a stamp.
    // The numbered suffix keeps them apart. Locale.US keeps the month letters the same on every
    // device.
    val timeStamp: String =
        SimpleDateFormat("ddMMMyy_hhmm", Locale.US).format(Date(System.currentTimeMillis()))

    var name = "PDF_${timeStamp}_splitted"
    var file = File(docs, "$name.pdf")
    log("PdfDoubleLogs", "name: ${localFile?.name} && alreadyExistInList: $alreadyExistInList")
    log("PdfDoubleLogs", "file: ${file.name} && exists: ${file.exists()}")

    // The output file's own name is kept only when it is set, no selected page already uses it,
    // and the plain timestamped name is not yet on disk.
    if (localFile?.name != null && !alreadyExistInList && !file.exists()) {
        name = localFile.name
        log("PdfDoubleLogs", "if: name: $name")
        return name
    }
    // Find the first numbered name that is neither on disk nor among the selected pages
    for (i in 1 until Int.MAX_VALUE) {
        name = "PDF_${timeStamp}_splitted"
        file = File(docs, "$name($i).pdf")
        val alreadyExistInList = selectedPages.any { it.name == file.name }
        // A matched name is removed from the copy, so each page name blocks at most one suffix.
        selectedPages.removeIf { it.name == file.name }
        if (!file.exists() && !alreadyExistInList) {
            break
        }
    }

    // This is the full file name, including ".pdf". The early return above gives the output file's
    // name instead.
    name = file.name
    log("PdfDoubleLogs", "else: name: $name")
    return name
}

fun getFileUri(filePath: String): Uri {
    return Uri.fromFile(File(filePath))
}

fun convertStringArrayTOUriArray(arrayList: ArrayList<String>): ArrayList<Uri> {
    val uris: ArrayList<Uri> = ArrayList<Uri>()
    for (value in arrayList) {
        uris.add(getFileUri(value))
    }
    return uris
}

// Reads the name and path of a "file" or "content" uri into a JSONObject ("Name", "Path")
fun Context.getName(uri: Uri): JSONObject {
    val resultObject = JSONObject()
    kotlin.runCatching {
        var name = ""
        var path = ""
        when (uri.scheme) {
            "file" -> {
                name = uri.lastPathSegment.toString()
                path = uri.path!!
            }

            "content" -> {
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
                    // The display name is preferred, with the title as a fallback. A missing
                    // column gives index -1.
                    name = if (displayNameColumn >= 0) cursor.getString(displayNameColumn) else ""
                    if (name.isEmpty()) name = if (titleColumn >= 0) cursor.getString(titleColumn) else ""
                    path = if (pathColumn >= 0) cursor.getString(pathColumn) else ""
                }
                cursor?.close()
            }
        }
        // If anything above throws, these puts are skipped and the object has no keys.
        resultObject.put("Name", name)
        resultObject.put("Path", path)

    }.onFailure { e -> e.printStackTrace() }
    return resultObject
}


/**
 * This returns "" when the uri is null, the column is missing, the value is null, or the query
 * fails.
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
 * The callback gets "" when the column value is null. It is not called when the uri is null, the
 * query returns null, the column is missing, or an exception is thrown.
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

fun Context.getImageFilePath(uri: Uri, callback: (String) -> Unit) {
    try {
        // The image id is the text after the last ':', so "image:42" gives "42". A null uri path
        // returns without calling the callback.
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


fun Activity.handlerViaRealPath(uri: String, callback: (fileName: String, path: String) -> Unit) {
    try {

        var fileUri = uri
        if (fileUri.isBlank()) {
            // A blank argument falls back to the intent's data uri.
            fileUri = intent.data?.let {
                log("MergeLogs", "handlerViaRealPath: uri: $it")
                getPathFromUri(it)
            }.toString()
        }

        log("MergeLogs", "handlerViaRealPath: fileUri: $fileUri")

        // "null" comes from calling toString on a missing intent uri or a missing path. In that
        // case the name is read from the content resolver off the main thread.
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
