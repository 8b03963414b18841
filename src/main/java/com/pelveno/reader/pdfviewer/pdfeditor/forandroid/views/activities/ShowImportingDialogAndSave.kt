/*
 * Shows the importing dialog, sized to imagesList and titled with the saving text, and then starts
 * saving. In the dialog callback the dialog is kept in mImportingDialog and saveImages runs inside
 * launchIO with one shared intent.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.content.Intent

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.showImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

fun ImageFiltersActivity.showImportingDialogAndSave() {
    // This one intent is built here and passed through saveImages to finishWithImageList.
    val intent = Intent(this, ConvertToPdfActivity::class.java)
    showImageImportingDialog(
        imagesList.size,
        this@showImportingDialogAndSave.getString(R.string.saving_images),
    ) { binding, dialog ->
        mImportingDialog = dialog
        launchIO {
            saveImages(binding, dialog, intent)
        }
    }
}
