/*
 * Asks for the password of one protected file in the chooser list and retries the merge once it is
 * given. The prompt's callback writes the password into the PdfModel at pos, gives the list back
 * to the adapter, refreshes that row and calls mergeFiles again. Meanwhile the rest of the method
 * restores the chooser's button and hides the progress layout while the prompt waits.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityChooseFileBinding

internal suspend fun ChooseFileActivity.mergeFilesPasswordPrompt(
    path: String,
    list: ArrayList<PdfModel>,
    pos: Int,
    activity: ChooseFileActivity,
    binding: ActivityChooseFileBinding,
    dialog: Dialog
) {
    val message = "\"${list[pos].mFile_name}\" ${activity.getString(R.string.is_password_protected)}"
    val passwordDialog =
        PasswordDialog(ToolType.MERGE, path, message) {
            val model = list[pos]
            model.filePassword = it
            list[pos] = model
            activity.filesChooserAdapter?.list = list
            activity.filesChooserAdapter?.notifyItemChanged(pos)
            activity.mergeFiles(binding)
        }
    passwordDialog.show(activity.supportFragmentManager, "PasswordDialog")
    binding.tvConvertToPdf.show()
    binding.includedProgressLayout.progressParent.hide()
    // The dialog is dismissed only while the activity is alive; any error while dismissing is
    // printed and ignored.
    try {
        if (!activity.isFinishing && !activity.isDestroyed) {
            dialog.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
