// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served): a player that plays nothing.
package com.google.android.exoplayer2

import android.content.Context
import android.net.Uri

interface Player {
    var repeatMode: Int
    var playWhenReady: Boolean
    fun setMediaItem(mediaItem: MediaItem)
    fun prepare()
    fun play()
    fun pause()
    fun release()

    companion object {
        const val REPEAT_MODE_OFF = 0
        const val REPEAT_MODE_ONE = 1
        const val REPEAT_MODE_ALL = 2
    }
}

interface ExoPlayer : Player {
    class Builder(private val context: Context) {
        /**
         * Always builds a player that plays nothing, unlike ExoPlayer's builder, which returns a
         * working player.
         */
        fun build(): ExoPlayer = SilentPlayer()
    }
}

private class SilentPlayer : ExoPlayer {
    override var repeatMode = Player.REPEAT_MODE_OFF
    override var playWhenReady = false
    override fun setMediaItem(mediaItem: MediaItem) {}
    override fun prepare() {}
    override fun play() {}
    override fun pause() {}
    override fun release() {}
}

class MediaItem private constructor(val uri: Uri) {
    companion object {
        @JvmStatic
        fun fromUri(uri: Uri) = MediaItem(uri)
    }
}
