/*
 * Shows an AlertMessageDialog for the path under the tag pdf_dialog; the dialog's callback closes
 * the activity through exitActivity.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog

fun ReadPdfFileActivity.showFileDetailsDialog(filePath: String) =
    AlertMessageDialog(
        filePath
    ) { exitActivity()
    }.show(supportFragmentManager, "pdf_dialog")
