// Stand-in for the evtavo office engine's WordScrollHandle: a page-number bubble on the document's edge; dragging it scrolls, a tap asks for a page.
package com.evtavo.office.wp.scroll

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

class WordScrollHandle(context: Context) : TextView(context) {
    interface ShowDialogInterface {
        fun singleClick()

        fun showDialog(flag: Boolean)
    }

    private var dialogHandler: ShowDialogInterface? = null
    private var onScroll: ((Float?) -> Unit)? = null
    private var downY = 0f
    private var dragging = false

    init {
        val density = resources.displayMetrics.density
        val pad = (8 * density).toInt()
        setPadding(pad, pad, pad, pad)
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            setColor(0xFFDDDDDD.toInt())
            cornerRadius = 16 * density
        }
        setOnClickListener { dialogHandler?.singleClick() }
    }

    fun setHandler(handler: ShowDialogInterface) {
        dialogHandler = handler
    }

    /** Puts the bubble on the parent's end edge; dragging reports the fraction (0..1) to onScroll. */
    fun setupLayout(parent: RelativeLayout, onScroll: (Float?) -> Unit) {
        destroyLayout()
        this.onScroll = onScroll
        parent.addView(this, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { addRule(RelativeLayout.ALIGN_PARENT_END) })
    }

    fun destroyLayout() {
        (parent as? ViewGroup)?.removeView(this)
        onScroll = null
    }

    /** Called by the document view as it scrolls: moves the bubble and shows the page (0-based). */
    internal fun update(fraction: Float, page: Int) {
        text = (page + 1).toString()
        val parentHeight = (parent as? ViewGroup)?.height ?: return
        translationY = (parentHeight - height) * fraction.coerceIn(0f, 1f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val container = parent as? ViewGroup ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (Math.abs(event.rawY - downY) > ViewConfiguration.get(context).scaledTouchSlop) dragging = true
                if (dragging && container.height > 0) {
                    val origin = IntArray(2).also { container.getLocationOnScreen(it) }
                    onScroll?.invoke(((event.rawY - origin[1]) / container.height).coerceIn(0f, 1f))
                }
                return true
            }
            MotionEvent.ACTION_UP -> if (dragging) return true
        }
        return super.onTouchEvent(event)
    }
}
