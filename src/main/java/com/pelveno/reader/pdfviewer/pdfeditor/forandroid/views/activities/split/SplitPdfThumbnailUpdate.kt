/*
 * Replaces the thumbnail of the adapter item at pos.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split

internal fun SplitPdfToImages.updateThumbnail(pos: Int, thumbnailPath: String) {
    splitImagesAdapter.updateItem(pos, thumbnailPath)
}
