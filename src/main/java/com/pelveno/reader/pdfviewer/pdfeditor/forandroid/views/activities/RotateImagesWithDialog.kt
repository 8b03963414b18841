/*
 * Rotates each image in imagesList to the right in turn and updates the progress dialog after
 * every one. Once the last image is done, it refreshes the whole pager and dismisses the dialog.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ImageFiltersActivity.rotateImagesWithDialog(binding: LayoutDialogImportingImagesBinding, dialog: Dialog) {
	delay(150)
	imagesList.onEachIndexed { index, _ ->
		viewPagerImagesAdapter?.rotateRight(index)
		withContext(Dispatchers.Main) {
			updateImagesImportingDialog(binding, index)
		}
		delay(10)
		// The finishing steps sit inside the loop, so an empty list never refreshes the pager or
		// dismisses the dialog.
		if (index == imagesList.lastIndex) {
			withContext(Dispatchers.Main) { viewPagerImagesAdapter?.notifyDataSetChanged() }
			delay(100)
			withContext(Dispatchers.Main) {
				dialog.dismissDialogSafely(this@rotateImagesWithDialog)
			}
		}
	}
}
