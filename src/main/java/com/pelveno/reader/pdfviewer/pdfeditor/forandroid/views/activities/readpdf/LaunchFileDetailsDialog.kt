/*
 * Shows the file-details dialog once the activity is resumed, using its lifecycle scope.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import androidx.lifecycle.lifecycleScope

fun ReadPdfFileActivity.launchFileDetailsDialog(filePath: String) =
    lifecycleScope.launchWhenResumed { showFileDetailsDialog(filePath) }
