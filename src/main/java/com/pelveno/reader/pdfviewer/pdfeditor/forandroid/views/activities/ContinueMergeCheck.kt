/*
 * Handles the protection check for one file during a merge. A password-protected item opens a
 * password prompt on the main thread, and that prompt calls mergeFileManagerFiles again with the
 * items. Any other result continues the merge, but only at the last index.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChooseFileActivity.continueMergeCheck(
    result: Pair<ProtectionType, Int>,
    it: Int,
    list: ArrayList<PdfSelectionsModel>,
    dialog: Dialog, items: ArrayList<PdfSelectionsModel>,item: PdfSelectionsModel
) {
    if (result.first == ProtectionType.PASSWORD_PROTECTED) {
        val context = this
        withContext(Dispatchers.Main) {
            PasswordDialog(
                ToolType.MERGE,
                item.path,
                "\"" + item.name + "\" " + getString(R.string.is_password_protected)
            ) {
                item.password = it
                context.mergeFileManagerFiles(items)
            }.show(supportFragmentManager, null)
            // The waiting dialog is dismissed on the main thread right after the prompt is shown,
            // so it closes while the password is being asked for.
            dialog.dismiss()
        }
        return
    }
    // Earlier indexes fall through and do nothing, so continueMerging runs once, after the last
    // item has been checked.
    if (it == items.lastIndex) {
        continueMerging(dialog, items, list)
    }
}
