/*
 * Deletes a PDF's file from storage, clears its media and shortcut entries, removes its database
 * record, and drops it from the listing's current file list. The database removal and the list
 * update run even when deleting the file fails. The coroutine switches to Dispatchers.Default only
 * for the final emit.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.media.MediaScannerConnection
import android.util.Log

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.deleteFileShortcut
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.deleteFromMediaStore
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

internal class DeleteModelTask(
    private val model: PdfModel, private val activity: HomeActivity, private val fragment: FileListingFragment
) {
    suspend fun execute() {
        // A null path becomes File(""), whose delete fails, so the cleanup block is skipped.
        val deleteFile = File(model.mAbsolute_path ?: "")
        if (deleteFile.delete()) {
            activity.deleteFromMediaStore(model.mAbsolute_path ?: "")
            activity.deleteFileShortcut(model)

            // Tries the delete again on the canonical path.
            val file = deleteFile.canonicalFile
            file.delete()

            // If the file survives, Context.deleteFile removes a file with the same name from the
            // app's private files directory.
            if (deleteFile.exists()) {
                activity.deleteFile(deleteFile.name)
            }
        }

        // The scan reports back asynchronously. A non-null uri means the media store still lists
        // the path, so that entry is deleted and any failure is only logged.
        MediaScannerConnection.scanFile(activity, arrayOf(model.mAbsolute_path ?: ""), null) { _, uri ->
            if (uri != null) {
                try {
                    activity.contentResolver?.delete(uri, null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("DeletingFile", "ex: ${e.message}")
                }
            }
        }

        fragment.listingViewModel.removeFileFromDB(model)

        // Works on the list the LiveData already holds. If it has no value yet, nothing is
        // emitted.
        val liveData = fragment.listingViewModel.getRequiredFiles(activity.isStoragePermissionsGranted())
        val filesListing = liveData.value?.data
        if (filesListing != null) {
            filesListing.remove(model)
            withContext(Dispatchers.Default) {
                emitListSuccessAlt(liveData, filesListing)
            }
        }
    }
}
