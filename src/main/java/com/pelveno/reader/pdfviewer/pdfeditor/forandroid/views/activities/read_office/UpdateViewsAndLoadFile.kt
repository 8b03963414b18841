/*
 * Applies the reader's view theme to the binding and then loads the office file, always in that
 * order.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadOfficeFilesBinding

private fun ReadOfficeFilesActivity.updateViewsAndLoadFile(binding: ActivityReadOfficeFilesBinding) {
    updateViewTheme(binding)
    loadOfficeFile(binding)
}
