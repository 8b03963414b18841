/*
 * Runs the app's home screen: a main screen of file-type shortcuts and tool buttons, a pager of
 * file listing pages opened from those shortcuts, a bottom navigation that switches between the
 * Docs, Recent and Bookmarks filters, a side drawer of settings, and a selection bar for acting on
 * several files at once. bindViews sets up the layout and bindListeners wires the taps. Taps then
 * go to other screens, to dialogs and sheets, or to the listing fragment of the visible page,
 * found through getListingFragment. Public members such as searchMode, toggleTabs,
 * updateSelectionCounter and listenFilesCount let other code, including the listing pages, change
 * this screen's state. HomeViewModel supplies the premium flag, preferences and cached native ads
 * that decide what is shown. A network callback and a foreground file-observing service start with
 * the views, and the callback is unregistered in onDestroyed.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.belrivio.firebase.services.FileObservingService
import com.dorrodex.ad_sdks.loadBannerAd
import com.dorrodex.ad_sdks.loadNativeAd
import com.dorrodex.ad_sdks.showBannerAd
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.ExitBottomSheetDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.PermissionBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.SortingBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.rate_us.RateUsBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.LanguageSelectionDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ThemeSelectionDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.showInfiniteLoadingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.RowAction
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isPasswordProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.deletePrintPdfTempDir
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isVersionGreaterThanEqualTo
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.navigateToBrowser
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.openActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSafeCurrentItem
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.shareApp
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ChooseFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ImageGalleryActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.feedback.FeedbackActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.opensourcelicenses.OpenSourceLicensesActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.search.SearchActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split.SplitPdfToImages
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing.FileListingFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityHomeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val TAG = "HomeActivity_"

/**
 * Home screen: the Docs main screen with its tools, the tabbed listing pager (one
 * FileListingFragment per tag ALL, PDF, WORD, EXCEL, PPT, TEXT, OTHER), Recent and Bookmarks on
 * the bottom navigation, the drawer and the multi-select bar.
 */
class HomeActivity : BaseActivity<ActivityHomeBinding>(HomeActivityBindingInflater) {

    /**
     * Resolved lazily through Koin on first read, and kept across activity recreation like any
     * ViewModel, so cached ads survive a rotation.
     */
    val homeViewModel: HomeViewModel by viewModel()

    /** Menu id of the selected bottom navigation item. */
    var selectedBottom: Int = R.id.bottomNavMenuDocs
    /**
     * Read live from the pager on every access, so selection-bar actions always target the page
     * visible at that moment.
     */
    val viewPagerCurrentPos: Int get() = binding.viewPager.currentItem
    /**
     * Computed on each read from the view model's string, which starts as HOME_MAIN.
     */
    val screenSavedState: String get() = homeViewModel.homeViewState
    /**
     * When true, onBackPress deletes the print temp directory before opening the exit sheet.
     */
    var isPrintedLockedFile = false

    /**
     * The setter keeps both bottom bar views in step, so hiding navigation means writing this flag
     * rather than either view.
     */
    var isBottomNavigationHidden = false
        set(value) {
            field = value
            binding.bottomNavigation.isVisible = !value
            binding.mdBottomNav.isVisible = !value
        }

    /**
     * Lets the user pick a document of any type; a cancelled pick delivers null and is skipped,
     * otherwise PickedFileHandler receives the URI.
     */
    private val pickFileLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { PickedFileHandler(this, it).handle() }
    }

    /** Feeds FilesRepository.mNetworkStateListener and reloads the ads when the network returns. */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Network callbacks arrive off the main thread, so the work moves onto the lifecycle
            // scope, which dispatches on the main thread and is cancelled with the activity.
            lifecycleScope.launch {
                networkAvailableEmit(homeViewModel)
                networkAvailableLoadAds(binding)
            }
        }

        override fun onLost(network: Network) {
            // Same hop onto the lifecycle scope for the lost-network signal.
            lifecycleScope.launch { networkLostEmit() }
        }
    }

    override fun ActivityHomeBinding.bindViews() {
        // setupWithViewPager builds the tabs from the pager adapter, so the titles are set right
        // after it. The list index is the tab index (0 ALL, 1 PDF, 2 WORD, 3 EXCEL, 4 PPT, 5 TEXT,
        // 6 OTHER), and a tab that does not exist is skipped by the null-safe call.
        tabsListing.setupWithViewPager(viewPager)
        listOf(
            R.string.text_all_files, R.string.text_pdf, R.string.text_word, R.string.text_excel,
            R.string.text_ppt, R.string.text_txt, R.string.other_files
        ).forEachIndexed { index, title -> tabsListing.getTabAt(index)?.text = getString(title) }
        groupSelectionOptions.isVisible = false
        // The file-access prompt shows only while storage permission is missing; onResumed and
        // onPermissionGranted update it again later.
        clFileManager.isVisible = !isStoragePermissionsGranted()
        ilCustomDrawer.swShowThumbnail.isChecked = homeViewModel.isPdfPreviewEnabled()
        // Start on the main screen, with the pager hidden and the drawer unlocked.
        showMainScreen()
        loadAds(this)
        // Paired with the unregister call in onDestroyed; the system calls back on this activity
        // until then.
        getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(networkCallback)
        // Started as a foreground service, which on Android 8 and later must call startForeground
        // soon after it starts.
        ContextCompat.startForegroundService(this@HomeActivity, Intent(this@HomeActivity, FileObservingService::class.java))
    }

    override fun ActivityHomeBinding.bindListeners() {
        // The filter loaders suspend, so each selection launches them on the lifecycle scope.
        // Returning true lets the bar mark the tapped item as selected, and Docs and any other
        // item go through BottomNavFilterSelection.
        bottomNavigation.setOnItemSelectedListener { item ->
            selectedBottom = item.itemId
            lifecycleScope.launch {
                when (item.itemId) {
                    R.id.bottomNavMenuRecent -> initViewRecentFilter(binding)
                    R.id.bottomNavMenuBookmarks -> initViewBookmarksFilter(binding)
                    else -> BottomNavFilterSelection(binding, this@HomeActivity, item).invoke()
                }
            }
            true
        }
        ivDrawer.setSmartClickListener { drawerLayout.openDrawer(GravityCompat.START) }
        ivBack.setSmartClickListener { onBackPress() }
        ivSearch.setSmartClickListener { openActivity<SearchActivity>() }
        ivSort.setSmartClickListener {
            // The sheet's callback reloads the listings with the chosen sort through
            // HomeSortingLoader.
            SortingBottomSheet { HomeSortingLoader(this@HomeActivity, binding).invoke() }
                .show(supportFragmentManager, "SortingBottomSheet")
        }
        ivPremium.setSmartClickListener { showPaywall(source = "home_premium") }
        ivFabAdd.setSmartClickListener { openActivity<ImageGalleryActivity>() }
        btnAllow.setSmartClickListener { askStoragePermission() }
        clFileManager.setSmartClickListener { btnAllow.performClick() }
        // Selection-bar actions go to the listing of the visible page; if no FileListingFragment
        // sits at that index, the tap does nothing.
        ivDelete.setSmartClickListener { getListingFragment(viewPagerCurrentPos)?.performActionOnSelectedItems(RowAction.DELETE_FILE) }
        ivDuplicate.setSmartClickListener { getListingFragment(viewPagerCurrentPos)?.performActionOnSelectedItems(RowAction.DUPLICATE_FILE) }
        ivShare.setSmartClickListener { getListingFragment(viewPagerCurrentPos)?.performActionOnSelectedItems(RowAction.SHARE_FILE) }

        with(ilMainScreen) {
            // Shortcut indexes match the tab order set in bindViews: 0 ALL, 1 PDF, 2 WORD, 3
            // EXCEL, 4 PPT, 6 OTHER.
            tvViewEdit.setSmartClickListener { showListing(0) }
            clMainPdfBanner.setSmartClickListener { showListing(1) }
            clMsWordReader.setSmartClickListener { showListing(2) }
            clMsExcelReader.setSmartClickListener { showListing(3) }
            clMsPptReader.setSmartClickListener { showListing(4) }
            clMsOtherFiles.setSmartClickListener { showListing(6) }
            // The PDF tools all go through openTool, which opens the file chooser limited to PDFs.
            tvMergePdf.setSmartClickListener { openTool(ToolType.MERGE) }
            tvSplitPdf.setSmartClickListener { openTool(ToolType.SPLIT) }
            tvEditPdf.setSmartClickListener { openTool(ToolType.EDIT) }
            tvToolsMainLock.setSmartClickListener { openTool(ToolType.LOCK) }
            tvToolsMainUnlock.setSmartClickListener { openTool(ToolType.UNLOCK) }
            tvToolsMainPrintPdf.setSmartClickListener { openTool(ToolType.PRINT) }
            tvToolsMainTextToPdf.setSmartClickListener {
                // Text to PDF opens the chooser with the TEXT file type instead of PDF.
                openActivity<ChooseFileActivity>("FILE_TYPE" to "TEXT", "TOOL_TYPE" to ToolType.TEXT.name)
            }
            tvToolsMainImageToPdf.setSmartClickListener { openActivity<ImageGalleryActivity>() }
            tvToolsMainPremium.setSmartClickListener { showPaywall(source = "home_tools_premium") }
        }

        with(ilCustomDrawer) {
            ivBack.setSmartClickListener { drawerLayout.closeDrawer(GravityCompat.START) }
            clLanguage.setSmartClickListener { LanguageSelectionDialog().show(supportFragmentManager, "LanguageSelectionDialog") }
            clAppTheme.setSmartClickListener { ThemeSelectionDialog().show(supportFragmentManager, "ThemeSelectionDialog") }
            clFileManager.setSmartClickListener { pickFile() }
            tvRateUs.setSmartClickListener { RateUsBottomSheet().show(supportFragmentManager, "RateUsBottomSheet") }
            tvFeedbackSuggestion.setSmartClickListener { openActivity<FeedbackActivity>() }
            tvShare.setSmartClickListener { shareApp() }
            tvOpenSourceLicenses.setSmartClickListener { openActivity<OpenSourceLicensesActivity>() }
            tvPrivacyPolicy.setSmartClickListener { navigateToBrowser() }
            cvPremiumView.setSmartClickListener { showPaywall(source = "drawer_premium") }
            // Saves the choice, then pushes it to every attached listing fragment, so pages that
            // already exist redraw without a reload.
            swShowThumbnail.setOnCheckedChangeListener { _, isChecked ->
                sharedPreferencesManager.setPdfPreviewStatus(isChecked)
                supportFragmentManager.fragments.filterIsInstance<FileListingFragment>().forEach { it.togglePdfPreview(isChecked) }
            }
        }
    }

    override fun ActivityHomeBinding.onPermissionGranted() {
        clFileManager.isVisible = false
        // The listings fetch again with the new permission state before the sort.
        getListingFragment(0)?.listingViewModel?.fetchRequiredFiles(isStoragePermissionsGranted())
        HomeSortingLoader(this@HomeActivity, this).invoke()
    }

    override fun onResumed() {
        super.onResumed()
        // Permission can change while the screen is in the background, for example from system
        // settings, so each resume checks it again and shows or hides the prompt.
        HomeStoragePermissionObserver(binding, this).invoke()
        binding.clFileManager.isVisible = !isStoragePermissionsGranted()
        // Runs after the prompt's visibility is set for this resume.
        permissionDeniedScroll()
    }

    override fun onDestroyed() {
        super.onDestroyed()
        // Removes the callback registered in bindViews.
        getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Back closes, in order: the drawer, the selection bar, the Docs listing (back to the main
     * screen), Recent or Bookmarks (back to Docs); on the Docs main screen the exit sheet opens.
     */
    override fun onBackPress() {
        with(binding) {
            when {
                drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
                groupSelectionOptions.isVisible -> searchMode(false)
                // Setting the selected id runs the bar's item listener, which loads the Docs
                // filter again.
                selectedBottom != R.id.bottomNavMenuDocs -> bottomNavigation.selectedItemId = R.id.bottomNavMenuDocs
                viewPager.isVisible -> showMainScreen()
                else -> {
                    // The deletion's completion callback does nothing, and the exit sheet opens
                    // without waiting for it.
                    if (isPrintedLockedFile) deletePrintPdfTempDir {}
                    ExitBottomSheetDialog().show(supportFragmentManager, "ExitBottomSheetDialog")
                }
            }
        }
    }

    /**
     * Looks up by index in the fragment manager's list, so it matches a pager page only while that
     * list holds the listing pages in page order. Any other fragment type at that index, or an
     * index past the end, gives null.
     */
    fun getListingFragment(position: Int): FileListingFragment? =
        supportFragmentManager.fragments.getOrNull(position) as? FileListingFragment

    /** Reloads every listing page with the given bottom navigation item, page [position] first. */
    suspend fun filterData(position: Int, itemId: Int) {
        // Page position is cleared and reloaded with the item id first. Then each attached
        // fragment, that page included, gets its own FilterListingRefresh coroutine, launched
        // separately with its index.
        getListingFragment(position)?.apply {
            clearList()
            updateList(itemId)
        }
        supportFragmentManager.fragments.forEachIndexed { index, fragment ->
            lifecycleScope.launch { FilterListingRefresh(fragment, position, index, itemId).invoke() }
        }
    }

    /**
     * Selection mode swaps the title for the selection bar and locks paging and navigation; leaving
     * it also closes the current listing's selection. Callable from any thread.
     */
    fun searchMode(isSearch: Boolean) = runOnUiThread {
        with(binding) {
            groupSelectionOptions.isVisible = isSearch
            groupRegularTitle.isVisible = !isSearch
            viewPager.swipeable = !isSearch
            // Without storage permission the bottom bars stay hidden even after selection mode
            // ends.
            isBottomNavigationHidden = isSearch || !isStoragePermissionsGranted()
            if (!isSearch) {
                // Leaving selection resets the counter text to 0 and clears the current page's
                // adapter selection.
                updateSelectionCounter(0)
                getListingFragment(viewPagerCurrentPos)?.closeAdapterSelection()
            }
        }
        // Called last, so tab enabling reads the selection bar's new visibility.
        toggleTabs()
    }

    fun updateSelectionCounter(count: Int) {
        // For a count of 3 the text is 3, a space, then the localized selected string.
        binding.tvSelectedItemCount.text = "$count ${getString(R.string.text_selected)}"
    }

    /**
     * Tabs show only with the Docs listing, and take taps only outside selection mode. Posted, as
     * the listing pages call it while this screen's layout is still being inflated.
     */
    fun toggleTabs() {
        lifecycleScope.launch(Dispatchers.Main) {
            with(binding) {
                // Example: on Recent the tabs stay hidden even with the pager showing; on Docs
                // they hide while the main screen is up, because the pager is then hidden.
                tabsListing.isVisible = selectedBottom == R.id.bottomNavMenuDocs && viewPager.isVisible
                tabsListing.isEnabled = !groupSelectionOptions.isVisible
            }
        }
    }

    fun unlockDrawer(binding: ActivityHomeBinding) {
        // Lifts the closed lock that showListing puts on the drawer.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /** Shows the main screen's file counts for the Docs tabs. */
    fun listenFilesCount(size: Int, currentTab: String) {
        // Counts update only while Docs is selected, so Recent or Bookmarks sizes never overwrite
        // them. The ALL and TEXT tags have no count view and match no branch.
        if (selectedBottom != R.id.bottomNavMenuDocs) return
        val text = getString(R.string.main_screen_files_count, size)
        with(binding.ilMainScreen) {
            when (currentTab) {
                "PDF" -> tvFilesCount.text = text
                "WORD" -> tvWordCount.text = text
                "EXCEL" -> tvExcelCount.text = text
                "PPT" -> tvPptCount.text = text
                "OTHER" -> tvOtherFilesCount.text = text
            }
        }
    }

    fun listAdVisibilityOnTabChange(hasFiles: Boolean) {
        // Example: a page with files shows the banner to a non-premium user; an empty page, or a
        // premium user, hides it.
        binding.flListingTopBanner.isVisible = hasFiles && !homeViewModel.readPremiumStatus()
    }

    fun handleRecentFavListingTopBannerVisibility(size: Int, currentTab: String) {
        // Applies only outside Docs and only for the ALL page: Recent with 5 files on ALL shows
        // the banner, and with 0 it hides it.
        if (selectedBottom != R.id.bottomNavMenuDocs && currentTab == "ALL") listAdVisibilityOnTabChange(size > 0)
    }

    /** Premium users get no ads; otherwise the home banner and the exit-sheet native are loaded. */
    fun loadAds(binding: ActivityHomeBinding) {
        // Premium hides both banner slots and loads nothing.
        if (homeViewModel.readPremiumStatus()) {
            binding.flMainScreenBannerBottom.isVisible = false
            binding.flListingTopBanner.isVisible = false
            return
        }
        // Once the banner loads, it is shown in the same slot under the home-bottom placement.
        loadBannerAd(binding.flMainScreenBannerBottom, onAdLoaded = {
            showBannerAd("home-bottom", binding.flMainScreenBannerBottom)
        })
        // The exit native ad loads only when the view model holds none, so a recreated activity
        // reuses the cached one; setExitNativeAd stores the result.
        if (homeViewModel.getExitNativeAd() == null) {
            loadNativeAd(this, "YOUR_AD_UNIT_ID#ExitNative", onAdLoaded = { homeViewModel.setExitNativeAd(it) }, onAdFailedCallback = {})
        }
    }

    /** Scrolls the tools row to its end and back, to show there is more in it. */
    fun animateScrollView() {
        val scrollView = binding.ilMainScreen.hsTools
        // After 500 ms it scrolls to the child's full width, which the scroll view clamps to its
        // end, and 1000 ms later back to 0. With no child the target is 0, so nothing moves.
        scrollView.postDelayed({
            scrollView.smoothScrollTo(scrollView.getChildAt(0)?.width ?: 0, 0)
            scrollView.postDelayed({ scrollView.smoothScrollTo(0, 0) }, 1000)
        }, 500)
    }

    fun printPDF(pdfModel: PdfModel) {
        // The protection check runs while the loading dialog shows and passes no password. The
        // result pair, the dialog and the file go to PrintPdfProtectionHandler.
        showInfiniteLoadingDialog(getString(R.string.processing_file)) { _, dialog ->
            isPasswordProtectedPdfFile(pdfModel.mAbsolute_path, "") { pair ->
                PrintPdfProtectionHandler(dialog, this, pdfModel).handle(pair)
            }
        }
    }

    /**
     * Premium users get no paywall after printing.
     */
    fun showPrintPaywall() {
        if (!homeViewModel.readPremiumStatus()) {
            showPaywall(source = "print_pdf")
        }
    }

    /** Open files go straight to the split screen, locked ones ask for the password first. */
    fun splitPDF(pdfModel: PdfModel) {
        // The first check passes no password, so it only learns whether the file is open, locked
        // or corrupted; only the first element of the pair is used.
        isPasswordProtectedPdfFile(pdfModel.mAbsolute_path, "") { (isPasswordProtected, _) ->
            when (isPasswordProtected) {
                ProtectionType.NOT_PROTECTED -> openSplit(pdfModel, "")
                ProtectionType.PASSWORD_PROTECTED -> {
                    PasswordDialog(ToolType.SPLIT, pdfModel.mAbsolute_path ?: "") { password ->
                        isPasswordProtectedPdfFile(pdfModel.mAbsolute_path, password) { (removePass, _) ->
                            if (removePass == ProtectionType.NOT_PROTECTED) {
                                openSplit(pdfModel, password)
                            } else {
                                AlertMessageDialog(pdfModel.mAbsolute_path ?: "", null, false) {}
                                    .show(supportFragmentManager, null)
                            }
                        }
                    }.show(supportFragmentManager, null)
                }
                // A corrupted file shows the alert and never reaches the split screen.
                ProtectionType.CORRUPTED -> {
                    AlertMessageDialog(pdfModel.mAbsolute_path ?: "", null, false) {}
                        .show(supportFragmentManager, null)
                }
            }
        }
    }

    private fun openSplit(pdfModel: PdfModel, password: String) {
        // The split screen receives the path, the password (empty for an unprotected file) and the
        // SPLIT tool name.
        openActivity<SplitPdfToImages>(
            "PATH" to pdfModel.mAbsolute_path, "PASSWORD" to password, "TOOL_TYPE" to "SPLIT"
        )
    }

    private fun openTool(toolType: ToolType) {
        // The tool is passed as its enum name, and the file type is always PDF here.
        openActivity<ChooseFileActivity>("FILE_TYPE" to "PDF", "TOOL_TYPE" to toolType.name)
    }

    private fun pickFile() {
        pickFileLauncher.launch(arrayOf("*/*"))
    }

    /** Below Android 11 the lower-versions sheet asks; from 11 on the all-files sheet. */
    private fun askStoragePermission() {
        // Build.VERSION_CODES.R is API 30, Android 11.
        if (!isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
            handleStoragePermissionBelow11()
        } else {
            // The sheet's first callback asks for storage access only when the user allows it; the
            // second lets the user pick a single file instead.
            PermissionBottomSheet({ allow -> if (allow) launchStoragePermission() }, { pickFile() })
                .show(supportFragmentManager, "PermissionBottomSheet")
        }
    }

    private fun showMainScreen() {
        with(binding) {
            // The pager goes back to page 0 without animation, so it rests on a known page while
            // hidden.
            viewPager.setSafeCurrentItem(0, false)
            ilMainScreen.root.isVisible = true
            tabsListing.isVisible = false
            viewPager.isVisible = false
            unlockDrawer(this)
        }
    }

    private fun showListing(position: Int) {
        with(binding) {
            ilMainScreen.root.isVisible = false
            viewPager.isVisible = true
            viewPager.swipeable = true
            // Swiping is turned back on here, since searchMode turns it off during selection.
            viewPager.setSafeCurrentItem(position, false)
            // The drawer is locked closed while a listing shows, so the user cannot open it over
            // the pages; showMainScreen unlocks it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        // Runs after the pager is visible, so the tabs can appear when Docs is selected.
        toggleTabs()
    }
}
