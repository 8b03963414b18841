/*
 * Modes a listing can be in: search, search result, plain listing, or selection.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class ListingType {
    SEARCH,
    SEARCH_RESULT,
    LISTING,
    SELECTION
}
