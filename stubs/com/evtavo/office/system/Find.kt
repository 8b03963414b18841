// Part of the evtavo office engine stand-in: finds a word in the shown text, highlights it and scrolls to it.
package com.evtavo.office.system

import android.graphics.Rect
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.widget.TextView

class Find internal constructor(private val texts: List<TextView>) {
    private val highlight = BackgroundColorSpan(0xFFFFCD6B.toInt())
    private var matches: List<Pair<TextView, Int>> = emptyList()
    private var length = 0
    private var index = -1
    private var shown: TextView? = null

    /** Collects every place of the word (any case) and shows the first; false when there is none. */
    fun find(word: String): Boolean {
        resetSearchResult()
        if (word.isEmpty()) return false
        length = word.length
        matches = texts.flatMap { view ->
            val text = view.text.toString()
            generateSequence(text.indexOf(word, 0, true).takeIf { it >= 0 }) { at ->
                text.indexOf(word, at + 1, true).takeIf { it >= 0 }
            }.map { view to it }.toList()
        }
        return findForward()
    }

    fun findForward(): Boolean {
        if (index + 1 >= matches.size) return false
        show(++index)
        return true
    }

    fun findBackward(): Boolean {
        if (index <= 0) return false
        show(--index)
        return true
    }

    fun resetSearchResult() {
        (shown?.text as? Spannable)?.removeSpan(highlight)
        shown = null
        matches = emptyList()
        index = -1
    }

    private fun show(i: Int) {
        val (view, at) = matches[i]
        (shown?.text as? Spannable)?.removeSpan(highlight)
        shown = view
        (view.text as? Spannable)?.setSpan(highlight, at, at + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val layout = view.layout
        val rect = if (layout == null) Rect(0, 0, view.width, view.height) else {
            val line = layout.getLineForOffset(at)
            val x = layout.getPrimaryHorizontal(at).toInt() + view.paddingLeft
            Rect(x, layout.getLineTop(line) + view.paddingTop, x + 1, layout.getLineBottom(line) + view.paddingTop)
        }
        view.requestRectangleOnScreen(rect, true)
    }
}
