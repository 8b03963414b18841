/*
 * Finishes the import step: it closes the progress dialog and drops empty paths. If any paths
 * remain, it opens the filters screen with them; otherwise it shows a toast asking for a
 * selection. The incoming POSITION and FROM_PDF_VIEW extras are passed on, defaulting to 0 and
 * false.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

class ProcessImageResultAction(
    private val dialog: Dialog,
    private val activity: ImageGalleryActivity,
    private val newList:  MutableList<String>
) {
    operator fun invoke() {
        dialog.dismissDialogSafely(activity)
        // Empty strings are removed, so a list holding only empty paths is treated as no selection
        // and reaches the toast branch.
        newList.removeAll { path ->
            path == ""
        }
        if (newList.size > 0) {
            val activity1 = activity

            // A missing intent or a missing extra yields 0.
            val position = activity.intent?.getIntExtra("POSITION", 0) ?: 0
            activity1.apply {
                log("ImagesLogsGallery", "size: ${newList.size}")
                val context: Context = this
                // These three extras go into the filters intent; LIST is the cleaned path list.
                val pairs = arrayOf<Pair<String, Any?>>(
                    "POSITION" to position,
                    "LIST" to newList,
                    "FROM_PDF_VIEW" to (activity.intent?.getBooleanExtra("FROM_PDF_VIEW", false)
                        ?: false)
                )
                val isActivity = context is Activity
                // The gallery is closed before the filters screen is opened
                if (isActivity) {
                    (context as Activity).finish()
                }
                val intent = Intent(context, ImageFiltersActivity::class.java)
                if (pairs.isNotEmpty()) {
                    intent.fillIntentArguments(pairs)
                }
                context.startActivity(intent)
                if (isActivity) {
                    (context as Activity).animateActivity(false)
                }
            }

        } else {
            activity.toast(activity.getString(R.string.please_select_image))
        }
    }
}
