/*
 * Flips one pager item, waits 300 ms, then redraws that item and dismisses the dialog.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun flipAndDismiss(
    activity: ImageFiltersActivity,
    position: Int,
    dialog: android.app.Dialog,
) {
    activity.viewPagerImagesAdapter?.flip(position)

    delay(300L)

    // Adapter notifications and dialog dismissal touch views, so they run on Main.
    withContext(Dispatchers.Main) {
        activity.viewPagerImagesAdapter?.notifyItemChanged(position)
        dialog.dismissDialogSafely(activity)
    }
}
