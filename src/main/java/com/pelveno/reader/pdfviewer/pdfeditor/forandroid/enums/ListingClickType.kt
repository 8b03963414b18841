/*
 * Kinds of click on a listing: open a file, show the sheet, update the selection, or add or remove
 * a recent search.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class ListingClickType {
    OPEN_FILE,
    SHOW_LISTING_SHEET,
    UPDATE_SELECTION,
    ADD_RECENT_SEARCH,
    REMOVE_RECENT_SEARCH
}
