/*
 * Event keys covering screens, file kinds, the split, merge and size tools, the readers, and the
 * place a launch came from.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class EventKeys {
    CHOOSE_FILE,
    HOME_SCREEN,
    PDF,
    DOC,
    PPT,
    EXCEL,
    TEXT,
    OTHER,
    SPLIT,
    MERGE,
    SIZE,
    PDF_READER,
    OFFICE_READER,
    FROM_APP,
    FROM_SHORTCUT,
    FROM_FILE_MANAGER,
}
