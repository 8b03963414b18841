/*
 * Dismisses a dialog through the dismissDialogSafely helper, passing the activity along.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely

fun ImageFiltersActivity.dismissDialogAfterFilters(dialog: Dialog) {
    dialog.dismissDialogSafely(this)
}
