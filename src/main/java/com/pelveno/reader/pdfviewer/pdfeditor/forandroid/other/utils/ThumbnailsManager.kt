/*
 * Holds thumbnails in a singleton: addThumb queues items, and processThumbs shrinks each queued
 * image to a quarter of its size, runs its filter on the result and appends it to the processed
 * list it returns. That returned list is the manager's own, so recycle empties it too, while
 * clearThumbs swaps in new lists and leaves it untouched.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.content.Context
import android.graphics.Bitmap
import com.intuit.sdp.R
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ThumbnailModel

object ThumbnailsManager
{
    @Suppress("CanBeParameter")
    private var filterThumbs: MutableList<ThumbnailModel> = ArrayList(10)
    private var processedThumbs: MutableList<ThumbnailModel> = ArrayList(10)
    fun addThumb(thumbnailItem: ThumbnailModel) {
        filterThumbs.add(thumbnailItem)
    }

    fun processThumbs(context : Context): List<ThumbnailModel>{
        for ( thumbnailItem in filterThumbs) {
            val scaleWidth =
                ((thumbnailItem.image?.width?.toFloat() ?: context.resources.getDimension(R.dimen._400sdp)) / 4).toInt()
            val scaleHeight =
                ((thumbnailItem.image?.height?.toFloat() ?: context.resources.getDimension(R.dimen._400sdp)) / 4).toInt()
            val scaleBitmap = Bitmap.createScaledBitmap(
                thumbnailItem.image!!,
                scaleWidth,
                scaleHeight,
                false
            )
            thumbnailItem.image = scaleBitmap
            // The filter runs on the scaled copy, not the full-size image.
            thumbnailItem.image = thumbnailItem.filter.processFilter(thumbnailItem.image)
            processedThumbs.add(thumbnailItem)
        }

        return processedThumbs
    }

    fun clearThumbs() {
        filterThumbs = ArrayList()
        processedThumbs = ArrayList()
    }

    fun recycle() {
        filterThumbs.clear()
        processedThumbs.clear()
    }
}
