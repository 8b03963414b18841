/*
 * Protection states a file can have: none, password protected, or corrupted.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class ProtectionType {
    NOT_PROTECTED,
    PASSWORD_PROTECTED,
    CORRUPTED
}
