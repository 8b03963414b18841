/*
 * Moves a locked file's model to its new output path. It saves the old name, path and parent,
 * rewrites the model, renames the database entry, updates any shortcut, and deletes the old entry.
 * It then replaces the cached device-file entry and republishes the list through emitDeviceFiles.
 * If every step succeeds, passwordLockSuccess is launched; if any step throws, only a log line is
 * written.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.recently_added

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.checkIfFileShortcutExists
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getLast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.updateFileShortcut
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchDefault
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import java.io.File

internal suspend fun renameAndRefreshFile(
    pdfModel: PdfModel,
    outputFilePath: String,
    activity: RecentlyAddedActivity
) {
    // An exception from a null !! field or a missing parent ends the block early; steps that
    // already ran, such as the database rename, are not undone.
    val result = runCatching {
        val oldFileName = pdfModel.mFile_name!!
        val oldFilePath = pdfModel.mAbsolute_path!!
        val oldFileParent = pdfModel.mParent_file
        val newFileName = outputFilePath.getLast()
        // File.parent is null for a path with no separator, such as "out.pdf", so this line throws
        // and the whole operation fails.
        val newParentFile = File(outputFilePath).parent!!
        log("LockLogs", "scanFile: $pdfModel")
        // This check runs before the fields change, so it sees the model's original name and path.
        val shortCutExists = activity.checkIfFileShortcutExists(pdfModel)
        pdfModel.oldFileName = oldFileName
        pdfModel.oldFilePath = oldFilePath
        pdfModel.oldFileParentFileh = oldFileParent
        pdfModel.mFile_name = newFileName
        pdfModel.mAbsolute_path = outputFilePath.toString()
        pdfModel.mParent_file = newParentFile.toString()
        log("LockLogs", "inApply: $pdfModel")
        log("LockLogs", "afterApply: $pdfModel")
        activity.listingViewModel.renameFileInDB(pdfModel)
        if (shortCutExists) {
            activity.updateFileShortcut(pdfModel)
        }
        log("LockLogs", "beforeRun: $pdfModel")
        // A fresh model carries the saved old values, because pdfModel itself now holds the new
        // path.
        val pdfModelOld = PdfModel().apply {
            mFile_name = oldFileName
            mAbsolute_path = oldFilePath
            mParent_file = oldFileParent
        }
        activity.listingViewModel.deleteFile(activity, pdfModelOld)
        log("LockLogs", "afterRun: $pdfModel")
        val deviceFilesFlow = activity.listingViewModel.deviceFiles
        val currentFiles = deviceFilesFlow.value?.data
        if (currentFiles != null) {
            // Replace the cached entry of the old file with the renamed one
            val index = currentFiles.indexOfFirst { it.mAbsolute_path == oldFilePath }

            // indexOfFirst returns -1 when the old path isn't in the cache; the range check then
            // skips the replacement, but the unchanged list is still emitted.
            if (index in 0 until currentFiles.size) {
                currentFiles[index] = pdfModel
            }
            activity.launchDefault {
                emitDeviceFiles(
                    deviceFilesFlow,
                    currentFiles
                )
            }
        }
        deviceFilesFlow
    }
    // This runs only when the whole block finished without throwing, so a failed rename never
    // marks the model as password-protected.
    result.onSuccess {
        activity.apply {
            launchIO { passwordLockSuccess(pdfModel, activity) }
        }
    }
    result.onFailure { throwable ->
        log("LockLogs", "failed: ${throwable.message} for file: ${pdfModel.mAbsolute_path!!}")
    }
}
