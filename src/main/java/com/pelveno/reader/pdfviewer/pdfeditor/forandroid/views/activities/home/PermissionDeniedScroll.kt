/*
 * Plays the scroll animation only when both stored scroll flags are true.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getDenyScroll
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getInitScroll
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.setInitScroll

fun HomeActivity.permissionDeniedScroll() {
    if (getInitScroll() && getDenyScroll()) {
        // The init flag is cleared before animating, so later calls skip the animation until
        // something sets it again.
        setInitScroll(false)
        animateScrollView()
    }
}
