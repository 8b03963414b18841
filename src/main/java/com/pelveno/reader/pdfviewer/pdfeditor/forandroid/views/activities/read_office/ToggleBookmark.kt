/*
 * Sets pdfModel's bookmark flag from the given state and shows a toast that matches the change.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

suspend fun ReadOfficeFilesActivity.toggleBookmark(isBookmark: Boolean) {
    // The flag flips the argument, not pdfModel's current value. For example, passing false sets
    // true and shows the added toast.
    pdfModel.isBookmarked = !isBookmark

    if (!isBookmark) {
        toast(getString(R.string.text_added_bookmars))
    } else {
        toast(getString(R.string.text_removed_bookmars))
    }
}
