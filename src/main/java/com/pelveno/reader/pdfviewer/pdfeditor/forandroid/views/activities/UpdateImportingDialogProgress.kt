/*
 * Passes the index of the image just saved and the total from imagesList to the dialog binding;
 * saveImages calls it through launchMain after each save.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.updateImagesImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding

fun ImageFiltersActivity.updateImportingDialogProgress(
    bind: LayoutDialogImportingImagesBinding,
    index: Int
) {
    bind.updateImagesImageImportingDialog(index, imagesList.size,
    )
}
