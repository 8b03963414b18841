/*
 * Ends a storage merge by hiding the shared progress overlay and passing the gathered selections
 * to mergeFileManagerFiles.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide

fun finishMerge(
    activity: ChooseFileActivity,
    selections: ArrayList<PdfSelectionsModel>
) {
    hide(
        activity.binding.includedProgressLayout.progressParent
    )
    activity.mergeFileManagerFiles(
        selections
    )
}
