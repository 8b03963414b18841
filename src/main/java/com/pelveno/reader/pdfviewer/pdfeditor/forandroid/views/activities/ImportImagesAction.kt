/*
 * Starts the image import by handing a mutable copy of the chosen paths to the activity's
 * recursive processor at index 0, along with the dialog.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding

class ImportImagesAction(
    private val activity: ImageGalleryActivity,
    private val pathList: List<String>,
    private val bind: LayoutDialogImportingImagesBinding,
    private val dialog: Dialog
) {
    operator fun invoke() {
        activity.processImageRecursively(0, pathList.toMutableList(), bind, dialog)
    }
}
