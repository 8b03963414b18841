/*
 * Starts playback by clicking the player's play button, then shows a toast saying no audio is
 * available.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

internal fun clickPlayAndToastNoAudio(readPdfFilePlayerMethodHolder: ReadPdfFilePlayerMethodHolder) {
    readPdfFilePlayerMethodHolder.apply {
        // performClick runs the button's own click listener instead of calling playback code
        // directly.
        binding.playerLayout.playButton.performClick()
        toast(getString(R.string.no_audio_available))
    }
}
