/*
 * Speaks a text through the holder's TextToSpeech engine, then marks the player's play toggle as
 * checked.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import android.speech.tts.TextToSpeech
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReadPdfFilePlayerMethodHolder.runSpeakOut(text: String) {
    Log.e("TextToSpeech", "speakOut-text: $text")
    // QUEUE_FLUSH drops whatever is queued or playing, so each call replaces the current speech.
    // When tts is null nothing is spoken, yet the button is still checked.
    tts?.speak(
        text,
        TextToSpeech.QUEUE_FLUSH,
        null,
        "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED"
    )
    // Views may only be touched on the main thread, and this suspend function may be called from
    // another dispatcher.
    withContext(Dispatchers.Main) {
        binding.playerLayout.playButton.isChecked = true
    }

}
