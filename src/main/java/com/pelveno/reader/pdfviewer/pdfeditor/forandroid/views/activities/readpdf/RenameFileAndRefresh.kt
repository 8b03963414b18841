/*
 * Saves a renamed PDF to the database, then swaps the old model for the renamed one in the view
 * model's current file list and re-emits that list as a success state.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain

fun ReadPdfFileActivity.renameFileAndRefresh(renamedModel: PdfModel, oldModel: PdfModel) {
    val viewModel = readPdfViewModel
    viewModel.renameFileInDB(renamedModel)
    val pdfItems = viewModel.getRequiredFiles(isStoragePermissionsGranted())

    pdfItems.value?.data?.let { items ->
        with(items) {
            // indexOf relies on PdfModel equality. If oldModel is not found it returns -1, and the
            // list is emitted unchanged.
            val index = indexOf(oldModel)
            if (index > -1 && index < size) {
                set(index, renamedModel)
            }
        }
        viewModel.launchMain { emitSuccessState(pdfItems, items) }
    }
}
