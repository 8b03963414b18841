// Stand-in for ExoPlayer's PlayerView (not served): a plain view that shows nothing.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player

class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var player: Player? = null
    var useController: Boolean = true
    var resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FIT

    /**
     * Ignores its argument, whereas the library's PlayerView shows or hides a buffering spinner by
     * this mode.
     */
    fun setShowBuffering(showBuffering: Int) {}

    companion object {
        const val SHOW_BUFFERING_NEVER = 0
        const val SHOW_BUFFERING_WHEN_PLAYING = 1
    }
}

object AspectRatioFrameLayout {
    const val RESIZE_MODE_FIT = 0
    const val RESIZE_MODE_ZOOM = 4
}
