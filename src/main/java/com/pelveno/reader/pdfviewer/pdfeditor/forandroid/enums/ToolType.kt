/*
 * Tool kinds: text, split, edit, merge, lock, unlock, print, PDF and PDF viewing.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class ToolType {
    TEXT,
    SPLIT,
    EDIT,
    MERGE,
    LOCK,
    UNLOCK,
    PRINT,
    PDF,
    PDF_VIEW
}
