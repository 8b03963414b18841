/*
 * Switches the screen to HTML reading: the bottom bar and PDF view disappear, the rich web view
 * appears and gets the HTML, and the progress layout is hidden.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.disappear
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

internal fun showReaderModeHtml(
    binding: ActivityReadPdfFileBinding,
    readPdfFilePlayerMethodHolder: ReadPdfFilePlayerMethodHolder,
    html: String,
) {
    binding.bottomFlow.root.disappear()
    binding.pdfView.disappear()
    binding.richWebView.show()
    // Only the load goes into the holder's launchMain block; the visibility changes before and
    // after it run directly in this call.
    readPdfFilePlayerMethodHolder.launchMain {
        loadHtmlIntoRichWebView(binding, html)
    }
    binding.includedProgressLayout.root.hide()
}
