package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.interfaces

/** Receives the star value the user picked in RatingDialog. */
interface RatingCallback {
    fun onClicked(value: Int)
}
