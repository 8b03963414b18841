/*
 * Suspending helper that gives every image the same filter and refreshes the importing dialog for
 * each one on the main thread; after the last image it refreshes the pager, shows final progress
 * and dismisses the dialog.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding
import com.zomato.photofilters.imageprocessors.Filter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ImageFiltersActivity.applyFilterToAllImages(
    filter: Filter,
    binding: LayoutDialogImportingImagesBinding,
    dialog: Dialog,
) {
    delay(500)

    // On an empty list the body never runs, so neither the pager refresh nor the dismissal
    // happens.
    imagesList.forEachIndexed { i, _ ->
        imagesList[i].filter = filter
        imagesList[i].name = filter.name
        withContext(Dispatchers.Main) { refreshImportingDialog(binding, i) }
        // Waits 10 ms per image, so 100 images add about one second.
        delay(10)

        // After the last image, refresh the pager and close the progress dialog
        if (i == imagesList.lastIndex) {
            launchMain { notifyPagerAdapter() }
            withContext(Dispatchers.Main) { updateImportingDialog(binding, i) }
            delay(500)
            withContext(Dispatchers.Main) { dismissDialogAfterFilters(dialog) }
        }
    }
}
