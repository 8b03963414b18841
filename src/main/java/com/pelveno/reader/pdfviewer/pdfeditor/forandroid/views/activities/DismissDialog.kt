/*
 * Extension that hands dialog dismissal to dismissDialogSafely, passing the given activity along
 * unchanged.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog

import androidx.appcompat.app.AppCompatActivity

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely

fun Dialog.dismissDialog(activity: AppCompatActivity) {
    this.dismissDialogSafely(activity)
}
