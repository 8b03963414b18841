/*
 * Receives the share chooser's callback broadcast and reads the chosen target from
 * EXTRA_CHOSEN_COMPONENT. It then reports that target's package name to TalneviaEventTracker as a
 * share event under the channel key.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.os.bundleOf
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker

class ShareReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val clickedComponent = intent.getParcelableExtra<ComponentName?>(Intent.EXTRA_CHOSEN_COMPONENT)
        // If the component extra is missing, the event is still sent, with the channel set to
        // unknown.
        val packageName = clickedComponent?.packageName ?: "unknown"

        val params = bundleOf(
            "channel" to packageName
        )

        // Enviar el evento
        TalneviaEventTracker.trackShareEvent(
            context,
            "share",
            params
        )
        Log.d("ShareAnalytics", "El usuario eligió: $packageName")
    }
}
