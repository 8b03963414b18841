/*
 * Three screen categories a caller can branch on; no values or logic are attached to them.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

enum class DisplayType {
    OLDER_MOBILE,
    MODERN_MOBILE,
    OTHER
}
