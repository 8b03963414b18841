/*
 * Names the alert kinds: corrupted, not protected, password protected, or cannot print.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class AlertType {
    CORRUPTED,
    NOT_PROTECTED,
    PASSWORD_PROTECTED,
    CANNOT_PRINT
}
