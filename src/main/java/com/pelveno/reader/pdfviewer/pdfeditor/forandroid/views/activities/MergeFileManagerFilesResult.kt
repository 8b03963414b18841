/*
 * Handles the protection check for one file-manager file while building a merge selection. A
 * password-protected file opens a password prompt that stores the entered password on its model
 * and calls mergeFileManagerFiles with selections1, and the calling dialog is dismissed. Any other
 * result adds the file to items, tagged as an APP selection. Once the index reaches the last
 * selected slot, selections is reconciled against items.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

fun ChooseFileActivity.mergeFileManagerFilesResult(
    result: Pair<ProtectionType, Int>,
    path: String,
    mFileList: ArrayList<PdfModel>,
    position: Int,
    items: ArrayList<PdfSelectionsModel>,
    it: Int,
    selectedItemsCount: ArrayList<Int>,
    selections: java.util.ArrayList<PdfSelectionsModel>,
    selections1: java.util.ArrayList<PdfSelectionsModel>,
    dialog: Dialog
) {
    if (result.first == ProtectionType.PASSWORD_PROTECTED ) {

        PasswordDialog(
            ToolType.MERGE,
            path,
            "\"" + mFileList[position].mFile_name + "\" " + getString(R.string.is_password_protected)
        ) {
            // The model is read and written back at the same position, so the adapter's list
            // receives the updated password.
            val pdf = mFileList[position]
            pdf.filePassword = it
            mFileList[position] = pdf

            filesChooserAdapter?.list = mFileList
            mergeFileManagerFiles(selections1)

        }.show(supportFragmentManager, "PasswordDialog")
        try {
            if (!isFinishing && !isDestroyed) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return

    }
    items.add(
        PdfSelectionsModel(

            name = mFileList[position].mFile_name ?: "",
            path = path,
            password = mFileList[position].filePassword,
            size = mFileList[position].mFile_size,
            date = mFileList[position].mFileDate,
            type = "APP"
        )
    )



    if (it == selectedItemsCount.lastIndex) {
        // Drop app-picked selections that were deselected, then skip items that are already selected
        selections.removeAll {type-> items.filter { it.path == type.path }.isEmpty() && type.type=="APP" }
        // Example: with selections holding A(APP) and B(APP), and items holding B and C, the line
        // above drops A. This line removes B from items, and addAll leaves selections as B, C.
        items.removeAll { selections.filter { x-> x.path == it.path}.isNotEmpty() }
        selections.addAll(items)
    }

}
