/*
 * Waits for the tools interstitial callback, then closes this screen and opens FileReadyActivity.
 * The intent carries the saved path, the tool type and a paywall flag as extras. Afterwards it
 * asks the tools view model about rating.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments

// Opens the result screen for the converted text file, passing the tool type along
internal fun ChooseFileActivity.showTextToPdfResult(savedPath: String) {
    showToolsInter("text-to-pdf") {
        val context: Context = this
        val pairs = arrayOf(
            "PATH" to savedPath,
            "TOOL_TYPE" to fileType,
            "SHOW_PAYWALL" to true
        )
        // Finishing before the new activity starts takes this screen off the back stack.
        if (context is Activity) {
            context.finish()
        }
        val intent = Intent(context, FileReadyActivity::class.java)
        if (pairs.isNotEmpty()) {
            fillIntentArguments(intent, pairs)
        }
        context.startActivity(intent)
        if (context is Activity) {
            context.animateActivity(false)
        }
        pdfToolsViewModel.shouldShowRating(true)
    }
}
