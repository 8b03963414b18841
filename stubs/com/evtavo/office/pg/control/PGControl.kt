// Stand-in for the evtavo office engine's PGControl: a presentation shown as a column of slides with their text.
package com.evtavo.office.pg.control

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.evtavo.office.system.AbstractControl
import com.evtavo.office.system.IMainFrame
import com.evtavo.office.system.PageListView

class PGControl internal constructor(context: Context, frame: IMainFrame, dark: Boolean, slides: List<List<String>>) :
    AbstractControl(PGView(context, frame, dark)) {
    val pgView: PGView get() = docView as PGView

    init {
        slides.forEach { lines ->
            pgView.addBlock(pgView.textView(lines.joinToString("\n")).apply {
                minHeight = (180 * resources.displayMetrics.density).toInt()
                background = GradientDrawable().apply { setStroke(2, if (dark) Color.LTGRAY else Color.DKGRAY) }
            })
        }
    }
}

class PGView internal constructor(context: Context, frame: IMainFrame, dark: Boolean) : PageListView(context, frame, dark) {
    val slideCount: Int get() = blocks.size

    fun showSlide(index: Int, animation: Boolean) = show(index)
}
