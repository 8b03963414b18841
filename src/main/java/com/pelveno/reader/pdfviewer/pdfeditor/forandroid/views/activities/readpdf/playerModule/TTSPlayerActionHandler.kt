/*
 * Maps action strings from the playback notification onto clicks on the on-screen player controls,
 * so notification buttons run the same handlers as the in-screen ones. Every recognised action
 * except the notification click first logs an analytics event. Previous and next are forwarded
 * only while speech is playing. Unrecognised strings fall through the when and do nothing.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import android.content.Context
import android.speech.tts.TextToSpeech
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

class TTSPlayerActionHandler(
    private val activity: Context,
    private val binding: ActivityReadPdfFileBinding,
    private val tts: TextToSpeech?,
) {
    fun handlePlayerAction(action: String) {
        log("TextToSpeech handlePlayerAction $action")

        binding.playerLayout.run {
            when (action) {
                "player_listener_NOTI_CLICK" -> {
                    log("TextToSpeech", "NOTIFICATION_CLICK")
                }

                "player_listener_ACTION_PREV" -> {
                    activity.logFirebaseEvent("dev_tts_notification_previous")
                    log("TextToSpeech", "ACTION_PREV Clicked ${tts?.isSpeaking}")
                    // When tts is null or idle, the comparison with true fails and the request is
                    // dropped.
                    if (tts?.isSpeaking == true) {
                        playPrevious.performClick()
                    }
                }

                "player_listener_ACTION_PLAY" -> {
                    activity.logFirebaseEvent("dev_tts_notification_play")
                    // Showing playButton and hiding ivReplay before the click means the tap lands
                    // on a visible play toggle even if the replay icon had been shown in its
                    // place.
                    playButton.show()
                    ivReplay.hide()
                    playButton.performClick()
                }

                "player_listener_ACTION_PAUSE" -> {
                    activity.logFirebaseEvent("dev_tts_notification_pause")
                    // Pause clicks the same playButton as play, so which of the two takes effect
                    // depends on the button's state at that moment.
                    playButton.performClick()
                }

                "player_listener_ACTION_NEXT" -> {
                    activity.logFirebaseEvent("dev_tts_notification_next")
                    log("TextToSpeech", "ACTION_NEXT Clicked ${tts?.isSpeaking}")
                    // This uses the same speaking check as previous: with a null or silent engine,
                    // the next click is skipped.
                    if (tts?.isSpeaking == true) {
                        playNext.performClick()
                    }
                }
            }
        }
    }
}
