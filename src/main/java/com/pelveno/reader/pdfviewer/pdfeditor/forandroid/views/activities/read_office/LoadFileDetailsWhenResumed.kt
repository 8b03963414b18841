/*
 * Shows the file details dialog for filePath only once the activity reaches the resumed state,
 * using its lifecycle scope.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import androidx.lifecycle.lifecycleScope

private fun ReadOfficeFilesActivity.loadFileDetailsWhenResumed(filePath: String) {
    lifecycleScope.launchWhenResumed {
        showFileDetailsDialog(filePath)
    }
}
