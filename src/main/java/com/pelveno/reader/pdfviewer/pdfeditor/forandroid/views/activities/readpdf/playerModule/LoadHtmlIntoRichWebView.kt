/*
 * Replaces the rich web view's content with the given HTML string; showReaderModeHtml calls it
 * inside launchMain.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

internal fun loadHtmlIntoRichWebView(binding: ActivityReadPdfFileBinding, html: String) {
    binding.richWebView.setHtml(html)
}
