/*
 * Finishes a PDF unlock. With a non-blank output path, it points the existing PdfModel at the
 * unlocked file, keeps the old name, path and parent in the old* fields, and updates the file
 * shortcut if one existed. It then passes the model to renameTransaction, whose callback calls
 * deleteFile for the old location, and puts the model into the cached file list before sorting and
 * emitting that list. A blank path or a thrown exception sets AOAGlobal.AOA_IS_NOT_LOCKING to
 * true, while success continues in the fragment's onFileLockedSuccess.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getOrderBy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getSortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.checkIfFileShortcutExists
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getLast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.updateFileShortcut
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchDefault
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

import java.io.File

suspend fun lockUnlockPdfUnlock(outputFilePath: String, thisRun: AppCompatActivity, pdfModel: PdfModel, mContext: Activity, fragment: FileListingFragment) {
    // A blank output path means the unlock gave no file, so the else branch reports failure
    // without touching the model.
    if(outputFilePath.isNotBlank()) {
        log("LockLogs","unlocked file successfully")
        thisRun.launchIO {
            kotlin.runCatching {
                // The !! reads throw if the name or path is null, and runCatching sends that to
                // onFailure, which sets the locking flag to true.
                val oldFileName = pdfModel.mFile_name!!
                val oldFilePath = pdfModel.mAbsolute_path!!
                val oldFileParent = pdfModel.mParent_file

                val mFile_name = outputFilePath.getLast()
                val mAbsolute_path = outputFilePath
                // File.parent is null for a bare file name with no directory, so the parent falls
                // back to an empty string.
                val mParent_file = File(outputFilePath).parent ?: ""
                // Checked before the model is renamed, while it still points at the old path
                val newModel = mContext.checkIfFileShortcutExists(pdfModel)
                pdfModel.oldFileName = oldFileName
                pdfModel.oldFilePath = oldFilePath
                pdfModel.oldFileParentFileh = oldFileParent
                pdfModel.mFile_name = mFile_name
                pdfModel.mAbsolute_path = mAbsolute_path
                pdfModel.mParent_file = mParent_file
                pdfModel.dateInDigit = System.currentTimeMillis()

                if (newModel) {
                    mContext.updateFileShortcut(pdfModel)
                }
                // This model holds only the old name, path and parent, so deleteFile in the rename
                // callback gets the pre-unlock location rather than the renamed pdfModel.
                val newModel2 = PdfModel().apply {
                    this.mFile_name = oldFileName
                    this.mAbsolute_path = oldFilePath
                    this.mParent_file = oldFileParent
                }
                fragment.listingViewModel.renameTransaction(pdfModel) { renamed ->
                    fragment.listingViewModel.deleteFile(mContext,newModel2)
                }

                val requiredFiles =
                    fragment.listingViewModel.getRequiredFiles(mContext.isStoragePermissionsGranted())
                (requiredFiles.value)?.data?.let { list ->
                    list.indexOfFirst { it.mAbsolute_path == oldFilePath }.takeIf { it > -1 && it < list.size }?.let {
                        list[it] = pdfModel
                    }
                    fragment.listingViewModel.performSorting(
                        list,
                        mContext.getSortType(),
                        mContext.getOrderBy()) {
                        thisRun.launchDefault {
                            emitSuccessList(requiredFiles,list)
                        }

                    }
                }
                return@runCatching requiredFiles
            }.onSuccess {
                // onFileLockedSuccess starts in its own IO coroutine once the block returns
                // without throwing.
                thisRun.launchIO {
                    fragment.onFileLockedSuccess(pdfModel,mContext,thisRun)
                }
            }.onFailure {failed ->
                AOAGlobal.AOA_IS_NOT_LOCKING = true
                log("LockLogs","failed deleted: ${pdfModel.mAbsolute_path!!}")

            }
        }

    } else {
        log("LockLogs","failed to unlock file")
        log("LockLogs","---------------------")
        AOAGlobal.AOA_IS_NOT_LOCKING = true
        thisRun.toast(thisRun.getString(R.string.failed_to_remove_password))
    }
}
