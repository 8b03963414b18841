package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models

import android.graphics.Bitmap
import com.zomato.photofilters.imageprocessors.Filter

/**
 * An image being edited, or a filter preview: its bitmap, the filter on it, that filter's name,
 * whether it is chosen, and its rotation in degrees and mirroring, applied when it is saved.
 */
class ThumbnailModel(var image: Bitmap? = null) {
    var filter: Filter = Filter()
    var name: String = ""
    var isSelected: Boolean = false
    var rotation: Float = 0f
    var flip: Boolean = false
}
