/*
 * Forwards an image index and the total from imagesList to the binding's
 * updateImagesImageImportingDialog, with the same body as updateImportingDialogProgress.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.updateImagesImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding

fun ImageFiltersActivity.updateImportingDialog(
    bind: LayoutDialogImportingImagesBinding,
    index: Int
) {
    bind.updateImagesImageImportingDialog(index, imagesList.size,
    )
}
