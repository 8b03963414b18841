/*
 * Refreshes the whole pager adapter, if present, and dismisses the dialog on the caller's own
 * thread, without switching dispatchers.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely

suspend fun notifyDataSetAndDismiss(activity: ImageFiltersActivity , dialog: android.app.Dialog) {
    activity.viewPagerImagesAdapter?.notifyDataSetChanged()
    dialog.dismissDialogSafely(activity)
}
