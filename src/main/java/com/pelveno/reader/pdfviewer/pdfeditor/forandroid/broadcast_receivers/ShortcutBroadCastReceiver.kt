package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

/**
 * Receives the launcher's callback once a file shortcut requested by createFileShortcut is pinned.
 */
class ShortcutBroadCastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        context.toast(context.getString(R.string.text_shortcut_success))
    }
}
