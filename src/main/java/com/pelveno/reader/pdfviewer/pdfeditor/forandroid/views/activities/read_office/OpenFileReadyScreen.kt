/*
 * Opens FileReadyActivity for a produced output file and then animates the transition on the
 * calling activity. Only the path changes between calls. The file type, the tool type and the
 * paywall flag are fixed.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.FileReadyActivity

suspend fun openFileReadyScreen(activity: Activity, output: String) {
    val context: Context = activity
    val intent = Intent(context, FileReadyActivity::class.java)
    // The keys PATH, FILE_TYPE, TOOL_TYPE and SHOW_PAYWALL must match what the receiving screen
    // reads.
    intent.fillIntentArguments(
        arrayOf(
            "PATH" to output,
            "FILE_TYPE" to "TEXT",
            "TOOL_TYPE" to "TEXT",
            "SHOW_PAYWALL" to true
        )
    )
    context.startActivity(intent)
    // This check always passes because context is the activity parameter. It narrows the type so
    // that animateActivity can be called.
    if (context is Activity) {
        context.animateActivity(false)
    }
}
