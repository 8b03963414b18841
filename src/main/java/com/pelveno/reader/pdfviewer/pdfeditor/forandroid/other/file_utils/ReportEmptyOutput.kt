/*
 * Reports an empty, non-null result string to the callback.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

fun reportEmptyOutput(
    callback: (String?) -> Unit,
) {
    val empty = ""
    callback(empty)
}
