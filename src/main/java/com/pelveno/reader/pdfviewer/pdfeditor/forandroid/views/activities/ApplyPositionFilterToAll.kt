/*
 * Waits 500 ms, copies the filter and name of the image at position onto every entry of
 * imagesList, then notifies the adapter and dismisses the dialog on the main thread.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ImageFiltersActivity.applyPositionFilterToAll(position: Int, dialog: Dialog){
    delay(500)
    for ((index, image) in imagesList.withIndex()) {
        // position must be a valid index into imagesList, or this read throws.
        image.filter = imagesList[position].filter
        image.name = imagesList[position].name
        if (index == imagesList.lastIndex) {
            withContext(Dispatchers.Main) {
                notifyDataSetAndDismiss(this@applyPositionFilterToAll, dialog)
            }
        }
    }
}
