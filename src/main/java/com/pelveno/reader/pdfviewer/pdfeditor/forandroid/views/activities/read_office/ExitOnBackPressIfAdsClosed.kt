/*
 * Exits the reader activity unless the ad library's ignoreAdClosingAction flag is set.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import com.dorrodex.utils.ignoreAdClosingAction

private fun ReadOfficeFilesActivity.exitUnlessIgnoringAdClosing() {
    if (!ignoreAdClosingAction) {
        exitActivity()
    }
}
