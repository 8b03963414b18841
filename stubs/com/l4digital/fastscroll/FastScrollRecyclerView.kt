// Stand-in for l4digital fastscroll's FastScrollRecyclerView: a RecyclerView that, while scrolling, shows its SectionIndexer adapter's text for the top row in a bubble.
package com.l4digital.fastscroll

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws only a bubble and has no draggable handle, unlike the library's view, whose handle can be
 * dragged to scroll.
 */
class FastScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private val density = resources.displayMetrics.density
    private val bubble = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xCC444444.toInt() }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 16 * density
        textAlign = Paint.Align.CENTER
    }

    init {
        addItemDecoration(object : ItemDecoration() {
            override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: State) = drawBubble(canvas)
        })
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = invalidate()
        })
    }

    private fun drawBubble(canvas: Canvas) {
        val indexer = adapter as? FastScroller.SectionIndexer ?: return
        if (scrollState == SCROLL_STATE_IDLE || childCount == 0) return
        val position = getChildAdapterPosition(getChildAt(0))
        if (position == NO_POSITION) return
        val text = indexer.getSectionText(position).toString()
        if (text.isBlank()) return
        val range = (computeVerticalScrollRange() - computeVerticalScrollExtent()).coerceAtLeast(1)
        val size = 48 * density
        val halfWidth = maxOf(size, label.measureText(text) + size / 2) / 2
        val centerX = width - halfWidth - 8 * density
        val centerY = size / 2 + (height - size) * computeVerticalScrollOffset() / range.toFloat()
        canvas.drawRoundRect(centerX - halfWidth, centerY - size / 2, centerX + halfWidth, centerY + size / 2, size / 2, size / 2, bubble)
        canvas.drawText(text, centerX, centerY - (label.ascent() + label.descent()) / 2, label)
    }
}
