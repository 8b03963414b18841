package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel

/**
 * The arguments are swapped, so the newest dateInDigit comes first.
 */
internal class DateDescendingComparator : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // Arguments are swapped for newest first: dateInDigit 200 sorts before 100.
        return compareValues(o2.dateInDigit, o1.dateInDigit)
    }
}
