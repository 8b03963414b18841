/*
 * Sort keys: name, date, size, or NONE for no sorting.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class SortType {
    NAME,
    DATE,
    SIZE,
    NONE
}
