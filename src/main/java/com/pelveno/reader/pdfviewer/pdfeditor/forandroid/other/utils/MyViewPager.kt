package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the image-texts screen (ActivityImageTextsBinding.viewPager); its adapter and page
 * changes are set by the screen.
 */
class MyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
