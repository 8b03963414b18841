/*
 * Passes the final output file path straight to the callback.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

fun reportOutputFile(
    callback: (String?) -> Unit,
    finalOutputFile: String
) {
    callback(finalOutputFile)
}
