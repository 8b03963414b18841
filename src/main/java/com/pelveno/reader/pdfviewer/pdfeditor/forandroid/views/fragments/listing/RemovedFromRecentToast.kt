/*
 * Shows the toast saying a file was removed from the recent list, taking the text from the
 * fragment's resources.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

class RemovedFromRecentToast(private val activity: HomeActivity, private val fragment: FileListingFragment) {

    /**
     * Marked suspend, yet it makes no suspending call and runs on the caller's thread.
     */
    internal suspend fun execute() {
        activity.toast(fragment.getString(R.string.removed_from_rececnt))
    }
}
