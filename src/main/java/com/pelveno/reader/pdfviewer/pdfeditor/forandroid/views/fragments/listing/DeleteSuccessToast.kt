/*
 * Shows the delete-success message as a toast on the home activity, using the fragment's string
 * resources.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

internal class DeleteSuccessToast(private val activity: HomeActivity, private val fragment: FileListingFragment) {
    suspend fun execute() {
        activity.toast(fragment.getString(R.string.text_delete_success))
    }
}
