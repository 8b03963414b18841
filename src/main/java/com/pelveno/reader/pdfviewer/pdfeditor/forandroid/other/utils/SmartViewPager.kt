/*
 * Turns the child views declared inside it in the layout into its pages, wrapping them in a
 * built-in adapter once inflation ends. A swipeable flag, set from XML or code, decides whether
 * touch drags turn pages.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class SmartViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    var swipeable: Boolean

    init {
        // Defaults to true when no attributes are given or the app-namespace attribute is absent.
        swipeable = attrs?.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "swipeable", true) ?: true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val childCount = childCount
        // Keeps every declared page inside the offscreen range; three children give a limit of
        // two.
        offscreenPageLimit = childCount - 1

        // Pages are the child views declared inside the pager in the layout
        val adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return childCount
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view === obj
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Hands back the child already in the container rather than adding a new view.
                val view = container.getChildAt(position)
                return view
            }
        }

        setAdapter(adapter)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false from both touch hooks leaves drags unhandled, so dragging never moves
        // pages.
        return if (swipeable) {
            super.onTouchEvent(event)
        } else false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeable) {
            super.onInterceptTouchEvent(event)
        } else false
    }
}
