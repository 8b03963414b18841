/*
 * Dismisses the dialog, starts the given intent carrying the string list under "LIST" plus this
 * activity's FROM_PDF_VIEW flag, then finishes and runs animateActivity(false).
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import android.content.Intent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity

fun ImageFiltersActivity.finishWithImageList(dialog: Dialog, intent: Intent, list: ArrayList<String>) {
    dialog.dismiss()
    intent.putStringArrayListExtra("LIST", list)
    // Falls back to false when this activity has no intent.
    intent.putExtra("FROM_PDF_VIEW", this.intent?.getBooleanExtra("FROM_PDF_VIEW",false) ?: false)
    this.startActivity(intent)
    this.finish()
    animateActivity(false)
}
