/*
 * States of the home view: main, one per file kind, recent, and favourites.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class HomeViewState {
    HOME_MAIN,
    HOME_PDF,
    HOME_WORD,
    HOME_PPT,
    HOME_EXCEL,
    HOME_OTHER,
    RECENT,
    FAVOURITE
}
