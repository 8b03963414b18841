/*
 * Immediately passes the file's absolute path and an empty string to the callback, without
 * requesting any scan.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import com.dorrodex.utils.log
import java.io.File

fun notifyMediaScanned(callback: (String, String?) -> Unit, file: File) {
    log("CreatePdfLogs", "media scanned")
    callback(file.absolutePath, "")
}
