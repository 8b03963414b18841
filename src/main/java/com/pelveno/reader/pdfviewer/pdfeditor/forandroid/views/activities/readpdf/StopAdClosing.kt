/*
 * Wraps the ad library's stopAdClosingAction in an internal suspend function.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.dorrodex.utils.stopAdClosingAction

internal suspend fun stopAdClosing() {
    stopAdClosingAction()
}
