/*
 * A two-value choice between APP and STORAGE.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class Type {
    APP,
    STORAGE
}
