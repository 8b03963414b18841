/*
 * Shows a message, then closes the player by clicking its cancel button so that button's own click
 * listener handles it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast

internal fun toastAndCancelPlayer(readPdfFilePlayerMethodHolder: ReadPdfFilePlayerMethodHolder, msg: String) {
    readPdfFilePlayerMethodHolder.apply {
        toast(msg)
        binding.playerLayout.playerCancel.performClick()
    }
}
