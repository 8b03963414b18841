/*
 * Reader options, covering navigation, page and display modes, and file actions such as rename,
 * share, convert, merge and split.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class ReaderOptionsEnums {
    GO_TO_PAGE,
    PAGE_BY_PAGE,
    ORIENTATION,
    THEME_MODE,
    RENAME,
    BOOKMARK,
    SHARE,
    CONVERT_TO_PDF,
    MERGE_PDF,
    EYE_PROTECT,
    SCREEN_ON,
    FILE_INFO,
    SPLIT_PDF
}
