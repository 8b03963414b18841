/*
 * After an unlock has written a new file at outputPath, repoints the PdfModel from the locked file
 * to that path, marks it unprotected and refreshes its shortcut if one exists. It then renames the
 * entry in the database and deletes the old one. Work on the UI switches to the main dispatcher to
 * show a toast and, for non-premium users, the paywall, and finally refreshes the adapter. Any
 * exception resets the locking flag and hides the progress layout.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.checkIfFileShortcutExists
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getLast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.updateFileShortcut
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// Updates the entity and database after a file has been unlocked
internal suspend fun ChooseFileActivity.finishUnlockedFile(
    file: PdfModel,
    outputPath: String
) {
    try {
        // The !! calls throw if the name or path is null, so control goes to the catch below.
        val oldFileName = file.mFile_name!!
        val oldAbsolutePath = file.mAbsolute_path!!
        val oldParentFile = file.mParent_file

        val newFileName = outputPath.getLast()
        val newAbsolutePath = outputPath
        val newParentPath = File(outputPath).parent!!

        // This check runs while the entity still holds its old name and path, and the update below
        // happens only when it returned true.
        val isShortcutCreated =
            checkIfFileShortcutExists(this@finishUnlockedFile, file)  //if shortcut is created of this entity then update it
        file.apply {
            this.oldFileName = oldFileName
            oldFilePath = oldAbsolutePath
            oldFileParentFileh = oldParentFile
            mFile_name = newFileName
            mAbsolute_path = newAbsolutePath
            mParent_file = newParentPath
            dateInDigit = System.currentTimeMillis()
            // dateInDigit keeps milliseconds while the readable date is built from seconds, so
            // 5000 ms becomes 5.
            mFileDate = getReadableDate(System.currentTimeMillis() / 1000)
            isProtected = Pair(ProtectionType.NOT_PROTECTED, 0)
        }
        if (isShortcutCreated) {
            updateFileShortcut(this@finishUnlockedFile, file)//update shortcut
        }
        //Make Model which is going to be deleted
        val model = PdfModel().apply {
            mFile_name = oldFileName
            mAbsolute_path = oldAbsolutePath
            mParent_file = oldParentFile
        }
        //Rename and delete  old file from database

        pdfToolsViewModel.renameTransaction(file) {
            pdfToolsViewModel.deleteFile(this@finishUnlockedFile, model)
        }
        log("LockLogs", "deleteFile: ${model}")
        log("LockLogs", "afterRun: $file")
        //make changes in ui
        withContext(Dispatchers.Main) {
            // The flag is set on both the success and failure paths.
            AOAGlobal.AOA_IS_NOT_LOCKING = true
            val message = getString(R.string.file_is_unlocked)
            toast(this@finishUnlockedFile, message)
            // Only non-premium users reach the paywall, and pendingPostUnlockAd is set before it
            // opens.
            if (!homeViewModel.readPremiumStatus()) {
                pendingPostUnlockAd = true
                showPaywall(source = "choose_file_premium")
            }
        }
        // This runs outside the main-thread block, and the safe call skips it when there is no
        // adapter.
        filesChooserAdapter?.updateSelectedItem(file) {
            updateDataListAfterLockUnlock(file)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            AOAGlobal.AOA_IS_NOT_LOCKING = true
            log("LockLogs", "failed deleted: ${file.mAbsolute_path}")
            binding.includedProgressLayout.progressParent.hide()
        }
    }
}
