/*
 * Passes the locked model to updateDataListAfterLockUnlock, adding no logic of its own.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel

suspend fun ChooseFileActivity.updateDataAfterLock(pdfModel: PdfModel) {
    updateDataListAfterLockUnlock(pdfModel)
}
