/*
 * Checks every file picked from the file manager for password protection before a merge, and asks
 * for a password for each protected one. The check callbacks share two counters that decide when
 * to move on: checkedItems counts finished checks and pendingPasswords counts open prompts. The
 * first callback, check or password, that sees every item checked and no prompt open calls
 * mergeFilesRemoveSelected.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isPasswordProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each item is checked for protection. A protected item gets a password prompt. Once every item
 * has been checked and no prompt is still waiting for a password, all items are handed on to
 * mergeFilesRemoveSelected.
 */
internal suspend fun ChooseFileActivity.mergeFileManagerFilesPasswordCheck(
    items: ArrayList<PdfSelectionsModel>,
    activity: ChooseFileActivity,
    dialog: Dialog,
    selections: ArrayList<PdfSelectionsModel>
) {
    // The counters live in the callbacks' closures; with an empty items list no check runs, so
    // nothing is handed on.
    var checkedItems = 0
    var pendingPasswords = 0
    items.forEachIndexed { index, it ->
        activity.isPasswordProtectedPdfFile(it.path) { isProtected ->
            checkedItems++
            if (isProtected.first == ProtectionType.PASSWORD_PROTECTED) {
                // For three items where only the second is protected, checkedItems is 3 but
                // pendingPasswords is 1 after the third check, so only the password callback can
                // start the merge.
                pendingPasswords++
                withContext(Dispatchers.Main) {
                    val message = "\"${it.name}\" ${activity.getString(R.string.is_password_protected)}"
                    val passwordDialog = PasswordDialog(ToolType.MERGE, it.path, message) { password ->
                        items[index] = PdfSelectionsModel(name = it.name, path = it.path, extension = it.extension, password = password)
                        pendingPasswords--
                        if (pendingPasswords == 0 && checkedItems == items.size) {
                            activity.launchMain { activity.mergeFilesRemoveSelected(items, selections, activity) }
                        }
                    }
                    passwordDialog.show(activity.supportFragmentManager, "PasswordDialog")
                    dialog.dismiss()
                }
            } else if (checkedItems == items.size && pendingPasswords == 0) {
                activity.mergeFilesRemoveSelected(items, selections, activity)
            }
        }
    }
}
