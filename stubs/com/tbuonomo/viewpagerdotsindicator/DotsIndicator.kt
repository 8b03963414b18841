// Stand-in for dotsindicator's DotsIndicator (its Central POM imports a BOM Central lacks): a row of dots, one per ViewPager2 page, the current one marked.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Dot size, spacing and colours are fixed here; the library's DotsIndicator reads them from
     * XML attributes such as dotsColor.
     */
    private val dotSize = (8 * resources.displayMetrics.density).toInt()

    init {
        gravity = Gravity.CENTER
    }

    fun attachTo(viewPager2: ViewPager2) {
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = refresh(viewPager2.adapter?.itemCount ?: 0, position)
        })
        refresh(viewPager2.adapter?.itemCount ?: 0, viewPager2.currentItem)
    }

    private fun refresh(count: Int, selected: Int) {
        if (childCount != count) {
            removeAllViews()
            repeat(count) {
                addView(View(context), LayoutParams(dotSize, dotSize).apply { setMargins(dotSize / 2, 0, dotSize / 2, 0) })
            }
        }
        for (i in 0 until childCount) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == selected) Color.DKGRAY else Color.LTGRAY)
            }
        }
    }
}
