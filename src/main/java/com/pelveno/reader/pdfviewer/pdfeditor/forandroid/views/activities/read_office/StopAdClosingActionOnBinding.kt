/*
 * Suspending wrapper that calls the ad library's stopAdClosingAction for the reader activity.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import com.dorrodex.utils.stopAdClosingAction

private suspend fun ReadOfficeFilesActivity.stopAdClosingActionOnBinding() {
    stopAdClosingAction()
}
