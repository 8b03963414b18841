package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel

/**
 * The arguments are swapped, so the newest dateInDigit comes first. A non-PdfModel element throws.
 */
class DateDescendingComparator : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return compareValues(
            (o2 as PdfModel).dateInDigit,
            (o1 as PdfModel).dateInDigit
        )
    }
}
