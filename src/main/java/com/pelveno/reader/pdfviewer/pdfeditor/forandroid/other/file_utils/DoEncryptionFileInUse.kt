package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

/**
 * Handle the case where the file is being used by another process.
 */
private fun doEncryptionFileInUse(callback: (success: String, failure: String) -> Unit) {
    // Reports a fixed message while the path slot stays empty.
    callback("", "File is being used by another process")
}
