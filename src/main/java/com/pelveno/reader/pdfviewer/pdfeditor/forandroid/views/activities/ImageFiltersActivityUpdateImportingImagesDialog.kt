/*
 * Refreshes the importing-images dialog's progress with the given position, taking the activity's
 * receivedImagesPathList size as the total.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.updateImagesImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding

fun ImageFiltersActivity.updateImportingImagesDialog(
    includeImportingImagesDialogBinding: LayoutDialogImportingImagesBinding,
    importedImagesPosition: Int
) =
    includeImportingImagesDialogBinding.updateImagesImageImportingDialog(importedImagesPosition,
        receivedImagesPathList.size,
    )
