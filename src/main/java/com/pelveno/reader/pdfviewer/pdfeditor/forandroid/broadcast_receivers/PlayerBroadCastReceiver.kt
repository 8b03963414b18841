/*
 * Relays system broadcasts into the app's in-process LocalBroadcastManager and classifies
 * media-button key events. onReceive repeats only the incoming action, so local receivers
 * registered for that action react to it. handleIntent is a separate check that a caller runs on
 * an intent to tell whether it was a fresh press of next, previous, play or pause.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class PlayerBroadCastReceiver : BroadcastReceiver() {
    val TAG = "PlayerBroadCastReceiver"


    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // The new Intent is built from the action alone, so extras such as the key event are not
        // forwarded.
        val hIntent = Intent(action)
        LocalBroadcastManager.getInstance(context).sendBroadcast(hIntent)
    }
    fun handleIntent(context: Context, intent: Intent): Boolean {
        if (Intent.ACTION_MEDIA_BUTTON == intent.action) {
            val event =
                intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
            val keycode = event.keyCode
            val action = event.action
            val eventtime = if (event.eventTime != 0L) event.eventTime
            else System.currentTimeMillis()
            val command = when (keycode) {
                KeyEvent.KEYCODE_MEDIA_NEXT -> "player_listener_ACTION_NEXT"
                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> "player_listener_ACTION_PREV"
                KeyEvent.KEYCODE_MEDIA_PAUSE -> "player_listener_ACTION_PAUSE"
                KeyEvent.KEYCODE_MEDIA_PLAY -> "player_listener_ACTION_PLAY"
                else -> null
            }
            if (command != null) {
                // Returns true only for a first ACTION_DOWN of one of the four mapped keys. For
                // example, NEXT down with repeatCount 0 gives true, while its ACTION_UP or a held
                // repeat gives false.
                if (action == KeyEvent.ACTION_DOWN)
                {
                    if (event.repeatCount == 0) {
                        if (keycode != KeyEvent.KEYCODE_HEADSETHOOK && keycode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                            Log.e(TAG, "handleIntent-4 " )
                        }

                        return true
                    }
                }
            }

        }

        return false
    }
}
