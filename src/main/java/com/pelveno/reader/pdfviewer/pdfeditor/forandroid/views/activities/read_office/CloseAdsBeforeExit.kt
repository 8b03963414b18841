/*
 * Extension that calls stopAdClosingAction from ReadOfficeFilesActivity and suspends until it
 * returns.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import com.dorrodex.utils.stopAdClosingAction

suspend fun ReadOfficeFilesActivity.closeAdsBeforeExit() {
    stopAdClosingAction()
}
