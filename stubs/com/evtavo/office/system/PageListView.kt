// Part of the evtavo office engine stand-in: a scrolling column of page, sheet or slide blocks that reports the page in view.
package com.evtavo.office.system

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.evtavo.office.wp.scroll.WordScrollHandle

open class PageListView internal constructor(context: Context, private val frame: IMainFrame, private val dark: Boolean) :
    ScrollView(context) {
    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    internal val blocks = ArrayList<View>()
    internal val texts = ArrayList<TextView>()
    internal var scrollHandle: WordScrollHandle? = null
    private val gap = (12 * resources.displayMetrics.density).toInt()
    private var current = -1
    private var pending = -1

    init {
        setBackgroundColor(frame.viewBackground)
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** A text block in the document's colours; its text is searchable. */
    internal fun textView(text: CharSequence, bold: Boolean = false): TextView = TextView(context).apply {
        setText(text, TextView.BufferType.SPANNABLE)
        setTextColor(if (dark) Color.WHITE else Color.BLACK)
        textSize = 15f
        if (bold) setTypeface(typeface, android.graphics.Typeface.BOLD)
        setPadding(gap, gap / 2, gap, gap / 2)
        texts.add(this)
    }

    internal fun addBlock(view: View) {
        blocks.add(view)
        column.addView(view, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            .apply { bottomMargin = gap })
    }

    /** Scrolls block index (0-based) to the top, once the blocks are laid out. */
    internal fun show(index: Int) {
        if (index !in blocks.indices) return
        if (column.height == 0) pending = index else scrollTo(0, blocks[index].top)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (pending >= 0 && column.height > 0) {
            val index = pending
            pending = -1
            scrollTo(0, blocks[index].top)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val page = blocks.indexOfLast { it.top <= t + height / 2 }.coerceAtLeast(0)
        if (page != current) {
            current = page
            frame.changePage(page + 1)
        }
        scrollHandle?.update(t / (column.height - height).coerceAtLeast(1).toFloat(), page)
    }

    internal fun scrollToFraction(fraction: Float) {
        scrollTo(0, (fraction * (column.height - height).coerceAtLeast(0)).toInt())
    }
}
