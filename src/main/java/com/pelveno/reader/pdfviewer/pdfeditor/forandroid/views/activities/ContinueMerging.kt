/*
 * Adds the entries of list that listToReturn lacks to listToReturn and clears every isSelected
 * flag in the adapter's list. Then, on the main dispatcher, it finishes this screen and opens
 * PdfSelections with a MERGE tool type and the combined list.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChooseFileActivity.continueMerging(
    list: ArrayList<PdfSelectionsModel>, listToReturn: ArrayList<PdfSelectionsModel>
) {
    // This also changes the caller's list: items equal to any in listToReturn are dropped, so the
    // next line adds no duplicates; list [A,B,C] with listToReturn [B] yields listToReturn
    // [B,A,C].
    list.removeAll(listToReturn)
    listToReturn.addAll(list)
    filesChooserAdapter?.list?.filter { pdfSelectionsModel -> pdfSelectionsModel.isSelected }
        ?.forEach { pdfSelectionsModel -> pdfSelectionsModel.isSelected = false }
    withContext(Dispatchers.Main) {
        val context: Context = this@continueMerging
        val pairs = arrayOf<Pair<String, Any?>>(
            Pair("TOOL_TYPE", "MERGE"),
            Pair("LIST", listToReturn),
        )
        val isActivity = context is Activity
        // The current screen is closed before the selections screen is opened
        if (isActivity) {
            (context as Activity).finish()
        }
        val intent = Intent(context, PdfSelections::class.java)
        // pairs always holds two entries, so this branch always runs.
        if (pairs.isNotEmpty()) {
            fillIntentArguments(intent, pairs)
        }
        context.startActivity(intent)
        if (isActivity) {
            (context as Activity).animateActivity(false)
        }
    }
}
