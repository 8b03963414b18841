/*
 * Walks every image index, calling flip on the pager adapter and updating the importing dialog on
 * the main thread after each one. After the last index it refreshes the whole pager and dismisses
 * the dialog.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun importingImagesLoop(
    activity: ImageFiltersActivity,
    binding: LayoutDialogImportingImagesBinding,
    dialog: android.app.Dialog
) {
    delay(150L)

    activity.imagesList.forEachIndexed { index, _ ->
        activity.viewPagerImagesAdapter?.flip(index)

        withContext(Dispatchers.Main) {
            ImportingImagesUpdater(binding, index, activity)(this)
        }

        delay(10)

        // This check sits inside the loop, so an empty image list never refreshes the pager or
        // dismisses the dialog.
        if (index == activity.imagesList.lastIndex) {
            withContext(Dispatchers.Main) {
                activity.viewPagerImagesAdapter?.notifyDataSetChanged()
            }

            delay(100)

            withContext(Dispatchers.Main) {
                dialog.dismissDialogSafely(activity)
            }
        }
    }
}
