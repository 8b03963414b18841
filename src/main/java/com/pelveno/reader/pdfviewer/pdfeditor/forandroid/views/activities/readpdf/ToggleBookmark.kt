/*
 * Sets the bookmark flag to the inverse of the state passed in, then toasts the result.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

fun ReadPdfFileActivity.toggleBookmark(isBookmark: Boolean) {
    pdfModel.isBookmarked = isBookmark.not()

    // For example, passing false sets the flag to true and shows the added message.
    if (isBookmark.not()) toast(getString(R.string.text_added_bookmars))
    else toast(getString(R.string.text_removed_bookmars))
}
