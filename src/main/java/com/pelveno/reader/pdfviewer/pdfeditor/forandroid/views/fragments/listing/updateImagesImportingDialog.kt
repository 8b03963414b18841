/*
 * Calls updateImagesImageImportingDialog on the importing-images dialog binding, passing the given
 * index and the size of pdfImages as the total.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.updateImagesImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding

suspend fun updateImagesImportingDialog(bind: LayoutDialogImportingImagesBinding, index: Int, pdfImages: ArrayList<PdfModel>) {
    bind.updateImagesImageImportingDialog(index, pdfImages.size)
}
