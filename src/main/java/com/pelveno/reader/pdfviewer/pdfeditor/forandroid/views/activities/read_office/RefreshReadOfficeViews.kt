/*
 * Refreshes the reader's views from the given binding by handing the work straight to updateViews.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadOfficeFilesBinding

private fun ReadOfficeFilesActivity.refreshViews(binding: ActivityReadOfficeFilesBinding) {
    updateViews(binding)
}
