/*
 * Handles the outcome of removing a PDF's password, where a non-blank output path means success
 * and a blank one means failure. On success, an IO coroutine points the PdfModel at the unlocked
 * file while keeping its previous name, path and parent in the old fields. It then renames the
 * database entry, updates any existing shortcut, deletes the entry of the previous file, swaps the
 * model into the listing's device file list and re-emits that list. After that,
 * passwordUnlockSuccess runs on another IO coroutine.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.recently_added

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.checkIfFileShortcutExists
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getLast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.updateFileShortcut
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchDefault
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

import java.io.File

class PdfUnlockResultAction(
    private val outputFilePath: String,
    private val activity: RecentlyAddedActivity,
    private val pdfModel: PdfModel,
) {

    fun run() {

        if (outputFilePath.isNotBlank()) {
            log("LockLogs", "unlocked file successfully")
            activity.launchIO {

                runCatching {

                    // If the name or path is null, the !! throws inside runCatching, so nothing
                    // below runs and only the failure log is written.
                    val lastFileName = pdfModel.mFile_name!!
                    val lastFilePath = pdfModel.mAbsolute_path!!
                    val lastFileParent = pdfModel.mParent_file

                    val newFileName = outputFilePath.getLast()
                    // For example, "/a/b/x.pdf" gives "/a/b"; a path with no parent makes the !!
                    // throw.
                    val newFileParent = File(outputFilePath).parent!!

                    // The check runs before the model is changed, so it sees the previous file's
                    // values.
                    val isLongcutExists = checkIfFileShortcutExists(activity, pdfModel)
                    pdfModel.apply {

                        // keep the old location and point the model to the unlocked file
                        oldFileName = lastFileName
                        oldFilePath = lastFilePath
                        oldFileParentFileh = lastFileParent

                        mFile_name = newFileName
                        mAbsolute_path = outputFilePath
                        mParent_file = newFileParent
                        activity.listingViewModel.renameFileInDB(this)

                        // here edit file in shortcut manager
                        if (isLongcutExists) {
                            updateFileShortcut(activity, this)
                        }

                    }

                    // A separate model is needed because pdfModel now holds the new file's values,
                    // and the delete must target the old path.
                    val currentFileModel = PdfModel().apply {
                        mFile_name = lastFileName
                        mAbsolute_path = lastFilePath
                        mParent_file = lastFileParent
                    }

                    // remove the entry of the old file
                    activity.listingViewModel.deleteFile(activity, currentFileModel)

                    val deviceFilesFlow = activity.listingViewModel.deviceFiles
                    // If the flow has no value or no data, the list update and re-emit are
                    // skipped.
                    val list = deviceFilesFlow.value?.data

                    list?.let { fileList ->
                        // find index of the last file
                        val indexOfFile =
                            fileList.indexOfFirst { it.mAbsolute_path == lastFilePath }

                        // indexOfFirst returns -1 when no item has the old path, so in that case
                        // the list is emitted unchanged.
                        if (indexOfFile > -1 && indexOfFile < fileList.size) {
                            fileList[indexOfFile] = pdfModel
                        }

                        // here update the flow
                        activity.launchDefault {
                            // The same list instance, already modified in place, is emitted.
                            activity.emitUnlockedFiles(deviceFilesFlow, fileList)
                        }
                    }
                    // return the flow
                    deviceFilesFlow
                }.onSuccess { flow ->

                    activity.launchIO {
                        // The flow returned by the block is not used here.
                        passwordUnlockSuccess(pdfModel, activity)
                    }
                }.onFailure {
                    // A failure is only logged; the user is not shown a message on this path.
                    log("LockLogs", "failed deleted: ${pdfModel.mAbsolute_path!!}")
                }
            }

        } else {
            log("LockLogs", "failed to unlock file")
            log("LockLogs", "---------------------")
            with(activity) {
                // A blank output path is treated as a failed unlock, and the user is told the
                // password could not be removed.
                toast(activity, activity.getString(R.string.failed_to_remove_password))
            }
        }
    }
}
