/*
 * Rotates the image at the given pager position to the right, pauses 300 ms, then refreshes only
 * that item and closes the dialog.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ImageFiltersActivity.rotateImageAndDismiss(currentSelectedImagePosition: Int, dialog: Dialog) {
	viewPagerImagesAdapter?.rotateRight(currentSelectedImagePosition)
	delay(300)
	// Refreshing the adapter and dismissing the dialog touch views, so both run on the main
	// thread.
	withContext(Dispatchers.Main) {
		viewPagerImagesAdapter?.notifyItemChanged(currentSelectedImagePosition)
		dialog.dismissDialogSafely(this@rotateImageAndDismiss)
	}
}
