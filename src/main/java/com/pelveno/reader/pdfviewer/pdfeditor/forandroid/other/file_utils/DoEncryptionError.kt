package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

/**
 * Handle general errors that may occur during encryption.
 *
 * @param errorMsg The error message to report.
 */
private fun doEncryptionError(
    callback: (success: String, failure: String) -> Unit,
    errorMsg: String
) {
    // An empty first argument tells the callback no file was produced.
    callback("", errorMsg)
}
