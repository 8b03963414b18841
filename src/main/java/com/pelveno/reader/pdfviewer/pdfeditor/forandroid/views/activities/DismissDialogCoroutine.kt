/*
 * Suspending wrapper around dismissDialogSafely; showImages calls it inside
 * withContext(Dispatchers.Main) to close the importing dialog.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely

suspend fun dismissDialogOnMain(dialog: Dialog, activity: ImageFiltersActivity) {
    dialog.dismissDialogSafely(activity)
}
