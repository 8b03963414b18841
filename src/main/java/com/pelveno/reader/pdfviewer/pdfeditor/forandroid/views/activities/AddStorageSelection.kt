/*
 * Resolves a user-picked storage URI into a "STORAGE" merge entry and starts the merge once enough
 * entries are gathered. findRealPath reports the name, path, size and date through a callback,
 * which appends an entry to the shared selections list.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.net.Uri
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.findRealPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain

fun addStorageSelection(
    activity: ChooseFileActivity,
    uri: Uri,
    selections: ArrayList<PdfSelectionsModel>,
    subList: List<Uri>
) {
    activity.findRealPath(uri) { fileName, path, size, date ->
        log("MergeLogs", "path: $path")
        selections.add(
            PdfSelectionsModel(
                name = fileName,
                path = path,
                size = size,
                date = date,
                selectionType = "STORAGE"
            )
        )
        // merge once every picked uri has been resolved
        if (subList.size == selections.size) {
            // The check compares the whole selections list, including entries added by earlier
            // calls, against subList. finishMerge is then run through launchMain.
            activity.launchMain {
                    finishMerge(
                        activity,
                        selections
                    )
            }
        }
    }
}
