/*
 * Passes errorMsg to the callback as failure, with empty success.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

private fun doEncryptionFailure(
    callback: (success: String, failure: String) -> Unit,
    errorMsg: String
) {
    callback("", errorMsg)
}
