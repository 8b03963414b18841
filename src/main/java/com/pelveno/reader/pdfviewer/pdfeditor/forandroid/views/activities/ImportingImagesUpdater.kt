/*
 * Suspend function object, run with a CoroutineScope it does not use, that refreshes an
 * importing-images dialog binding with a fixed index and a total count.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.updateImagesImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding

import kotlinx.coroutines.CoroutineScope

internal class ImportingImagesUpdater(
    private val bind: LayoutDialogImportingImagesBinding,
    private val index: Int,
    private val activity: ImageFiltersActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The size is read from imagesList at call time, so the total reflects the list as it is
        // when the update runs.
        bind.updateImagesImageImportingDialog(
            item = index,
            size = activity.imagesList.size
        )
    }
}
