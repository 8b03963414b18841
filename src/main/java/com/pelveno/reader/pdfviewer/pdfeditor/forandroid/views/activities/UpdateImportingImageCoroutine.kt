/*
 * Suspending helper that reads the value currently held in the shared IntRef page count and passes
 * it, with the index, to the importing dialog's update.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.updateImagesImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding
import kotlin.jvm.internal.Ref

suspend fun updateImportingImage(
    loadImagesDialog: LayoutDialogImportingImagesBinding,
    index: Int,
    pdfPageLength: Ref.IntRef
) {
    loadImagesDialog.updateImagesImageImportingDialog(index, pdfPageLength.element)
}
