/*
 * Suspending helper that sets one filter on the image at a given index, then on the main thread
 * refreshes the pager adapter and, after a pause, dismisses the dialog; exceptions are only
 * printed.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.dorrodex.utils.log
import com.zomato.photofilters.imageprocessors.Filter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ImageFiltersActivity.applyClickedFilter(position: Int, filter: Filter, dialog: Dialog) {
    try {
        delay(500)
        // An out-of-range position skips the assignment, but the refresh and dismissal still run.
        if (position > -1 && position < imagesList.size) {
            imagesList[position].filter = filter
            imagesList[position].name = filter.name
        }

        log("OptimizeLogs", "Clicked filter: ${filter.name}")
        withContext(Dispatchers.Main) {
            notifyAdapterUpdated()
        }
        delay(500)
        withContext(Dispatchers.Main) { dismissDialogAfterFilters(dialog = dialog) }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
