/*
 * Hands the protection type to the callback synchronously, on the caller's thread.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType

fun reportProtectionType(
    callback: (ProtectionType) -> Unit,
    protectionType: ProtectionType
) {
    callback(protectionType)
}
