/*
 * Finishes a lock attempt for one PDF. A non-blank output path means success, the exact
 * "size_exception" marker means the file was too large, and anything else is a general failure. On
 * success it repoints the model to the new path, refreshes any shortcut, and stores the rename and
 * removes the old entry through listingViewModel. It then patches and re-sorts the held list,
 * emits it, and calls protectPdfFile. Any error thrown inside runCatching is only logged and
 * resets AOAGlobal.AOA_IS_NOT_LOCKING.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getOrderBy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getSortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.checkIfFileShortcutExists
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getLast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.updateFileShortcut
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchDefault
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import java.io.File

internal suspend fun FileListingFragment.handleLockOutcome(
    outputFilePath: String,
    thisRun: AppCompatActivity,
    sizeException: String,
    activity: Activity,
    pdfModel: PdfModel
) {
    if (outputFilePath.isNotBlank()) {
        log("LockLogs", "file is locked")
        thisRun.launchIO {
            runCatching {
                // The old name, path and parent are copied first because the apply block below
                // overwrites them. A null name, path or new parent makes !! throw, which lands in
                // onFailure.
                val mFileName = pdfModel.mFile_name!!
                val mAbsolutePath = pdfModel.mAbsolute_path!!
                val mParentpPath = pdfModel.mParent_file

                val fileName = getLast(outputFilePath)
                val mParentFile = File(outputFilePath).parent!!
                log("LockLogs", "scanFile: $pdfModel")

                // Queried before the fields change, so the check sees the model's pre-rename
                // values.
                val containsFileShortcut = activity.checkIfFileShortcutExists(pdfModel)

                pdfModel.apply {
                    oldFileName = mFileName
                    oldFilePath = mAbsolutePath
                    oldFileParentFileh = mParentpPath
                    mFile_name = fileName
                    mAbsolute_path = outputFilePath
                    mParent_file = mParentFile
                    dateInDigit = System.currentTimeMillis()
                }

                log("LockLogs", "inApply: $pdfModel")

                log("LockLogs", "afterApply: $pdfModel")

                if (containsFileShortcut) {
                    activity.updateFileShortcut(pdfModel)
                }

                log("LockLogs", "beforeRun: $pdfModel")

                // Entry describing the file at its previous location, removed once the rename is stored
                val updatePdf = PdfModel().apply {
                    mFile_name = mFileName
                    mAbsolute_path = mAbsolutePath
                    mParent_file = mParentpPath
                }
                // deleteFile runs from the rename callback, so the old-location entry is removed
                // only after renameTransaction calls back.
                listingViewModel.renameTransaction(pdfModel) { isUpdated ->
                    listingViewModel.deleteFile(activity, updatePdf)
                }

                log("LockLogs", "afterRun: $pdfModel")

                val requiredFiles =
                    listingViewModel.getRequiredFiles(activity.isStoragePermissionsGranted())
                requiredFiles.value?.data?.let { originalArray ->

                    val index =
                        originalArray.indexOfFirst { it.mAbsolute_path == mAbsolutePath }
                    // indexOfFirst gives -1 when no entry has the old path, and the list is then
                    // sorted and emitted without a replacement. For example, the old path at
                    // position 3 of a 10-item list puts the renamed model at 3.
                    if (index > -1 && index < originalArray.size)
                        originalArray[index] = pdfModel


                    // Emission waits for performSorting's callback and is launched on the default
                    // dispatcher, emitting the same originalArray instance.
                    listingViewModel.performSorting(
                        originalArray,
                        activity.getSortType(),
                        activity.getOrderBy()
                    ) {
                        thisRun.launchDefault {
                            requiredFiles.emitSuccessList(originalArray)
                        }
                    }
                }
                requiredFiles
            }.onSuccess {
                thisRun.launchIO {
                    protectPdfFile(pdfModel, activity, thisRun, this@handleLockOutcome)
                }
            }.onFailure {
                AOAGlobal.AOA_IS_NOT_LOCKING = true
                log("LockLogs", "failed: ${it.message} for file: ${pdfModel.mAbsolute_path}")
            }
        }
    } else if (sizeException == "size_exception") {
        // Only an exact "size_exception" selects the size message; any other value with a blank
        // path falls to the generic failure below.
        AOAGlobal.AOA_IS_NOT_LOCKING = true
        thisRun.toast(thisRun.getString(R.string.pdf_size_exception))
    } else {
        log("LockLogs", "failed to lock file")
        log("LockLogs", "---------------------")
        AOAGlobal.AOA_IS_NOT_LOCKING = true
        activity.toast(thisRun.getString(R.string.failed_to_lock_file))
    }
}
