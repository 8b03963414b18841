/*
 * File categories: ALL, plus PDF, Word, PPT, Excel, text and OTHER.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class FileType {
    ALL,
    PDF,
    WORD,
    PPT,
    EXCEL,
    TEXT,
    OTHER
}
