package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

/**
 * Handle file size exceeded case during encryption.
 */
private fun doEncryptionSizeExceeded(callback: (success: String, failure: String) -> Unit) {
    // An empty path with the fixed "size_exception" key marks this outcome.
    callback("", "size_exception")
}
