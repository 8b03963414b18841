/*
 * Clears merge progress by hiding the overlay and calling mergeFileManagerFiles with an empty
 * list.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide

fun resetMergeProgress(activity: ChooseFileActivity) {
        hide(activity.binding.includedProgressLayout.progressParent)
        activity.mergeFileManagerFiles(arrayListOf())
}
