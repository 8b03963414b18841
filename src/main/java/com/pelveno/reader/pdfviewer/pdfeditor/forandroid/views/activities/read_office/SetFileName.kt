/*
 * Shows the renamed model's mFile_name in tvFileName, using the passed binding rather than the
 * activity's own.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadOfficeFilesBinding

suspend fun ReadOfficeFilesActivity.setFileName(
binding: ActivityReadOfficeFilesBinding,
renamedModel: PdfModel
) {
    binding.tvFileName.setText(renamedModel.mFile_name)
}
