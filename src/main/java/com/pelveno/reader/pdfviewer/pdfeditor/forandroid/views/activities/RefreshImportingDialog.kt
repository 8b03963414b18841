/*
 * Passes the index i and the current size of imagesList to the binding's
 * updateImagesImageImportingDialog extension, which refreshes the importing dialog.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.updateImagesImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding

fun ImageFiltersActivity.refreshImportingDialog(bind: LayoutDialogImportingImagesBinding, i: Int){
    bind.updateImagesImageImportingDialog(i, imagesList.size)
}
