/*
 * Runs a row action (delete, share or duplicate) on the items the user has selected in the file
 * list. It first loads the required files from the fragment's view model. It then checks that the
 * fragment is attached and its activity is a live HomeActivity before reading the selection from
 * the adapter. An empty selection only shows a toast. Otherwise delete opens a dialog on the main
 * thread, share sends an intent for several files, and duplicate copies on IO behind a wait
 * dialog.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConvertToPdfDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.RowAction
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isVersionGreaterThanEqualTo
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PerformSelectedItemsAction(private val fragment: FileListingFragment, private val activity: Activity, private val rowAction: RowAction) {
    internal suspend fun execute() {
        // The storage permission state is passed in, and the result is read once through value; if
        // value or its data is null, the method does nothing.
        val requiredFiles = fragment.listingViewModel.getRequiredFiles(isStoragePermissionsGranted(activity))
        requiredFiles.value?.data?.let { data ->
            fragment.apply {
                // Work only continues while the fragment is attached and has a host activity, so
                // dialogs and fragment managers used below are valid.
                if ((activity != null && isAdded && !isDetached)) {
                    activity?.apply {
                        try {
                            if (!isFinishing && !isDestroyed) {
                                (this as? HomeActivity)?.let { home ->
                                    val selectedItems = adapter.currentList.filter { it.isSelected } as ArrayList<PdfModel>
                                    if (selectedItems.size < 1) {
                                        // Only the empty and delete branches switch to the main
                                        // dispatcher; share and duplicate run on the caller's
                                        // dispatcher.
                                        withContext(Dispatchers.Main) {
                                            showChooseFileToast(home, fragment)
                                        }
                                    } else
                                        when (rowAction) {
                                            RowAction.DELETE_FILE -> {
                                                withContext(Dispatchers.Main) {
                                                    // The dialog gets the selection, the full data list
                                                    // and the requiredFiles holder.
                                                    home.showDeleteDialog(fragment, home, selectedItems, data, requiredFiles)
                                                }
                                            }
                                            RowAction.SHARE_FILE -> {
                                                val context: Context = home
                                                try {
                                                    log("shareLogs", "shareMultipleFiles fileSize: ${selectedItems.size}")
                                                    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                                                    // The MIME type for the whole batch comes from the
                                                    // first selected item only; a null path becomes an
                                                    // empty string.
                                                    val path = selectedItems.first().mAbsolute_path ?: ""
                                                    var extension = MimeTypeMap.getFileExtensionFromUrl(path)
                                                    // Fall back to the text after the last dot when the path can't be parsed as a URL
                                                    if (extension.isNullOrBlank()) {
                                                        // For "/docs/a.pdf" this gives "pdf"; with no dot,
                                                        // lastIndexOf is -1 and the whole path is kept.
                                                        extension = path.substring(path.lastIndexOf(".") + 1)
                                                    }
                                                    // json is mapped directly and is not looked up in
                                                    // MimeTypeMap; any other extension is lowercased
                                                    // first, so "PDF" and "pdf" match alike.
                                                    val mimeType = if (extension.equals("json", true)) {
                                                        "application/json"
                                                    } else {
                                                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
                                                    }
                                                    intent.type = if (mimeType.isNullOrBlank()) "*/*" else mimeType
                                                    val uris = ArrayList<Uri>()
                                                    if (isVersionGreaterThanEqualTo(24)) {
                                                        for (model in selectedItems) {
                                                            // A null path throws here. The catch below logs it,
                                                            // and nothing is shared.
                                                            uris.add(FileProvider.getUriForFile(context, context.packageName, File(model.mAbsolute_path!!)))
                                                        }
                                                        // The read grant, subject and promo text are added
                                                        // only on the FileProvider branch.
                                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                                                        intent.putExtra(
                                                            Intent.EXTRA_TEXT,
                                                            context.getString(R.string.text_app_download_text) + " \n " + context.getString(R.string.app_share_link)
                                                        )
                                                    } else {
                                                        for (model in selectedItems) {
                                                            uris.add(Uri.fromFile(File(model.mAbsolute_path!!)))
                                                        }
                                                    }
                                                    intent.putExtra(Intent.EXTRA_STREAM, uris)
                                                    // Set to false before the chooser opens; nothing
                                                    // here sets it back.
                                                    AOAGlobal.AOA_POSSIBLE = false
                                                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.text_share_file)))
                                                    // Skipped if anything above throws, because the
                                                    // exception jumps straight to the catch below.
                                                    home.searchMode(false)
                                                } catch (e: Exception) {
                                                    log("ShareLogs", "exception: ${e.message}")
                                                }
                                            }
                                            RowAction.DUPLICATE_FILE -> {
                                                // The dialog's callback argument is forwarded to
                                                // duplicateFilesAndSort, which runs through
                                                // launchIO; the dialog is shown with the fragment's
                                                // parent fragment manager.
                                                ConvertToPdfDialog(fragment.getString(R.string.duplicating_files_please_wait)) {
                                                    fragment.launchIO {
                                                        duplicateFilesAndSort(home, selectedItems, fragment, data, requiredFiles, it)
                                                    }
                                                }.show(parentFragmentManager, null)
                                            }
                                            else -> {
                                            }
                                        }
                                }
                            }
                        } catch (e: Exception) {
                            // Failures in the delete and duplicate branches end up here; share
                            // failures are logged by their own catch, and other RowAction values
                            // do nothing.
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
