package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models

/** One page of the PDF being split: its 0-based index, its rendered thumbnail (empty until made) and its tick. */
data class SplitImagesModel(
    var pageIndex: Int,
    var thumbPath: String,
    var isSelected: Boolean = false
)
