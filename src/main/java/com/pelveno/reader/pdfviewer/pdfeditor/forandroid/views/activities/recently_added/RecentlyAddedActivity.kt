/*
 * Shows the device files whose timestamps fall in the last seven days, narrowed to the file type
 * passed in the launching intent, and opens a tapped file in a reader screen. Data flows from the
 * view model's deviceFiles state, collected on an IO coroutine, through handleData, which switches
 * between the loading, empty and list layouts. Successful results are filtered in
 * handleFilteredData and handed to the adapter on the main thread. loadData asks the view model to
 * fetch only when nothing is cached or the last fetch failed. Without storage permission, the
 * empty layout is shown and, below Android R, permission is re-checked on each resume.
 */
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
import android.view.LayoutInflater
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.checkPermissionRationale
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getTimestampFor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class RecentlyAddedActivity : BaseActivity<FragmentFileListingBinding>(FragmentFileListingBinding::inflate) {

    internal val listingViewModel: FileListingViewModel by viewModel()
    /**
     * Read lazily from the intent; the value "ALL" turns off type filtering, and any other value
     * must equal a file's fileType exactly.
     */
    private val fileType: String? by lazyAndroid {
        getIntentString(IntentKeys.FILE_TYPE)
    }

    /**
     * Built on first use; only OPEN_FILE and SHOW_LISTING_SHEET clicks are acted on, other click
     * types are ignored, and the Picasso argument is not used.
     */
    private val adapter: FileListingAdapter by lazyAndroid {
        FileListingAdapter { type: ListingClickType, model: PdfModel, _: Picasso? ->
            when (type) {
                ListingClickType.OPEN_FILE -> openNextActivity(model)
                ListingClickType.SHOW_LISTING_SHEET -> showListingBS(model)
                else -> {}
            }
        }
    }


    override fun FragmentFileListingBinding.bindViews() {

        // Pull-to-refresh starts disabled, so no refresh gesture is available until resetFileList
        // turns it on.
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

        // Each emission of deviceFiles, including null, goes to handleData for as long as this
        // coroutine lives.
        launchIO {
            listingViewModel.deviceFiles.collect {
                handleData(it)
            }
        }
    }

    /**
     * A null state matches no branch and leaves the screen as it is.
     */
    private fun FragmentFileListingBinding.handleData(dataState: DataStates<PdfModel>?) {
        when (dataState) {
            is DataStates.Loading -> launchMain {
                layoutNoFiles.root.hide()
                rvFiles.hide()
                layoutProgress.root.show()
            }
            // Only files added in the last days, of the chosen type, are listed.
            is DataStates.Success -> launchIO {
                // Filtering runs off the main thread, and handleFilteredData switches to the main
                // thread itself before touching views.
                handleFilteredData(dataState, this@handleData)
            }
            is DataStates.Failed -> {

                showNoFilesLayout()
                toast(getString(R.string.failed_to_fetch_files_please_try_again))
            }
            else -> {}
        }
    }


    /**
     * A cached successful result is reused as is, so the view model fetches only when there is no
     * value yet or the last status was FAILED.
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

            // On Android R and above this resume hook is not set up, so loading waits until
            // loadData is called again.
            if (!isVersionGreaterThanEqualTo(Build.VERSION_CODES.R))
                launchMain {
                    // Load the files once the storage permission has been granted
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        if (isStoragePermissionsGranted()) loadData()
                    }
                }

            // Until permission is granted the screen stays in the empty state with no spinner and
            // no refresh gesture.
            srlFiles.isEnabled = false
            layoutProgress.root.hide()
            showNoFilesLayout()
        }
    }


    /**
     * Runs on the main thread and clears the adapter, so no rows from an earlier result stay
     * visible behind the empty message.
     */
    private fun FragmentFileListingBinding.showNoFilesLayout() {
        launchMain {
            adapter.submitList(null)
            rvFiles.hide()
            layoutProgress.root.hide()
            layoutNoFiles.root.show()
            layoutNoFiles.tvNoItemFound.text = getString(R.string.error_no_files_found)
            srlFiles.isRefreshing = false
        }
    }

    /**
     * The model travels as Gson JSON under "PDF_MODEL", and adShown travels under
     * "SHOWN_INTERSTITIAL_AD", which is false unless a caller passes true.
     */
    private fun openNextActivity(model: PdfModel, adShown: Boolean = false) {
        val data = "PDF_MODEL" to Gson().toJson(model)
        val adShownInterstitial = "SHOWN_INTERSTITIAL_AD" to adShown

        // Only the exact string "PDF" opens the PDF reader; every other type, including null, goes
        // to the office reader.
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

    /**
     * Only checks and logs the bookmark status of the model; nothing else is shown.
     */
    private fun showListingBS(model: PdfModel) {

        listingViewModel.checkBookmarkStatus(model) { isBookmark ->

            log("BookmarkIssue", "checkBookmarkStatus: isBookmark: $isBookmark")

        }

    }

    /**
     * A null protection result falls to the else branch, and both dialog branches throw if
     * mAbsolute_path is null because of the non-null assertions.
     */
    private fun lockUnlockPDF(pdfModel: PdfModel) {

        when (pdfModel.isProtected()?.first) {

            ProtectionType.NOT_PROTECTED -> {

                // Chain of steps: the password dialog, then a progress dialog, then encryption,
                // then a media scan of the output path, then a refetch on the main thread, and the
                // progress dialog closes last.
                PasswordDialog(ToolType.LOCK) { password ->
                    log("LockLogs", "locking file")

                    val title = getString(R.string.locking_pdf_please_wait)
                    ConvertToPdfDialog(title) { dialog ->

                        doEncryption(this@RecentlyAddedActivity, pdfModel.mAbsolute_path!!, password) { outputFilePath, sizeException ->
                            MediaScannerConnection.scanFile(this@RecentlyAddedActivity, arrayOf(outputFilePath), null) { _, _ ->
                                launchMain {
                                    // The refetch updates deviceFiles, so the collector started in
                                    // bindObservers redraws the list with the changed file.
                                    listingViewModel.fetchDeviceFiles()
                                }.invokeOnCompletion {
                                    try {
                                        // The progress dialog is dismissed only while the activity
                                        // is still alive, because the scan callback can arrive
                                        // after it finishes; any exception from dismiss is printed
                                        // and swallowed.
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

                // Mirror of the lock flow, except that the dialog receives the file path and
                // removePassword reports only an output path.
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
                // Shows the file path in an alert; a null path shows as the text "null".
                AlertMessageDialog(pdfModel.mAbsolute_path.toString()) {}
                    .show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Logs the size of each emitted list, or null when there is no data, and then passes the state
     * on to handleData for the given binding.
     */
    private inner class BindObserversCollector(

        private val binding: FragmentFileListingBinding,

        ) : FlowCollector<DataStates<PdfModel>?> {
        override suspend fun emit(value: DataStates<PdfModel>?) {
            val deviceFiles = value?.data?.size
            log("CurrentTabLogs", "bindObservers: deviceFiles: $deviceFiles")
            binding.handleData(value)
        }

    }

    /**
     * Puts the screen back into its loading look with an empty adapter, and is the only place that
     * turns pull-to-refresh on.
     */
    private suspend fun resetFileList(binding: FragmentFileListingBinding) {
        hide(binding.rvFiles)
        binding.srlFiles.isEnabled = true
        binding.srlFiles.isRefreshing = false
        show(binding.layoutProgress.root)
        hide(binding.layoutNoFiles.root)
        adapter.submitList(null)
    }
    private suspend fun handleFilteredData(
        states: DataStates<PdfModel>,
        binding: FragmentFileListingBinding,
    ) {
        // The cast assumes the caller passed a Success state, as handleData does.
        val data = (states as DataStates.Success).data
        if (data == null) {
            binding.showNoFilesLayout()
        }else {
            // Keep only files added within the last 7 days that match the selected file type
            val last7DaysTimesetamp = getTimestampFor(-7)
            val lastWeekList: MutableList<PdfModel> = mutableListOf()
            for(item in data) {
                if(item.dateInDigit > last7DaysTimesetamp){
                    if(fileType=="ALL"){
                        lastWeekList.add(item)
                    }else {
                        // If the intent carried no type, fileType is null and only items whose
                        // fileType is also null are kept.
                        if (item.fileType == fileType) {
                            lastWeekList.add(item)
                        }
                    }
                }
            }
            withContext(Dispatchers.Main){
                // The visibility switch runs in the commit callback, after the adapter has applied
                // the new list. An empty result goes through showNoFilesLayout, which submits null
                // again.
                binding.rvFiles.post{ adapter.submitList(lastWeekList) {
                    if (lastWeekList.isNotEmpty() ) {
                        show(binding.rvFiles)
                        hide(binding.layoutProgress.root)
                        hide(binding.layoutNoFiles.root)
                        binding.srlFiles.isRefreshing = false
                    } else {
                        binding.showNoFilesLayout()
                    }
                }
                    // Runs right after submitting, before the commit callback, and forces every
                    // visible row to rebind.
                    adapter.notifyDataSetChanged()
                }

            }
        }
    }

    private suspend fun checkStoragePermission(binding: FragmentFileListingBinding) {
        // The empty layout appears only when all three conditions hold; the view model is asked
        // about a past request only when permission is missing and no rationale is due.
        if (!isStoragePermissionsGranted() &&
            !checkPermissionRationale() &&
            listingViewModel.requestedStoragePermission()
        ) {
            binding.showNoFilesLayout()
        }
    }

    /**
     * Gives the same binding that the constructor's inflate reference produces.
     */
    private fun inflateBinding(layoutInflater: LayoutInflater): FragmentFileListingBinding =
        FragmentFileListingBinding.inflate(layoutInflater)

    /**
     * Wraps the given list in a Success state and emits it into the caller's flow, replacing that
     * flow's current value.
     */
    internal suspend fun emitUnlockedFiles(
        _filesList: MutableStateFlow<DataStates<PdfModel>?>,
        unlockedFiles: ArrayList<PdfModel>,
    ) {
        _filesList.emit(
            DataStates.Success<PdfModel>(unlockedFiles)
        )
    }

    /**
     * Always shows the toast first, and then shows the paywall from source "lock_pdf" only when
     * the view model reports no premium status.
     */
    internal suspend fun notifyPasswordProtected() {

        toast(getString(R.string.file_is_now_password_protected))

        if (!listingViewModel.readPremiumStatus()) {
            showPaywall("default", source = "lock_pdf")
        }
    }
}
