/*
 * Merges newly chosen items into the existing selections, clears the chooser's selected flags and
 * replaces this activity with PdfSelections for the merge tool. Both lists are changed in place,
 * so the caller's items loses every entry that is already selected.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.content.Intent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChooseFileActivity.mergeFilesRemoveSelected(items: ArrayList<PdfSelectionsModel>, selections: ArrayList<PdfSelectionsModel>, activity: ChooseFileActivity) {
       // Drop selections that an item with a password replaces
       selections.removeAll { selection ->
           items.any { it.path == selection.path && it.password.isNotEmpty() }
       }
       // Keep only items whose path is not selected yet
       items.removeAll { item ->
           selections.any { it.path == item.path }
       }
       // Example: selections a and b, with items b (with a password) and c, first shrink to a,
       // then keep b and c, so the result is a, b with its password, and c.
       selections.addAll(items)

       activity.filesChooserAdapter?.list?.filter {
           it.isSelected
       }?.map {
           it.isSelected = false
       }

        withContext(Dispatchers.Main){
            val pairs = arrayOf<Pair<String, Any?>>("TOOL_TYPE" to "MERGE", "LIST" to selections)
            activity.finish()
            val intent = Intent(activity, PdfSelections::class.java)
            if (pairs.isNotEmpty()) {
                fillIntentArguments(intent, pairs)
            }
            activity.startActivity(intent)
            activity.animateActivity(false)
        }
}
