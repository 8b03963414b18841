/*
 * Asks the user to confirm, then deletes the selected PDF files on an IO coroutine while a
 * progress dialog advances once per file. For each file removed from disk it also clears its media
 * store entry and shortcut, and after the last file it has the media scanner rescan every path.
 * Afterwards it removes the files from the database, drops them from selItems, emits the shorter
 * list into mStateHolder and leaves search mode. The progress dialog is dismissed on the main
 * thread with a success or error toast.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.content.Context
import android.media.MediaScannerConnection
import android.util.Log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConfirmDeleteFileDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.showImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.deleteFileShortcut
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.deleteFromMediaStore
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchDefault
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

internal fun Context.showDeleteDialog(
    fragment: FileListingFragment,
    activity: HomeActivity,
    selFiles: ArrayList<PdfModel>,
    selItems: ArrayList<PdfModel>,
    mStateHolder: MutableStateFlow<DataStates<PdfModel>?>
) {
    val deleteDialog = ConfirmDeleteFileDialog {
        // The progress dialog is sized by selFiles.size and only opens after the user confirms.
        activity.showImageImportingDialog(
            selFiles.size,
            fragment.getString(R.string.text_delete_files)
        ) { binding: LayoutDialogImportingImagesBinding, dialog ->


            fragment.mDeleteDialog = dialog
            // Stored on the fragment before work starts so the fragment can reach this dialog
            // while deletion runs.
            fragment.launchIO {
                kotlin.runCatching {
                    selFiles.forEachIndexed { index, it ->
                        run {
                            // A null path becomes an empty path, whose delete fails, so that entry
                            // is skipped but still counted in the progress.
                            val tempFile = File(it.mAbsolute_path.orEmpty())
                            // A failed delete returns false instead of throwing, so it never
                            // reaches onFailure.
                            if (tempFile.delete()) {
                                activity.let { con ->
                                    con.deleteFromMediaStore(it.mAbsolute_path.orEmpty())
                                    con.deleteFileShortcut(it)
                                }
                                // The canonical path resolves symbolic links, so the target is
                                // removed too; anything still present is tried as a file in the
                                // app's private storage by name.
                                tempFile.canonicalFile.delete()
                                if (tempFile.exists()) {
                                    activity.deleteFile(tempFile.name)
                                }
                            }
                            // Views may only be touched on the main thread; the index lets the
                            // dialog show how far the loop has got.
                            withContext(Dispatchers.Main) {
                                updateImagesImportingDialog(
                                    binding, index,
                                    selFiles
                                )
                            }
                            // The scan runs once, for all paths, after the last file; with an
                            // empty selection it never runs.
                            if (index == selFiles.lastIndex) {

                                MediaScannerConnection.scanFile(
                                    activity,
                                    selFiles.map { it.mAbsolute_path }.toTypedArray(),
                                    null
                                ) { path, uri ->
                                    if (uri != null) {
                                        // The scanner callback runs outside runCatching, so a
                                        // resolver error is logged here instead of being thrown.
                                        try {
                                            activity.contentResolver?.delete(uri, null, null)
                                        } catch (e: Exception) {
                                            Log.e("DeletingFile", "ex: ${e.message}")
                                        }
                                    }
                                }
                            }
                        }
                    }
                    fragment.listingViewModel.removeFilesFromDB(selFiles)
                    // Example: with selItems [a, b, c] and selFiles [b], selItems becomes [a, c].
                    selItems.removeAll(selFiles.toSet())
                    // invokeOnCompletion fires whether the emit finishes or is cancelled, so
                    // search mode is always left.
                    fragment.launchDefault {
                        emitListSuccessAlt(
                            mStateHolder, selItems
                        )
                    }.invokeOnCompletion {
                        fragment.launchMain {
                            exitSearchMode(activity)
                        }
                    }

                }.onSuccess {
                    // Success only means nothing threw, even if some files could not be deleted.
                    fragment.launchMain {
                        dialog.dismissDialogSafely(activity)

                        activity.toast(fragment.getString(R.string.text_delete_success))
                    }
                }.onFailure {
                    fragment.launchMain {
                        dialog.dismissDialogSafely(activity)

                        activity.toast(fragment.getString(R.string.text_delete_error))
                    }
                }
            }

        }
    }
    deleteDialog.show(fragment.childFragmentManager, null)


}
