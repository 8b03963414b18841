/*
 * Switches to Dispatchers.Main before calling finishWithImageList, so that background coroutines
 * can dismiss the dialog and start an activity on the UI thread.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageFiltersActivity.finishWithImageListOnMain(dialog: Dialog, intent: Intent, list: ArrayList<String>){
    withContext(Dispatchers.Main) {
        finishWithImageList(dialog, intent, list)
    }
}
