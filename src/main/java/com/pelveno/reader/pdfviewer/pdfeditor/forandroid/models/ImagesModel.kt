package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models

import android.net.Uri

/**
 * A gallery image (content uri, album, file path), or an album entry whose size is the count of
 * its images.
 */
data class ImagesModel(
    val uri: Uri,
    val album: String,
    var isSelected: Boolean = false,
    val size: Int = 0,
    val path: String = ""
) {
    constructor(uri: Uri, album: String, imgSelected: Boolean, albumSize: Int) :
            this(uri, album, imgSelected, albumSize, "")

    val albumSize: Int get() = size
}
