// Stand-in for the evtavo office engine's WPControl: a Word or text document shown as pages of paragraphs.
package com.evtavo.office.wp.control

import android.content.Context
import com.evtavo.office.system.AbstractControl
import com.evtavo.office.system.IMainFrame
import com.evtavo.office.system.PageListView

/** The engine's "go to page" action; its argument is the 0-based page. */
private const val GOTO_PAGE = 805306370

class WPControl internal constructor(context: Context, frame: IMainFrame, dark: Boolean, pages: List<List<String>>) :
    AbstractControl(WPView(context, frame, dark)) {
    val wpView: WPView get() = docView as WPView

    init {
        pages.forEach { wpView.addBlock(wpView.textView(it.joinToString("\n"))) }
    }

    override fun actionEvent(actionID: Int, obj: Any?) {
        if (actionID == GOTO_PAGE && obj is Int) wpView.show(obj)
    }
}

class WPView internal constructor(context: Context, frame: IMainFrame, dark: Boolean) : PageListView(context, frame, dark) {
    val pageCount: Int get() = blocks.size

    /** Scrolls to a fraction (0..1) of the document, as the scroll handle is dragged. */
    fun setPositionOffset(fraction: Float) = scrollToFraction(fraction)
}
