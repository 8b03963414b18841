/*
 * Resets the holder's button state by passing false to its handleButtonState method.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

internal fun resetButtonStateForText(readPdfFilePlayerMethodHolder: ReadPdfFilePlayerMethodHolder) {
    readPdfFilePlayerMethodHolder.apply {
        handleButtonState(false)
    }
}
