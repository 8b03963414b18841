package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.recently_added

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConvertToPdfDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.IntentKeys
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ListingClickType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.doEncryption
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.removePassword
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.State
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.WrapContentLinearLayoutManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getIntentString
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isVersionGreaterThanEqualTo
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office.ReadOfficeFilesActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing.FileListingAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing.FileListingViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.FragmentFileListingBinding
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecentlyAddedActivity : BaseActivity<FragmentFileListingBinding>(FragmentFileListingBinding::inflate) {

    private val listingViewModel: FileListingViewModel by viewModel()
    private val fileType: String? by lazyAndroid {
        getIntentString(IntentKeys.FILE_TYPE)
    }

    private val adapter: FileListingAdapter by lazyAndroid {
        FileListingAdapter { type: ListingClickType, model: PdfModel, _: Picasso? ->
            when (type) {
                ListingClickType.OPEN_FILE -> listingViewModel
                ListingClickType.SHOW_LISTING_SHEET -> showListingBS(model)
                else -> {}
            }
        }
    }


    override fun FragmentFileListingBinding.bindViews() {

        // Pull-to-refresh is off. The list only changes through loadData() or an explicit
        // fetchDeviceFiles().
        srlFiles.isEnabled = false

        rvFiles.layoutManager = WrapContentLinearLayoutManager(this@RecentlyAddedActivity)
        rvFiles.adapter = adapter


    }

    override fun FragmentFileListingBinding.bindListeners() {

        ivScrollTop.setSmartClickListener {
            rvFiles.scrollToPosition(0)
        }


    }

    override fun FragmentFileListingBinding.bindObservers() {

        // Collection runs on IO. Each branch of handleData switches to the main thread before it
        // touches views.
        launchIO {
            listingViewModel.deviceFiles.collect {
                handleData(it)
            }
        }
    }

    /**
     * Maps a state to visible layouts. Loading shows only the progress view. Success with an empty
     * list shows the no-files layout. Failed shows it along with a toast.
     */
    private fun FragmentFileListingBinding.handleData(dataState: DataStates<PdfModel>) {
        when (dataState) {
            is DataStates.Loading -> launchMain {
                layoutNoFiles.root.hide()
                rvFiles.hide()
                layoutProgress.root.show()
            }
            is DataStates.Success -> launchIO {
                val files = dataState.data
                launchMain {
                    if (files.isEmpty()) {
                        showNoFilesLayout()
                    } else {
                        layoutProgress.root.hide()
                        layoutNoFiles.root.hide()
                        rvFiles.show()
                        adapter.submitList(files)
                    }
                }
            }
            is DataStates.Failed -> {

                showNoFilesLayout()
                toast(getString(R.string.failed_to_fetch_files_please_try_again))
            }
        }
    }


    /**
     * Fetches only when there is no state yet or the last fetch failed. A loading or successful
     * state is reused, so calling this again does not restart a scan.
     */
    override fun FragmentFileListingBinding.loadData() {
        if (isStoragePermissionsGranted())
            launchIO {
                val value = listingViewModel.deviceFiles.value
                if (value != null) {
                    if (value.status == State.FAILED) {
                        listingViewModel.fetchDeviceFiles()
                    }
                } else listingViewModel.fetchDeviceFiles()
            }
        else {

            // Below Android 11 the permission can be granted while this screen is paused.
            // Re-checking on every resume calls loadData() once the grant is seen, and loadData()
            // only fetches again if there is no state yet or the last one failed.
            if (!isVersionGreaterThanEqualTo(Build.VERSION_CODES.R))
                launchMain {
                    // Load the files once the storage permission has been granted
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        if (isStoragePermissionsGranted()) loadData()
                    }
                }

            // Without permission, show the empty layout instead of a spinner that would never
            // finish.
            srlFiles.isEnabled = false
            layoutProgress.root.hide()
            showNoFilesLayout()
        }
    }


    private fun FragmentFileListingBinding.showNoFilesLayout() {
        launchMain {
            // Clearing the adapter keeps stale rows from reappearing when rvFiles is shown again.
            adapter.submitList(null)
            rvFiles.hide()
            layoutProgress.root.hide()
            layoutNoFiles.root.show()
            layoutNoFiles.tvNoItemFound.text = getString(R.string.error_no_files_found)
            // Stops any refresh spinner left running. Pull-to-refresh is otherwise disabled here.
            srlFiles.isRefreshing = false
        }
    }

    private fun openNextActivity(model: PdfModel, adShown: Boolean = false) {
        // The model is passed as JSON under "PDF_MODEL". The reader activities are expected to
        // decode it from that key.
        val data = "PDF_MODEL" to Gson().toJson(model)
        val adShownInterstitial = "SHOWN_INTERSTITIAL_AD" to adShown

        // The match is exact and case-sensitive. Every other fileType, including null, opens in
        // the office reader.
        if (model.fileType == "PDF") {
            val intent = Intent(this, ReadPdfFileActivity::class.java)
            fillIntentArguments(intent, arrayOf(data, adShownInterstitial))
            startActivity(intent)
            animateActivity(false)
        } else {
            val intent = Intent(this, ReadOfficeFilesActivity::class.java)
            fillIntentArguments(intent, arrayOf(data, adShownInterstitial))
            startActivity(intent)
            animateActivity(false)
        }
    }

    private fun showListingBS(model: PdfModel) {

        listingViewModel.checkBookmarkStatus(model) { isBookmark ->

            log("BookmarkIssue", "checkBookmarkStatus: isBookmark: $isBookmark")

        }

    }

    private fun lockUnlockPDF(pdfModel: PdfModel) {

        // A null result from isProtected() falls through to the else branch. It shows the path,
        // which is the text "null" if mAbsolute_path is null.
        when (pdfModel.isProtected()?.first) {

            ProtectionType.NOT_PROTECTED -> {

                // Lock flow: ask for a password, show a progress dialog, encrypt, then media-scan
                // the output, refetch the list and dismiss the dialog.
                PasswordDialog(ToolType.LOCK) { password ->
                    log("LockLogs", "locking file")

                    val title = getString(R.string.locking_pdf_please_wait)
                    ConvertToPdfDialog(title) { dialog ->

                        doEncryption(this@RecentlyAddedActivity, pdfModel.mAbsolute_path!!, password) { outputFilePath, sizeException ->
                            MediaScannerConnection.scanFile(this@RecentlyAddedActivity, arrayOf(outputFilePath), null) { _, _ ->
                                launchMain {
                                    // The scan callback is not tied to the main thread. launchMain
                                    // moves the refetch there, so the new file shows up in the
                                    // list.
                                    listingViewModel.fetchDeviceFiles()
                                }.invokeOnCompletion {
                                    // Dismiss only after the refresh coroutine has finished, and
                                    // skip it once the activity is finishing or destroyed. The try
                                    // block keeps a failed dismiss from crashing the callback.
                                    try {
                                        if (!isFinishing && !isDestroyed) {
                                            dialog.dismiss()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }.show(supportFragmentManager, null)

                }.show(supportFragmentManager, "PasswordDialog")
            }
            ProtectionType.PASSWORD_PROTECTED -> {

                // The path must be non-null here. The !! throws before any dialog is shown.
                PasswordDialog(ToolType.UNLOCK, pdfModel.mAbsolute_path!!) { password ->
                    val title = getString(R.string.unlocking_lock_please_wait)
                    ConvertToPdfDialog(title) { dialog ->
                        log("LockLogs", "removing password")
                        removePassword(this@RecentlyAddedActivity, pdfModel.mAbsolute_path!!, password) { outputFilePath ->
                            MediaScannerConnection.scanFile(this@RecentlyAddedActivity, arrayOf(outputFilePath), null) { _, _ ->
                                launchMain {
                                    listingViewModel.fetchDeviceFiles()
                                }.invokeOnCompletion {
                                    try {
                                        if (!isFinishing && !isDestroyed) {
                                            dialog.dismiss()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }.show(supportFragmentManager, null)
                }.show(supportFragmentManager, null)
            }

            else -> {
                AlertMessageDialog(pdfModel.mAbsolute_path.toString()) {}
                    .show(supportFragmentManager, null)
            }
        }
    }
}
