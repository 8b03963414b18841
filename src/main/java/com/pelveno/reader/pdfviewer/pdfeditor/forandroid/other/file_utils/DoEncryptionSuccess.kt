package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import kotlin.jvm.internal.Ref

/**
 * Handle success case.
 *
 * @param finalOutputFile The successfully created encrypted file path.
 */
private fun doEncryptionSuccess(
    callback: (success: String, failure: String) -> Unit,
    finalOutputFile: Ref.ObjectRef<String>
) {
    // The path goes in the first slot and the failure slot stays empty.
    callback(finalOutputFile.element, "")
}
