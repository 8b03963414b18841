// Stand-in for chrisbanes PhotoView: an image view (the app only shows images in it).
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Has no zoom or pan; the library's PhotoView zooms on pinch and double tap.
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
