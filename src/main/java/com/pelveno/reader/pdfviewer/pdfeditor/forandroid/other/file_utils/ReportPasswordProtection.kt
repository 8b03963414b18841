/*
 * Pairs the protection type with the page count and awaits the suspend callback in the caller's
 * coroutine.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType

suspend fun reportPasswordProtection(
    callback: suspend (Pair<ProtectionType, Int>) -> Unit,
    protectionType: ProtectionType,
    pages: Int
) {
    callback(Pair(protectionType, pages))
}
