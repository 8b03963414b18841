package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog

/**
 * Shows an AlertMessageDialog for filePath with no fragment tag. The dialog's callback calls
 * exitActivity.
 */
suspend fun ReadOfficeFilesActivity.showFileDetailsDialog(filePath: String) {
    AlertMessageDialog(filePath, callback = {
        exitActivity()
    })
        .show(supportFragmentManager, null)
}
