/*
 * Turns chosen rows of the in-app file list into merge entries, checking each PDF for a password
 * first. Indices in selectedItems are read against list in selection order, and each unlocked file
 * is appended to items as an "APP" PdfSelectionsModel. A protected file hands control to
 * mergeFilesPasswordPrompt and ends the call. Otherwise, after the last index the dialog closes
 * and continueMerging gets items and selections.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityChooseFileBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun addSelectedFiles(
    activity: ChooseFileActivity,
    selectedItems: ArrayList<Int>,
    list: ArrayList<PdfModel>,
    items: ArrayList<PdfSelectionsModel>,
    binding: ActivityChooseFileBinding,
    dialog: Dialog,
    selections: ArrayList<PdfSelectionsModel>
) {
    // The 300 ms pause runs before any file is opened.
    delay(300)
    selectedItems.forEachIndexed { index, i ->
        val selectedItem = list[i]
        val absolutePath = selectedItem.mAbsolute_path
        // An entry without an absolute path is skipped but still counts toward the last index, so
        // merging goes on.
        if (absolutePath != null) {
            val getProtectionTypeFromDocument =
                activity.isProtectedPdfFile(absolutePath, list[i].filePassword)
            if (getProtectionTypeFromDocument.first == ProtectionType.PASSWORD_PROTECTED) {
                // a locked file stops the loop and asks for its password on the main thread
                withContext(Dispatchers.Main) {
                    activity.mergeFilesPasswordPrompt(
                        absolutePath,
                        list,
                        i,
                        activity,
                        binding,
                        dialog
                    )
                }
                return
            } else {
                val name = list[i].mFile_name ?: ""
                items.add(
                    PdfSelectionsModel(
                        name = name,
                        path = absolutePath,
                        password = list[i].filePassword,
                        size = list[i].mFile_size,
                        date = list[i].mFileDate,
                        selectionType = "APP"
                    )
                )
            }
        }
        // For example, selectedItems [4, 1] has lastIndex 1, so finishing runs after list[1]. An
        // empty selectedItems never enters the loop, so the dialog stays open and merging never
        // starts.
        if (index == selectedItems.lastIndex) {
            try {
                // The dialog is not dismissed on a finishing or destroyed activity, and an
                // exception from dismiss is only printed.
                if (!activity.
                        isFinishing && !activity
                        .isDestroyed
                )
                    dialog.dismiss()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // launchWhenResumed holds continueMerging until the activity's lifecycle is at least
            // RESUMED.
            activity.lifecycleScope.launchWhenResumed {
                    activity.continueMerging(
                        items, selections
                    )
            }
        }
    }
}
