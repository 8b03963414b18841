/*
 * Flips a PDF model's bookmark flag and shows a toast describing the change. The toast is chosen
 * from the state before the toggle, and is shown before the model is updated.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

class BookmarkToggleAction(private val isBookmark: Boolean, private val activity: HomeActivity, private val fragment: FileListingFragment, private val model: PdfModel) {

    internal suspend fun execute() {
        if (!isBookmark)
            activity.toast(fragment.getString(R.string.text_added_bookmars))
        else
            activity.toast(fragment.getString(R.string.text_removed_bookmars))
        // isBookmark holds the old state, so true becomes false ("removed" toast) and false
        // becomes true ("added" toast).
        model.bookmarked = !isBookmark

        log("BookmarkIssue", "changeBookmarkStatus: bookmark ${model.bookmarked}")
    }
}
