package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models

/** A language row: its shown title, its code, its flag drawable and whether it is the chosen one. */
data class GenericModel(
    var title: String,
    var code: String,
    var isSelected: Boolean = false,
    var image: Int = 0
) {
    val name: String get() = title
}
