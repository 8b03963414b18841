/*
 * Shows one tab of the home screen's document list, filtered by the fragment's tag, and runs the
 * per-file actions offered from its options sheet. Lists come from FileListingViewModel holders,
 * which loadData fills and bindObservers collects. They reach handleData, which filters by tag off
 * the main thread and hands the result on to the adapter. updateList changes which holder is shown
 * when the bottom tab changes, and it cancels any earlier switch first. Row clicks come back
 * through the adapter callback and lead to opening a file, selection mode or the options sheet.
 * Most UI work goes through withHomeActivity, so it runs only while a live HomeActivity hosts the
 * fragment.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvonor.utils.isAlive
import com.devs.vectorchildfinder.VectorChildFinder
import com.devs.vectorchildfinder.VectorDrawableCompat
import com.google.gson.Gson
import com.dorrodex.ad_sdks.isXMediatorInterstitialReady
import com.dorrodex.ad_sdks.showInterstitialAd
import com.dorrodex.utils.ignoreAdClosingAction
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.Global
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.CoreFeatureEventTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.ListingOptionsBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConvertToPdfDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConfirmDeleteFileDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.FileInfoBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.RenameFileDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ListingClickType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ListingType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.RowAction
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.checkIfFileShortcutExists
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.createFileShortcut
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.doEncryption
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.editPDF
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.removePassword
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.State
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.WrapContentLinearLayoutManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.deleteImageEditingTempDir
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.deleteSplitPdfTempDir
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchDefault
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.shareFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isBelow11WithoutStoragePermission
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ChooseFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ImageFiltersActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office.ReadOfficeFilesActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.recently_added.RecentlyAddedActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.FragmentFileListingBinding
import com.squareup.picasso.Picasso
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Deprecation warnings are suppressed for the whole class, which covers calls such as
 * Bundle.getParcelable(String) in onViewStateRestored.
 */
@Suppress("DEPRECATION")
class FileListingFragment : BaseFragment<FragmentFileListingBinding>(
    FragmentFileListingBinding::inflate
) {

    /**
     * homeViewModel is scoped to the host activity, so its state (homeViewState, repository flags)
     * is shared with HomeActivity. listingViewModel is scoped to this fragment, so each tab
     * instance keeps its own recent, bookmark, device and app file holders.
     */
    internal val homeViewModel: HomeViewModel by activityViewModel()
    internal val listingViewModel: FileListingViewModel by viewModel()
    /**
     * Holds the coroutine started by updateList. The next updateList call cancels and joins it
     * before starting a new one, and dispose cancels it when the view goes away.
     */
    private var job: Job? = null
    /**
     * One-shot flag. launchShareFlow sets it just before opening the chooser, and the result
     * callback reads and clears it, so the paywall shows at most once per share launch.
     */
    private var shouldShowSharePaywallAfterResult = false

    /**
     * Registered while the property is initialised because AndroidX requires
     * registerForActivityResult to be called before the fragment reaches CREATED. The callback
     * ignores the result code and reacts only to the chooser returning.
     */
    private val shareFileResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (!shouldShowSharePaywallAfterResult) return@registerForActivityResult
            // The flag is cleared before the paywall is shown, so a later return from some other
            // launch through this launcher does not show it again.
            shouldShowSharePaywallAfterResult = false
            withHomeActivity { activity ->
                activity.showPaywall(source = "share_app_drawer")
            }
        }

    var mDeleteDialog: Dialog? = null

    /**
     * The saved scroll position lives in plain fields, not in the saved-instance Bundle. It
     * therefore survives view recreation while this fragment instance is kept, but not recreation
     * of the fragment itself.
     */
    var mListState: Parcelable? = null
    var mBundleRecyclerViewState: Bundle? = null

    /**
     * Runs [block] only while the fragment is attached and its host is a live [HomeActivity];
     * exceptions thrown by [block] are printed and swallowed.
     */
    private inline fun withHomeActivity(block: (HomeActivity) -> Unit) {
        if (activity != null && isAdded && !isDetached) {
            // activity is read again into a local so that the isFinishing/isDestroyed checks and
            // the block all use one reference, even if the property changes between reads.
            val currentActivity = activity ?: return
            try {
                if (!currentActivity.isFinishing && !currentActivity.isDestroyed && currentActivity is HomeActivity) {
                    block(currentActivity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Starts [T] with the given extras and plays the default transition when started from an activity. */
    private inline fun <reified T : Activity> Context.startActivity(vararg pairs: Pair<String, Any?>) {
        val intent = Intent(this, T::class.java)
        fillIntentArguments(intent, pairs)
        this.startActivity(intent)
        // The transition runs only when the receiver is an Activity. Started from any other
        // Context, the screen opens without it.
        if (this is Activity) animateActivity(false)
    }

    override fun onResume() {
        super.onResume()
        isAlive {
            it.window.hideKeyboard()
        }
    }

    override fun onPause() {
        super.onPause()
        // A fresh Bundle is taken on each pause, so only the latest scroll state is kept. If the
        // binding or layout manager is missing, null is stored under the key.
        mBundleRecyclerViewState = Bundle()
        mListState = binding?.rvFiles?.layoutManager?.onSaveInstanceState()
        mBundleRecyclerViewState?.putParcelable("KEY_RECYCLER_STATE", mListState)
        log("FileListingFragment11", "onPause")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        isAlive {
            // Restores only when onPause saved something. A swipe refresh sets the bundle to null,
            // so the restore that follows a refresh is skipped and the list starts from the top.
            if (mBundleRecyclerViewState != null) {
                log("FileListingFragment11", "onViewStateRestored")
                mListState = mBundleRecyclerViewState?.getParcelable("KEY_RECYCLER_STATE")
                binding?.rvFiles?.layoutManager?.onRestoreInstanceState(mListState)
            }
        }
    }

    override fun bindViews(binding: FragmentFileListingBinding) {
        withHomeActivity {
            binding.apply {
                // The list uses WrapContentLinearLayoutManager rather than a plain
                // LinearLayoutManager. The scroll listener below still casts it to
                // LinearLayoutManager, so it must stay a subclass.
                rvFiles.layoutManager = WrapContentLinearLayoutManager(it)
                rvFiles.adapter = adapter
                togglePdfPreview(listingViewModel.shouldShowPDFPreview())
                // The fragment tag picks the accent colour used for the scroll-top arrow and the
                // progress spinner. For example, tag "EXCEL" gives colorExcelHandle, and a null or
                // unrecognised tag falls back to colorPdfHandle.
                val iconColor = when (tag) {
                    "PDF" -> ContextCompat.getColor(it, R.color.colorPdfHandle)
                    "WORD" -> ContextCompat.getColor(it, R.color.colorWordHandle)
                    "EXCEL" -> ContextCompat.getColor(it, R.color.colorExcelHandle)
                    "PPT" -> ContextCompat.getColor(it, R.color.colorPowerPointHandle)
                    "OTHER" -> ContextCompat.getColor(it, R.color.colorOtherHandle)
                    "TEXT" -> ContextCompat.getColor(it, R.color.colorTextHandle)
                    else -> ContextCompat.getColor(it, R.color.colorPdfHandle)
                }
                setMoveToTopColor(binding, iconColor)
                // SRC_IN keeps the spinner's shape and replaces its colour with the tag colour.
                layoutProgress.progressBar.indeterminateDrawable.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(iconColor, BlendModeCompat.SRC_IN)
                // Setting both holders to null makes loadData fetch recent and bookmark files
                // again, because it fetches whenever a holder's value is null or FAILED.
                listingViewModel.recentFiles.value = null
                listingViewModel.bookmarkFiles.value = null
            }
        }
    }

    /**
     * Handler returned by delay() for the pending hide of the scroll-top arrow. It is kept so that
     * each new scroll can cancel the previous hide.
     */
    private var handler: Handler? = null

    /**
     * Hides the scroll-top arrow once scrolling stops. It does nothing if the fragment is no
     * longer visible or the binding is gone.
     */
    private val runnable = Runnable {
        binding?.ivScrollTop?.let { it1 ->
            if (isVisible) {
                it1.hide()
            }
        }
    }

    override fun bindListeners(binding: FragmentFileListingBinding) {
        binding.apply {
            ivScrollTop.setSmartClickListener {
                log("ScrollTopLogs: ivScrollTop: clicked ")
                rvFiles.scrollToPosition(0)
            }
            tvRecentlyAdded.setSmartClickListener {
                // The clicked view's tag chooses the FILE_TYPE passed to RecentlyAddedActivity. An
                // untagged view passes "ALL".
                it.context.startActivity<RecentlyAddedActivity>("FILE_TYPE" to (it.tag ?: "ALL"))
            }
            tvRecentFiles.setSmartClickListener {
                // Clicking this view performs a click on tvRecentlyAdded, so both open the same
                // screen with the same FILE_TYPE.
                binding.tvRecentlyAdded.performClick()
            }
            srlFiles.setOnRefreshListener {
                // The saved scroll state is dropped so that onViewStateRestored does not put the
                // refreshed list back at the old position.
                mBundleRecyclerViewState = null
                mListState = null
                withHomeActivity {
                    // handleBottomNavSelection runs on the default dispatcher. loadData is queued
                    // on main only after that job completes; invokeOnCompletion fires on normal
                    // completion, failure or cancellation alike.
                    launchDefault {
                        handleBottomNavSelection(it)
                    }.invokeOnCompletion {
                        launchMain {
                            loadData(binding)
                        }
                    }
                }
            }
            rvFiles.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    withHomeActivity {
                        // Swipe-to-refresh is enabled only outside selection mode, on the docs
                        // tab, and when row 0 is the first visible row. An empty list reports
                        // NO_POSITION (-1), which is also below 1, so the swipe stays enabled.
                        if (adapter.searchType != ListingType.SELECTION) {
                            srlFiles.isEnabled = (rvFiles.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() < 1 && it.selectedBottom == R.id.bottomNavMenuDocs
                            log("addOnScrollListener is swipe enable", srlFiles.isEnabled.toString())
                        }
                        val manager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // The arrow appears once the first fully visible row is index 2 or later.
                        // For example, at index 2 it shows, while at 0, 1 or -1 (nothing fully
                        // visible) it hides.
                        if (manager.findFirstCompletelyVisibleItemPosition() > 1) {
                            // Removing the pending runnable before posting a new one keeps only
                            // one hide scheduled. The arrow therefore disappears 1000 ms after the
                            // last qualifying scroll event.
                            handler?.removeCallbacks(runnable)
                            ivScrollTop.show()
                            handler = delay(1000, runnable)

                        } else {
                            ivScrollTop.hide()

                        }
                    }
                }
            })
        }
    }

    /**
     * Recolours the fill of the vector path named "main_path" in ic_arrow_move_top, shown in
     * ivScrollTop. If no path has that name, nothing changes.
     */
    private fun setMoveToTopColor(binding: FragmentFileListingBinding, i: Int) {
        val vectorChildFinder =
            VectorChildFinder(binding.root.context, R.drawable.ic_arrow_move_top, binding.ivScrollTop)
        val path: VectorDrawableCompat.VFullPath? = vectorChildFinder.findPathByName("main_path")
        path?.fillColor = i
    }

    /**
     * The four collectors run in separate coroutines. repeatOnLifecycle(CREATED) runs each one
     * while the lifecycle is at least CREATED, cancels it below that and restarts it on re-entry.
     */
    override fun bindObservers(binding: FragmentFileListingBinding) {
        withHomeActivity {
            launchMain {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    observeDeviceFiles(it, binding)
                }
            }
            launchMain {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    observeRecentFiles(it, binding)
                }
            }
            launchMain {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    observeAppFiles(it, binding)
                }
            }
            launchMain {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    observeBookmarkFiles(it, binding)
                }
            }
            // imageUpdates delivers pairs of a file path and a thumbnail. The observer is bound to
            // viewLifecycleOwner, so it stops when the view is destroyed.
            listingViewModel.repository.imageUpdates.observe(viewLifecycleOwner) { pair ->
                log("dataCollectorLogs", "imageUpdates()")
                val adapter = adapter
                log("ImageThumb", "size: ${adapter.currentList.size}")
                if (adapter.currentList.size > 0) {
                    // indexOfFirst returns -1 when no row has that path, and the range check below
                    // drops that case. The bitmap is set on the model object in place, without
                    // submitting a new list.
                    val pdfModel = adapter.currentList.indexOfFirst { model ->
                        model.mAbsolute_path == pair.first
                    }
                    log("ImageThumb", "indexOfFirst: $pdfModel")
                    if (pdfModel in 0 until adapter.currentList.size) {
                        log("ImageThumb", "indexOfFirst is valid")
                        adapter.currentList[pdfModel].bitmap = pair.second
                    }
                }
            }
        }
    }

    /**
     * Turns a DataStates value into view state. A null value or any state other than Loading,
     * Success and Failed leaves the screen unchanged.
     */
    internal fun handleData(binding: FragmentFileListingBinding, it: DataStates<PdfModel>?) {
        when (it) {
            is DataStates.Loading -> {
                // On Loading the list is hidden and emptied with submitList(null), so rows from a
                // previous source do not show under the progress layout. Refreshing is stopped,
                // since the progress layout takes its place.
                launchMain {
                    withHomeActivity { activity ->
                        activity.toggleTabs()
                        binding.apply {
                            rvFiles.hide()
                            srlFiles.isEnabled = true
                            srlFiles.isRefreshing = false
                            layoutProgress.root.show()
                            layoutNoFiles.root.hide()

                            adapter.submitList(null)
                        }
                    }
                }
            }
            is DataStates.Success -> {

                // Filtering runs on the IO dispatcher, so long lists are not scanned on the main
                // thread. Only applyFilteredFiles moves back to main.
                launchIO {
                    val fileTag = tag
                    if (fileTag != null) {
                        val data = it.data
                        if (data != null) {
                            // With tag "ALL" the data passes unfiltered. Otherwise a new list
                            // keeps only models whose fileType equals the tag; for example, tag
                            // "PDF" over types [PDF, WORD, PDF] keeps 2 models. Empty data still
                            // goes to applyFilteredFiles, as an empty list.
                            val arr = if (data.isEmpty()) arrayListOf() else {
                                if (fileTag == "ALL") data else ArrayList(data.filter { model -> model.fileType == fileTag })
                            }

                            withContext(Dispatchers.Main) {
                                applyFilteredFiles(arr, fileTag, binding)
                            }
                        } else {
                            // A Success with null data, or a fragment with no tag, shows the empty
                            // layout instead of calling applyFilteredFiles.
                            showNoFilesLayout(binding)
                        }
                    } else {
                        showNoFilesLayout(binding)
                    }
                }
            }
            is DataStates.Failed -> {
                // On Failed, the empty layout and a retry toast are shown only while a live
                // HomeActivity is attached.
                withHomeActivity { activity ->
                    showNoFilesLayout(binding)
                    activity.toast(getString(R.string.failed_to_fetch_files_please_try_again))
                }
            }
            else -> {}
        }
    }

    /**
     * The list is cleared and the empty-state layout shown. Its message depends on the active
     * bottom tab: recent, bookmarks, or the generic "no files" text for any other tab.
     */
    internal fun showNoFilesLayout(binding: FragmentFileListingBinding) {
        launchMain {
            withHomeActivity { activity ->
                adapter.submitList(null)
                binding.apply {
                    rvFiles.hide()
                    layoutProgress.root.hide()
                    layoutNoFiles.root.show()
                    layoutNoFiles.tvNoItemFound.text = when (activity.selectedBottom) {
                        R.id.bottomNavMenuRecent -> getString(R.string.no_recent)
                        R.id.bottomNavMenuBookmarks -> getString(R.string.no_bookmark)
                        else -> getString(R.string.error_no_files_found)
                    }
                    srlFiles.isRefreshing = false
                }
            }
        }
    }

    /**
     * Each holder is fetched only when its value is null or its status is FAILED, so a result that
     * already loaded or is still loading is not fetched again. Each fetch starts in its own IO
     * coroutine.
     */
    override fun loadData(binding: FragmentFileListingBinding) {
        log("BookmarkIssue", "$tag loadData called")
        withHomeActivity {
            launchIO {
                listingViewModel.recentFiles.value?.let { n ->
                    if (n.status == State.FAILED) {
                        listingViewModel.fetchRecentFiles()
                    }
                } ?: run {
                    listingViewModel.fetchRecentFiles()
                }
            }
            launchIO {
                listingViewModel.bookmarkFiles.value?.let { n ->
                    log("BookmarkIssue", "$tag getBookmarkFiles status: ${n.status}")
                    if (n.status == State.FAILED) {
                        listingViewModel.fetchBookmarkFiles()
                    }
                } ?: run {
                    log("BookmarkIssue", "getBookmarkFiles null")
                    listingViewModel.fetchBookmarkFiles()
                }
            }
            // Storage permission decides the main source. With permission the device-wide scan is
            // used; without it, only the app's own files are fetched.
            if (it.isStoragePermissionsGranted()) {
                launchIO {

                    listingViewModel.deviceFiles.value?.let { n ->
                        if (n.status == State.FAILED) {
                            listingViewModel.fetchDeviceFiles()
                        }
                    } ?: run {
                        listingViewModel.fetchDeviceFiles()
                    }
                }
            } else {
                launchIO {
                    listingViewModel.appFiles.value?.let { n ->
                        if (n.status == State.FAILED) {
                            listingViewModel.fetchAllAppFiles()
                        }
                    } ?: run {
                        listingViewModel.fetchAllAppFiles()
                    }
                }
                // Without storage permission the tabs are toggled and swipe-to-refresh is turned
                // off. This runs right away, without waiting for the app-file fetch.
                it.toggleTabs()
                binding.srlFiles.isEnabled = false
            }
        }
    }

    /**
     * Called when the bottom tab changes. cancelAndJoin waits for the previous switch's coroutine
     * to end before the new one starts, so two switches do not feed handleData at the same time.
     */
    suspend fun updateList(itemId: Int) {
        withHomeActivity {
            job?.cancelAndJoin()
            job = launchMain {
                withHomeActivity {
                    log("stateBottomSheet", "before ${homeViewModel.homeViewState}")
                    when (itemId) {
                        R.id.bottomNavMenuDocs -> {
                            // The docs tab picks the device or app holder through
                            // getRequiredFiles, based on storage permission. A saved screen state
                            // of RECENT or FAVOURITE is turned back into HOME_MAIN, since the user
                            // has left those tabs.
                            isAlive { activity ->
                                listingViewModel.getRequiredFiles(activity.isStoragePermissionsGranted()).let { mediaFiles ->
                                    log("stateBottomSheet", "after ${it.screenSavedState}")
                                    if (it.screenSavedState == "RECENT" || it.screenSavedState == "FAVOURITE") homeViewModel.homeViewState = "HOME_MAIN"
                                    mediaFiles.value?.data?.size.let { it1 -> log("CurrentTabLogs", "updateList: deviceAllFiles: ${it1}") }
                                    binding?.let { currentBinding -> handleData(currentBinding, mediaFiles.value) }
                                }
                            }
                        }
                        R.id.bottomNavMenuRecent -> {
                            val observable = listingViewModel.recentFiles
                            // The list ad's visibility is updated only when the holder already has
                            // data, and it is visible only for a non-empty list. A null value or
                            // null data leaves the ad as it was.
                            observable.value?.data?.let { models ->
                                withHomeActivity { homeActivity ->
                                    homeActivity.listAdVisibilityOnTabChange(models.size > 0)
                                }
                            }
                            // homeViewState records which tab is shown. The docs branch reads it
                            // back through screenSavedState to decide whether to reset it.
                            homeViewModel.homeViewState = "RECENT"
                            binding?.let { currentBinding -> handleData(currentBinding, observable.value) }
                        }
                        R.id.bottomNavMenuBookmarks -> {
                            val observable = listingViewModel.bookmarkFiles

                            observable.value?.data?.let { models ->
                                withHomeActivity { homeActivity ->
                                    homeActivity.listAdVisibilityOnTabChange(models.size > 0)
                                }
                            }
                            homeViewModel.homeViewState = "FAVOURITE"
                            binding?.let { currentBinding -> handleData(currentBinding, observable.value) }
                        }
                    }
                    log("stateBottomSheet", "after ${homeViewModel.homeViewState}")
                }
            }
        }

    }

    /**
     * The adapter is created lazily on first use. Its click callback gets the click type, the
     * row's model and the Picasso instance, and only the three handled types act. Any other type
     * does nothing.
     */
    internal val adapter: FileListingAdapter by lazyAndroid {
        FileListingAdapter { type, model, picasso ->
            when (type) {
                ListingClickType.SHOW_LISTING_SHEET -> {
                    showListingBS(model, picasso)
                }
                ListingClickType.OPEN_FILE -> {
                    withHomeActivity { activity ->
                        if (isXMediatorInterstitialReady() && !listingViewModel.readPremiumStatus()) {
                            activity.showInterstitialAd(
                                adSpace = "file-listing-open",
                                onAdCloseCallback = {
                                    homeViewModel.repository.updateFileOpenInterAdShowStatus(true)

                                    if (!ignoreAdClosingAction) {
                                        // The file opens from the ad's close callback, with
                                        // isAdShown set so the next screen knows an ad was
                                        // displayed. It does not open when ignoreAdClosingAction
                                        // is set.
                                        openNextActivity(model, isAdShown = true)
                                    }
                                },
                            )
                        } else {
                            // With no ad ready, or for a premium user, the ad-shown status is
                            // stored as false and the file opens at once, with isAdShown left
                            // false.
                            homeViewModel.repository.updateFileOpenInterAdShowStatus(false)
                            openNextActivity(model)
                        }
                    }
                }
                // Selection clicks enter or extend multi-select; see updateAdapterSelection.
                ListingClickType.UPDATE_SELECTION -> {
                    updateAdapterSelection(model)
                }
                else -> {

                }
            }
        }


    }

    /**
     * The options sheet opens only after checkBookmarkStatus reports back, so it can show the
     * bookmark row in the right state. The sheet's callback then handles each RowAction for the
     * same model.
     */
    private fun showListingBS(model: PdfModel, picasso: Picasso?) {
        withHomeActivity { activity ->
            listingViewModel.checkBookmarkStatus(model) { isBookmark ->
                log("BookmarkIssue", "checkBookmarkStatus: isBookmark: $isBookmark")
                logOptionSheetShowEvents(activity)
                ListingOptionsBottomSheet(
                    model = model,
                    selectedBottom = activity.selectedBottom,
                    isBookmark = isBookmark,
                    picasso = picasso
                ) { rowAction ->
                    when (rowAction) {
                        RowAction.RENAME_FILE -> {
                            withHomeActivity { homeActivity ->
                                mContext?.let {
                                    it.logFirebaseEvent("b_other_docs_file_menu_rename", "Docs file menu rename")
                                }
                                // A copy of the model is taken before the dialog opens.
                                // renameModelWork then gets the field values as they were before
                                // the rename, next to the renamed model.
                                val oldModel = model.copy()
                                RenameFileDialog(model) { renamedModel ->
                                    launchIO {
                                        renameModelWork(renamedModel, homeActivity, oldModel)
                                    }
                                }.show(homeActivity.supportFragmentManager, null)
                            }
                        }
                        RowAction.DUPLICATE_FILE -> {
                            withHomeActivity { homeActivity ->
                                mContext?.let {
                                    it.logFirebaseEvent(
                                        "b_other_docs_file_menu_duplicate_file", "Docs option sheet menu duplicate"
                                    )
                                }
                                log("DuplicateLogs", "duplicating: ${model.mAbsolute_path}")
                                // Below Android 11 without storage permission, a duplicate asks
                                // for permission instead of copying. Otherwise a progress dialog
                                // is shown and handed to duplicateModelWork, which runs on IO.
                                if (homeActivity.isBelow11WithoutStoragePermission()) {
                                    homeActivity.handleStoragePermissionBelow11()
                                } else {
                                    ConvertToPdfDialog(getString(R.string.duplicating_files_please_wait)) { dialog ->
                                        launchIO {
                                            duplicateModelWork(homeActivity, model, this@FileListingFragment, dialog)
                                        }
                                    }.show(parentFragmentManager, null)
                                }
                            }
                        }
                        RowAction.CHANGE_BOOKMARK_STATUS -> {
                            withHomeActivity { homeActivity ->
                                listingViewModel.changeBookmarkStatus(model) { result ->

                                    logBookmarkMenuEvents(homeActivity)
                                    log("BookmarkIssue", "changeBookmarkStatus: $result")
                                    launchMain {
                                        BookmarkToggleAction(isBookmark, homeActivity, this@FileListingFragment, model).execute()
                                    }

                                }
                            }
                        }
                        RowAction.MERGE -> {
                            withHomeActivity {
                                mContext?.let {
                                    it.logFirebaseEvent(
                                        "b_other_docs_pdf_menu_merge_pdf",
                                        "Pdf option sheet menu merge pdf click "
                                    )
                                }
                                // The chosen file starts the merge list as its only entry, marked
                                // with fileSource "APP". If the path is null, the list is passed
                                // empty.
                                val arrayList: ArrayList<PdfSelectionsModel> = arrayListOf()
                                model.mAbsolute_path?.let { path ->
                                    arrayList.add(
                                        PdfSelectionsModel(
                                            name = model.mFile_name ?: "",
                                            filePath = path,
                                            filePassword = model.filePassword,
                                            fileSize = model.mFile_size,
                                            fileDate = model.mFileDate,
                                            fileSource = "APP"
                                        )
                                    )
                                }
                                // POSITION is the model's index in the adapter's current list, or
                                // -1 if it is no longer there.
                                withHomeActivity { homeActivity ->
                                    homeActivity.startActivity<ChooseFileActivity>(
                                        "FILE_TYPE" to "PDF",
                                        "TOOL_TYPE" to "MERGE",
                                        "LIST" to arrayList,
                                        "FROM_LISTING_OPTIONS_MERGE" to true,
                                        "POSITION" to adapter.currentList.indexOf(model)
                                    )
                                }
                            }
                        }
                        RowAction.PRINT -> {
                            withHomeActivity { homeActivity ->
                                this.logPrintMenuEvents(homeActivity)
                                homeActivity.printPDF(model)
                            }
                        }
                        RowAction.EDIT -> {
                            withHomeActivity { homeActivity ->
                                mContext?.let {
                                    it.logFirebaseEvent(
                                        "b_other_docs_pdf_menu_edit_pdf",
                                        "Pdf option sheet menu edit pdf click "
                                    )
                                }
                                // The image-editing temp directory is cleared before editPDF runs.
                                // The callback compares the pair's second value with 100: 100 or
                                // fewer opens ImageFiltersActivity with the file's path and
                                // password, and 101 shows the "more than 100 pages" toast.
                                deleteImageEditingTempDir(activity)
                                editPDF(homeActivity, model) { pair, pdfFile ->
                                    if ((pair.second as Number).toInt() <= 100) {
                                        // Global.isEditPdfClick is set just before the editor
                                        // opens.
                                        Global.isEditPdfClick = true
                                        homeActivity.startActivity<ImageFiltersActivity>(
                                            Pair("PATH", pdfFile.mAbsolute_path),
                                            Pair("PASSWORD", pdfFile.filePassword),
                                            Pair("FROM_PDF_VIEW", true),
                                        )
                                    } else {
                                        homeActivity.toast(getString(R.string.cannot_edit_pdf_with_more_than_100_pages))
                                    }
                                }
                            }
                        }
                        RowAction.SPLIT -> {
                            withHomeActivity { homeActivity ->
                                mContext?.let {
                                    it.logFirebaseEvent(
                                        "b_other_docs_pdf_menu_split_pdf",
                                        "Pdf option sheet menu split pdf click "
                                    )
                                }
                                // The split temp directory is cleared before splitPDF starts.
                                deleteSplitPdfTempDir(homeActivity)
                                homeActivity.splitPDF(model)
                            }
                        }
                        RowAction.SHARE_FILE -> {
                            withHomeActivity { homeActivity ->
                                this.logShareMenuEvents(homeActivity)
                                // The paywall is requested for after the share only when the user
                                // is not premium. A null path becomes the string "null" through
                                // toString.
                                this.launchShareFlow(model.mAbsolute_path.toString(), !homeViewModel.readPremiumStatus())
                            }
                        }
                        RowAction.LOCK_UNLOCK_FILE -> {
                            withHomeActivity { homeActivity ->
                                this.lockUnlockPDF(model, homeActivity)
                            }
                        }
                        RowAction.FILE_INFO -> {
                            withHomeActivity { homeActivity ->
                                this.logFileDetailsMenuEvents(homeActivity)
                                // File details use childFragmentManager, so the sheet belongs to
                                // this fragment rather than the activity.
                                FileInfoBottomSheet(model).show(childFragmentManager, null)
                            }
                        }
                        RowAction.CREATE_SHORTCUT -> {
                            withHomeActivity { homeActivity ->
                                this.logShortcutMenuEvents(homeActivity)
                                // A shortcut is created only when none exists for this file.
                                // Otherwise a toast tells the user it already exists.
                                if (!checkIfFileShortcutExists(homeActivity, model))
                                    createFileShortcut(homeActivity, model)
                                else
                                    homeActivity.toast(getString(R.string.file_shortcut_already_exists))
                            }
                        }
                        RowAction.DELETE_FILE -> {
                            withHomeActivity { homeActivity ->
                                mContext?.let {
                                    it.logFirebaseEvent(
                                        "b_other_docs_file_menu_delete", "Docs option sheet menu delete click"
                                    )
                                }
                                // After confirmation, DeleteModelTask runs on IO. The success
                                // toast is queued on main from invokeOnCompletion, which fires
                                // whenever that job ends. The catch covers only exceptions thrown
                                // while launching.
                                ConfirmDeleteFileDialog {
                                    try {
                                        launchIO {
                                            DeleteModelTask(model, homeActivity, this@FileListingFragment).execute()
                                        }.invokeOnCompletion {
                                            launchMain {
                                                DeleteSuccessToast(homeActivity, this@FileListingFragment).execute()
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        homeActivity.toast(getString(R.string.text_delete_error))
                                    }
                                }.show(childFragmentManager, null)
                            }
                        }
                        RowAction.REMOVE_FROM_RECENT -> {
                            withHomeActivity { homeActivity ->
                                mContext?.let {
                                    it.logFirebaseEvent(
                                        "b_recent_file_menu_remove_recent", "Remove from recent files"
                                    )
                                }
                                // removeFromRecent reports back through a callback, and the toast
                                // is then shown on main.
                                listingViewModel.removeFromRecent(model) {
                                    launchMain {
                                        RemovedFromRecentToast(homeActivity, this@FileListingFragment).execute()
                                    }
                                }
                            }
                        }
                    }
                }.show(activity.supportFragmentManager, "listing_option_sheet")
            }
        }
    }

    /**
     * Shares one file through the system chooser via shareFileResultLauncher, so the paywall flag
     * can be handled when the chooser returns. Any exception along the way falls back to
     * activity.shareFile.
     */
    private fun launchShareFlow(filePath: String, shouldShowPaywallAfter: Boolean) {
        try {
            val context = requireContext()
            CoreFeatureEventTracker.trackSharePdf(context)
            val file = File(filePath)
            // The FileProvider authority is the package name. getUriForFile throws
            // IllegalArgumentException for a file outside the provider's configured paths, which
            // lands in the catch and uses the fallback.
            val fileUri = FileProvider.getUriForFile(context, context.packageName, file)
            val extension = MimeTypeMap.getFileExtensionFromUrl(filePath).ifBlank { file.extension }
            val mimeType = (MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: "").ifBlank { "*/*" }

            Intent(Intent.ACTION_SEND).apply {
                // A text/plain type is sent as "application/text", and every other MIME type is
                // sent unchanged.
                type = if (mimeType == "text/plain") "application/text" else mimeType
                putExtra(Intent.EXTRA_STREAM, fileUri)
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.text_app_download_text) + "  " + getString(R.string.app_share_link)
                )
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }.also {
                // The paywall flag and AOAGlobal.SKIP_NEXT_APP_OPEN_AD are set just before the
                // chooser launches, so they are in place when the user comes back.
                shouldShowSharePaywallAfterResult = shouldShowPaywallAfter
                AOAGlobal.SKIP_NEXT_APP_OPEN_AD = true
                shareFileResultLauncher.launch(
                    Intent.createChooser(
                        it,
                        getString(R.string.text_share_file)
                    )
                )
            }
        } catch (e: Exception) {
            // On failure the paywall flag is cleared, so a later result cannot show the paywall
            // for a share that never opened.
            shouldShowSharePaywallAfterResult = false
            log("ShareLogs", "share launch failed: ${e.message}")
            withHomeActivity { activity ->
                activity.shareFile(filePath)
            }
        }
    }

    /**
     * This and the other log* helpers send one analytics event, chosen by the active bottom tab
     * (docs, recent or bookmarks). For any other tab id, or with no context, nothing is logged.
     */
    private fun logPrintMenuEvents(activity: HomeActivity) {
        when (activity.selectedBottom) {
            R.id.bottomNavMenuDocs -> {
                mContext?.let {
                    it.logFirebaseEvent("b_other_docs_pdf_menu_print", "Pdf options sheet menu print click ")
                }
            }
            R.id.bottomNavMenuRecent -> {
                mContext?.let {
                    it.logFirebaseEvent("b_recent_file_menu_print", "Recent files menu print click")
                }
            }
            R.id.bottomNavMenuBookmarks -> {
                mContext?.let {
                    it.logFirebaseEvent("b_bookmarks_file_menu_print", "Bookmarks files menu print click")
                }
            }
        }
    }

    /**
     * Share events, one per bottom tab, in the same pattern as the print events.
     */
    private fun logShareMenuEvents(activity: HomeActivity) {
        when (activity.selectedBottom) {
            R.id.bottomNavMenuDocs -> {
                mContext?.let {
                    it.logFirebaseEvent(
                        "b_other_docs_file_menu_share", "Docs option sheet menu share click"
                    )
                }
            }
            R.id.bottomNavMenuRecent -> {
                mContext?.let {
                    it.logFirebaseEvent("b_recent_file_menu_share", "Recent files menu share click")
                }
            }
            R.id.bottomNavMenuBookmarks -> {
                mContext?.let {
                    it.logFirebaseEvent("b_bookmarks_file_menu_share", "Bookmarks files menu share click")
                }
            }
        }
    }

    /**
     * Shortcut-creation events, one per bottom tab.
     */
    private fun logShortcutMenuEvents(activity: HomeActivity) {
        when (activity.selectedBottom) {
            R.id.bottomNavMenuDocs -> {
                mContext?.let {
                    it.logFirebaseEvent(
                        "b_other_docs_file_menu_shortcut_file",
                        "Docs option sheet menu shortcut click"
                    )
                }
            }
            R.id.bottomNavMenuRecent -> {
                mContext?.let {
                    it.logFirebaseEvent(
                        "b_recent_file_menu_shortcut_file", "Recent files menu shortcut click"
                    )
                }
            }
            R.id.bottomNavMenuBookmarks -> {
                mContext?.let {
                    it.logFirebaseEvent(
                        "b_bookmarks_file_menu_shortcut_file",
                        "Bookmarks files menu shortcut click"
                    )
                }
            }
        }
    }

    /**
     * File-details events, one per bottom tab.
     */
    private fun logFileDetailsMenuEvents(activity: HomeActivity) {
        when (activity.selectedBottom) {
            R.id.bottomNavMenuDocs -> {
                mContext?.let {
                    it.logFirebaseEvent(
                        "b_other_docs_file_menu_details", "Docs menu details click"
                    )
                }
            }
            R.id.bottomNavMenuRecent -> {
                mContext?.let {
                    it.logFirebaseEvent("b_recent_file_menu_details", "Recent files menu details click")
                }
            }
            R.id.bottomNavMenuBookmarks -> {
                mContext?.let {
                    it.logFirebaseEvent(
                        "b_bookmarks_file_menu_details", "Bookmarks files menu details click"
                    )
                }
            }
        }
    }

    /**
     * Logged each time the options sheet is about to show, before it is built.
     */
    private fun logOptionSheetShowEvents(activity: HomeActivity) {
        when (activity.selectedBottom) {
            R.id.bottomNavMenuDocs -> {
                mContext?.let {
                    it.logFirebaseEvent("b_other_docs_file_menu_open", "Docs Option sheet shown")
                }
            }
            R.id.bottomNavMenuRecent -> {
                mContext?.let {
                    it.logFirebaseEvent("b_recent_file_menu_open", "Recent option sheet shown")
                }
            }
            R.id.bottomNavMenuBookmarks -> {
                mContext?.let {
                    it.logFirebaseEvent("b_bookmarks_file_menu_open", "Bookmarks option sheet shown")
                }
            }
        }
    }

    /**
     * Logged from the changeBookmarkStatus callback, after the toggle has been attempted.
     */
    private fun logBookmarkMenuEvents(activity: HomeActivity) {
        when (activity.selectedBottom) {
            R.id.bottomNavMenuDocs -> {
                mContext?.let {
                    it.logFirebaseEvent(
                        "b_other_docs_file_menu_bookmark", "Docs Option sheet bookmark click"
                    )
                }
            }
            R.id.bottomNavMenuRecent -> {
                mContext?.let {
                    it.logFirebaseEvent(
                        "b_recent_file_menu_bookmark", "Recent option sheet menu bookmark"
                    )
                }
            }
            R.id.bottomNavMenuBookmarks -> {
                mContext?.let {
                    it.logFirebaseEvent(
                        "b_bookmarks_file_menu_bookmark", "Bookmarks option sheet menu bookmark"
                    )
                }
            }
        }
    }

    /**
     * Passes the PDF preview setting straight to the adapter. bindViews calls it with the value
     * stored in listingViewModel.
     */
    fun togglePdfPreview(show: Boolean) {
        adapter.setPdfPreview(show)

    }

    /**
     * Empties the visible list without touching the view model holders.
     */
    fun clearList() {
        adapter.submitList(null)
    }

    /**
     * Leaves selection mode. Selection flags are cleared on both the view model's source list and
     * the adapter's list, because for a filtered tag the adapter holds a different list object.
     * notifyDataSetChanged redraws rows whose flags changed in place.
     */
    fun closeAdapterSelection() {
        withHomeActivity { activity ->
            binding?.srlFiles?.isEnabled = true
            adapter.searchType = ListingType.LISTING
            listingViewModel.getRequiredFiles(activity.isStoragePermissionsGranted()).value?.data?.forEach {
                it.isSelected = false
            }
            adapter.currentList.forEach {
                it.isSelected = false
            }
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Selection works only on the docs tab. The first selected row switches the adapter to
     * SELECTION, disables swipe-to-refresh and puts the activity in search mode; later rows only
     * update the flags.
     */
    private fun updateAdapterSelection(model: PdfModel) {
        withHomeActivity { activity ->
            if (activity.selectedBottom == R.id.bottomNavMenuDocs) {
                adapter.setSelected(model)
                if (adapter.searchType != ListingType.SELECTION) {
                    binding?.srlFiles?.isEnabled = false
                    activity.searchMode(true)
                }
                adapter.searchType = ListingType.SELECTION
                adapter.notifyDataSetChanged()
                // The counter counts flagged rows in the adapter's current list; for example,
                // three rows with isSelected true give 3.
                val selected: Int = adapter.currentList.count { it1 -> it1.isSelected }
                activity.updateSelectionCounter(selected)
            }
        }
    }

    /**
     * Runs the chosen action over the selected rows in PerformSelectedItemsAction on the IO
     * dispatcher, and only while isAlive passes.
     */
    fun performActionOnSelectedItems(rowAction: RowAction) {
        isAlive {
            launchIO {
                PerformSelectedItemsAction(this@FileListingFragment, it, rowAction).execute()
            }
        }
    }

    /**
     * Read-only view of the adapter's mode, used by callers to tell listing from selection.
     */
    val searchType: ListingType get() = adapter.searchType

    /**
     * The model is passed to the next screen as a Gson JSON string under PDF_MODEL, along with
     * whether an interstitial was just shown. fileType "PDF" opens ReadPdfFileActivity and every
     * other type opens ReadOfficeFilesActivity.
     */
    private fun openNextActivity(model: PdfModel, isAdShown: Boolean = false) {
        withHomeActivity {
            val modelString = "PDF_MODEL" to Gson().toJson(model)
            val adShown = "SHOWN_INTERSTITIAL_AD" to isAdShown
            if (model.fileType == "PDF") {
                it.startActivity<ReadPdfFileActivity>(modelString, adShown)
            } else {
                it.startActivity<ReadOfficeFilesActivity>(modelString, adShown)
            }
            when (it.selectedBottom) {
                R.id.bottomNavMenuDocs -> {
                    // On the docs tab the view-pager position picks the event: 0 all, 1 pdf, 2
                    // word, 3 excel, 4 ppt, 5 text, and any other position logs the "others"
                    // event.
                    when (it.viewPagerCurrentPos) {
                        0 -> {
                            mContext?.let { context ->
                                context.logFirebaseEvent(
                                    "b_other_docs_all_file_opened", "Files open from all files tab"
                                )
                            }
                        }
                        1 -> {
                            mContext?.let { context ->
                                context.logFirebaseEvent(
                                    "b_other_docs_pdf_file_opened", "Files open from pdf files tab"
                                )
                            }
                        }
                        2 -> {
                            mContext?.let { context ->
                                context.logFirebaseEvent(
                                    "b_other_docs_word_file_opened", "Files open from word files tab"
                                )
                            }
                        }
                        3 -> {
                            mContext?.let { context ->
                                context.logFirebaseEvent(
                                    "b_other_docs_excel_file_opened", "Files open from excel files tab"
                                )
                            }
                        }
                        4 -> {
                            mContext?.let { context ->
                                context.logFirebaseEvent(
                                    "b_other_docs_ppt_file_opened", "Files open from ppt files tab"
                                )
                            }
                        }
                        5 -> {
                            mContext?.let { context ->
                                context.logFirebaseEvent(
                                    "b_other_docs_text_file_opened", "Files open from text files tab"
                                )
                            }
                        }
                        else -> {
                            mContext?.let { context ->
                                context.logFirebaseEvent(
                                    "b_other_docs_others_file_opened",
                                    "Files open from other files tab"
                                )
                            }
                        }
                    }
                }
                // Opens from the recent and bookmarks tabs each log a single event, whatever the
                // pager position.
                R.id.bottomNavMenuRecent -> {
                    mContext?.let { context ->
                        context.logFirebaseEvent("b_recent_file_open", "File open from recent")
                    }
                }
                R.id.bottomNavMenuBookmarks -> {
                    mContext?.let { context ->
                        context.logFirebaseEvent("b_bookmarks_file_open", "File open from bookmarks")
                    }
                }
            }
        }
    }

    /**
     * Logged only on the lock path, when a password is about to be set; unlocking logs nothing
     * here.
     */
    private fun logSetPasswordMenuEvents(homeActivity: HomeActivity) {
        when (homeActivity.selectedBottom) {
            R.id.bottomNavMenuDocs -> {
                mContext?.let {
                    it.logFirebaseEvent(
                        "b_other_docs_pdf_menu_set_password",
                        "Pdf option sheet set password menu click"
                    )
                }
            }
            R.id.bottomNavMenuRecent -> {
                mContext?.let {
                    it.logFirebaseEvent(
                        "b_recent_file_menu_set_password", "Recent files menu set password click"
                    )
                }
            }
            R.id.bottomNavMenuBookmarks -> {
                mContext?.let {
                    it.logFirebaseEvent(
                        "b_bookmarks_file_menu_set_password", "Bookmarks files menu set password click"
                    )
                }
            }
        }
    }

    /**
     * Chooses lock, unlock or an alert from the first value of isProtected(). Lock and unlock both
     * show a progress dialog, rescan the output file, run the result handler on main, and then
     * dismiss the dialog. Both paths require a non-null mAbsolute_path, because they use !!.
     */
    private fun lockUnlockPDF(pdfModel: PdfModel, homeActivity: HomeActivity) {
        isAlive {
            val activity = it as AppCompatActivity
            when (pdfModel.isProtected()?.first) {
                ProtectionType.NOT_PROTECTED -> {
                    logSetPasswordMenuEvents(homeActivity)
                    PasswordDialog(ToolType.LOCK) { password ->
                        log("LockLogs", "locking file")
                        // After doEncryption, the output file is passed to MediaScannerConnection
                        // so media queries see it. Only once the scan completes does
                        // handleLockOutcome run, with the size exception the encryption reported.
                        ConvertToPdfDialog(
                            activity.getString(R.string.locking_pdf_please_wait), { dialog ->
                                doEncryption(
                                    activity, pdfModel.mAbsolute_path!!, password
                                ) { outputFilePath, sizeException ->
                                    MediaScannerConnection.scanFile(
                                        it, arrayOf(outputFilePath), null
                                    ) { _, _ ->
                                        log("LockLogs", "file path is $outputFilePath")
                                        activity.launchMain {
                                            handleLockOutcome(
                                                outputFilePath, activity, sizeException, it, pdfModel
                                            )
                                        }.invokeOnCompletion {
                                            // The progress dialog is dismissed after the outcome
                                            // coroutine ends, and only while the activity is
                                            // alive. Any exception from dismiss is printed instead
                                            // of crashing.
                                            try {
                                                if (!activity.isFinishing && !activity.isDestroyed) {
                                                    dialog.dismiss()
                                                }
                                            } catch (e1: Exception) {
                                                e1.printStackTrace()
                                            }
                                        }
                                    }
                                }
                            }).show(activity.supportFragmentManager, null)
                    }.show(activity.supportFragmentManager, "PasswordDialog")
                }
                ProtectionType.PASSWORD_PROTECTED -> {
                    // For unlock, the password dialog also gets the file path.
                    PasswordDialog(
                        ToolType.UNLOCK, pdfModel.mAbsolute_path!!
                    ) { password ->
                        ConvertToPdfDialog(
                            activity.getString(R.string.unlocking_lock_please_wait), { dialog ->
                                log("LockLogs", "removing password")

                                removePassword(
                                    activity, pdfModel.mAbsolute_path!!, password
                                ) { outputFilePath ->
                                    MediaScannerConnection.scanFile(
                                        it, arrayOf(outputFilePath), null
                                    ) { _, _ ->
                                        activity.launchMain {
                                            // A null output path from removePassword is passed to
                                            // lockUnlockPdfUnlock as an empty string.
                                            lockUnlockPdfUnlock(
                                                outputFilePath ?: "", activity, pdfModel, it, this@FileListingFragment
                                            )
                                        }.invokeOnCompletion {
                                            try {
                                                if (!activity.isFinishing && !activity.isDestroyed) {
                                                    dialog.dismiss()
                                                }
                                            } catch (e1: Exception) {
                                                e1.printStackTrace()
                                            }
                                        }
                                    }
                                }
                            }).show(activity.supportFragmentManager, null)
                    }.show(activity.supportFragmentManager, null)
                }
                else -> {
                    // A null result or any other ProtectionType shows an alert built from the file
                    // path, and its callback does nothing.
                    AlertMessageDialog(pdfModel.mAbsolute_path.toString()) {}.show(
                        activity.supportFragmentManager, null
                    )
                }
            }
        }
    }


    /**
     * All view-bound cleanup runs after super.onDestroyView, through dispose.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dispose()
        log("FragmentLifeCycle", "onDestroyView")
    }

    private fun dispose() {
        // Removing the pending hide stops the runnable from running after the view is gone.
        // Cancelling job ends any tab switch still running, and the fields are nulled so the next
        // view starts fresh.
        handler?.removeCallbacks(runnable)
        handler = null
        mDeleteDialog = null
        job?.cancel()
        job = null
    }
}
