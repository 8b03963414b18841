/*
 * Passes the given index and the total image count to the binding's progress updater, so callers
 * only need to supply an index.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.updateImagesImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding

fun ImageFiltersActivity.updateImagesImportingDialog(binding: LayoutDialogImportingImagesBinding, index: Int) {
	binding.updateImagesImageImportingDialog(index, imagesList.size)
}
