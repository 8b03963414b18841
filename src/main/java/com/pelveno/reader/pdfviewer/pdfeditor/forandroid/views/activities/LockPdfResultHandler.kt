/*
 * Finishes a PDF lock operation for ChooseFileActivity by acting on its outcome. When an output
 * path is present, it repoints the existing PdfModel at the newly written locked file, marks it
 * password protected and refreshes any shortcut for it. It then asks the view model to rename the
 * record and passes along deletion of the original file. Finally it shows the locked message and
 * updates the file list. An empty output path means the lock failed, and sizeException decides
 * which error toast is shown.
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
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class LockPdfResultHandler(
    private val outputFilePath: String,
    private val activity: ChooseFileActivity,
    private val sizeException: String,
    private val pdfModel: PdfModel
) {
    /**
     * A non-blank outputFilePath is the only success signal; the exception text is consulted only
     * when the path is blank.
     */
    suspend fun run() {
        if (outputFilePath.isNotBlank()) {
            activity.launchIO {
                log("LockLogs", "file is locked")
                activity.pdfToolsViewModel.shouldShowRating(true)
                try {
                    // The old name, path and parent are captured before the apply block below
                    // overwrites them. A null name or path throws here and lands in the catch
                    // block.
                    val oldFileName = pdfModel.mFile_name!!
                    val oldFileAbsolutePath = pdfModel.mAbsolute_path!!
                    val oldFileParentPath = pdfModel.mParent_file
                    val newFileName = outputFilePath.getLast()
                    val newFileParentPath = File(outputFilePath).parent!!
                    log("LockLogs", "scanFile: $pdfModel")
                    // The shortcut lookup runs before pdfModel is mutated, so it matches against
                    // the original file's fields rather than the new ones.
                    val isFileExist = activity.checkIfFileShortcutExists(pdfModel)
                    pdfModel.apply {
                        this.oldFileName = oldFileName
                        oldFilePath = oldFileAbsolutePath
                        oldFileParentFileh = oldFileParentPath
                        mFile_name = newFileName
                        mAbsolute_path = outputFilePath
                        mParent_file = newFileParentPath
                        dateInDigit = System.currentTimeMillis()
                        // dateInDigit keeps milliseconds, while the readable date is built from
                        // whole seconds; for example, 1500 ms truncates to 1 second.
                        mFileDate = (System.currentTimeMillis() / 1000).getReadableDate()
                        isProtected = Pair(ProtectionType.PASSWORD_PROTECTED, 0)
                    }
                    log("LockLogs", "inApply: $pdfModel")
                    log("LockLogs", "afterApply: $pdfModel")
                    if (isFileExist) activity.updateFileShortcut(pdfModel)
                    log("LockLogs", "beforeRun: $pdfModel")
                    // Describes the original, unlocked file so it can be removed once renamed
                    val deleteFileModel = PdfModel().apply {
                        mFile_name = oldFileName
                        mAbsolute_path = oldFileAbsolutePath
                        mParent_file = oldFileParentPath
                    }
                    log("LockLogs", "deleteFile: $deleteFileModel")
                    log("LockLogs", "afterRun: $pdfModel")
                    // Deleting the original is passed as the callback of the rename, so it is tied
                    // to renameTransaction rather than run unconditionally here.
                    activity.pdfToolsViewModel.renameTransaction(pdfModel) {
                        activity.pdfToolsViewModel.deleteFile(activity, deleteFileModel)
                    }

                    log("LockLogs", "onSuccess: $pdfModel")
                    // The message is a UI call, so it is switched to the main dispatcher from the
                    // block started through launchIO.
                    withContext(Dispatchers.Main) {
                        activity.showPasswordLockedMessage()
                    }
                    // If the adapter is null, the safe call skips both the item update and
                    // updateDataAfterLock.
                    activity.filesChooserAdapter?.updateSelectedItem(pdfModel) {
                        activity.updateDataAfterLock(pdfModel)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main)
                    {
                        log("LockLogs", "failed deleted: ${pdfModel.mAbsolute_path!!}")
                        activity.binding.includedProgressLayout.progressParent.hide()
                    }
                }
            }
        } else if (sizeException == "size_exception") {
            // Both failure branches set this flag before informing the user.
            AOAGlobal.AOA_IS_NOT_LOCKING = true
            activity.toast(activity.getString(R.string.pdf_size_exception))
        } else {
            AOAGlobal.AOA_IS_NOT_LOCKING = true
            log("LockLogs", "failed to lock file")
            log("LockLogs", "---------------------")
            activity.toast(activity.getString(R.string.failed_to_lock_file))
            activity.binding.includedProgressLayout.progressParent.hide()
        }
    }
}
