/*
 * Opens a file delivered through a view intent: a model whose fileType is "PDF" goes to
 * ReadPdfFileActivity, and anything else goes to ReadOfficeFilesActivity. Both launches carry the
 * same params and from extras through fillIntentArguments. Intent data is cleared once the reader
 * has started.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office.ReadOfficeFilesActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity

fun HomeActivity.handleViewIntentFileOpen(
    model: PdfModel,
    params: Pair<String, String>,
    from: Pair<String, Boolean>,
    intent: Intent
) {
    // This is an exact, case-sensitive match, so "pdf" or any other value falls through to the
    // office reader branch.
    if (model.fileType == "PDF") {
        val context: Context = this
        val openIntent = Intent(context, ReadPdfFileActivity::class.java)
        fillIntentArguments(openIntent, arrayOf(params, from))
        context.startActivity(openIntent)
        if (context is Activity) {
            context.animateActivity(false)
        }
    } else {
        val context: Context = this
        val openIntent = Intent(context, ReadOfficeFilesActivity::class.java)
        fillIntentArguments(openIntent, arrayOf(params, from))
        context.startActivity(openIntent)
        if (context is Activity) {
            context.animateActivity(false)
        }
    }
    // Clear the handled data so the file is not opened again
    intent.data = null
    // This also clears the activity's current intent, which need not be the same object as the
    // intent parameter.
    this@handleViewIntentFileOpen.intent.data = null
}
