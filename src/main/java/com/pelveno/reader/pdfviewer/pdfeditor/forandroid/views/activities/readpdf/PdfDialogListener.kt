/*
 * Receives the PDF viewer's callbacks: a single tap opens a go-to-page dialog sized to the
 * document's page count and jumps the viewer to the chosen page.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.github.barteksc.pdfviewer.ShowDialogInterface
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.GotoPageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

class PdfDialogListener(
    private val binding: ActivityReadPdfFileBinding ,
    private val activity: ReadPdfFileActivity ,
) : ShowDialogInterface {

    override fun fullScreen(value: Boolean) {

    }

    override fun singleClick() {
        val totalPages = binding.pdfView.getPageCount()
        val dialog = GotoPageDialog(totalPages) { pageNumber: Int ->
            val requestedPage = pageNumber
            // Dialog page numbers are 1-based, the viewer is 0-based
            val targetPage = requestedPage - 1
            // For example, choosing page 1 gives index 0, so the first page is shown.
            binding.pdfView.jumpTo(targetPage)
        }

        dialog.show(activity.supportFragmentManager, "pdf_dialog")
    }

}
