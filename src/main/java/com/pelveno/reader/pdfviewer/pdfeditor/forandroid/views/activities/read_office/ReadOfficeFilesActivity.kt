/*
 * Shows Word, slide and spreadsheet files in an office rendering engine and wraps that view with a
 * toolbar, search, a reader options sheet, page navigation and ads that depend on premium status.
 * On setup the file is taken from the launching intent, either a content URI resolved to a real
 * path or a "PDF_MODEL" JSON extra, and stored in the shared pdfModel. The current page is then
 * restored into pagesModel, and a MainControl is built and assigned to control. The engine calls
 * back into doActionEvent, changePage, completeLayout and updateToolsbarStatus, while pagesModel
 * is saved again in onStop. Leaving the screen goes through onBackPress, which may show an
 * interstitial or the exit paywall before exitActivity records the file and routes to home or
 * finishes.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.galvonor.utils.CallbackStates
import com.galvonor.utils.isActivityAlive
import com.google.gson.Gson
import com.dorrodex.ad_sdks.XMediatorNativeTemplate
import com.dorrodex.ad_sdks.isXMediatorBannerReady
import com.dorrodex.ad_sdks.isXMediatorInterstitialReady
import com.dorrodex.ad_sdks.loadNativeAd
import com.dorrodex.ad_sdks.showBannerAd
import com.dorrodex.ad_sdks.showInterstitialAd
import com.dorrodex.ad_sdks.showNativeAd
import com.dorrodex.utils.isInternetConnected
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.Global
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.ReaderOptionsBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.FileInfoBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.GotoPageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PremiumPurchaseDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.RenameFileDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.IntentKeys
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ReaderOptionsEnums
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.NotifyUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.convertDocToPdf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.findRealPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileTypeByPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.copy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getIntentBoolean
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getPdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideIf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isLandscape
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isLaunchFromHistory
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.screenBrightness
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.scanMedia
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setStatusBarColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showIf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.shareFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textString
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isBelow11WithoutStoragePermission
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash.SplashLatest
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.getPaywallCallbackState
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.getPaywallSource
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadOfficeFilesBinding
import com.evtavo.office.officereader.beans.AToolsbar
import com.evtavo.office.pg.control.PGControl
import com.evtavo.office.ss.control.SSControl
import com.evtavo.office.system.AbstractControl
import com.evtavo.office.system.MainControl
import com.evtavo.office.wp.control.WPControl
import com.evtavo.office.wp.scroll.WordScrollHandle
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Reader screen for office documents, built on ReadOfficeMethodHolder, which supplies binding,
 * pdfModel, control, defaultScrollHandle and the receiver and ad hooks overridden here.
 */
class ReadOfficeFilesActivity : ReadOfficeMethodHolder() {

    /**
     * Koin-provided view model that reads and writes reader preferences, premium status, page
     * details, bookmarks and recent files, and keeps the loaded native ad across calls.
     */
    val readOfficeViewModel by viewModel<ReadOfficeFilesViewModel>()
    /**
     * Holds the zero-based page shown now; it is filled from stored page details in updateViews,
     * changed by changePage and saved in onStop.
     */
    private val pagesModel by lazyAndroid { PagesModel() }

    private var showAdOnResume = false
    private var openInterstitialHandler: Handler? = null
    private var isFromOnNewIntent = false
    private var isFirstInterstitialAdProcessed = false
    private var isNativeAdProcessed = false
    /**
     * True only when the file came from an intent URI; exitActivity uses it to route to the home
     * screen instead of just finishing.
     */
    private var isFromIntent = false
    private var isLaunchFromHistory = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the status bar colour before the base class creates the view binding.
        setStatusBarColor(R.color.colorBackground)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        log("ReadPdfFileActivity--", "onRestoreInstanceState")
        // Ads are loaded again after restoring state, but only with a network connection;
        // loadOtherAds skips the native request if one is already cached in the view model.
        if (isInternetConnected())
            loadOtherAds(binding)
    }

    override fun onResume() {
        super.onResume()
        // Views can be hidden while the screen is paused, so ad visibility is checked again each
        // time it returns to the foreground.
        showAdOnResumeCheck()
    }

    private fun showAdOnResumeCheck() {
        // All three must hold: a network connection, no premium, and portrait mode, since the
        // landscape layout keeps both ad views hidden.
        if (isInternetConnected() && !readOfficeViewModel.readPremiumStatus() && !isLandscape()) {
            // The native view is shown only once an ad has been loaded into the view model, so an
            // empty ad frame is not shown.
            if (readOfficeViewModel.nativeAd != null) {
                isActivityAlive {
                    binding.includedAdLayout.includedAdmobLayout.unifiedAdView.show()
                }
            }
            // If a banner is ready as well, both views are made visible here;
            // handleAdVisibilityOnOrientation and showReaderTopBannerAd decide which one really
            // stays on screen.
            if (isXMediatorBannerReady()) {
                isActivityAlive {
                    binding.includedAdLayout.includedAdmobLayout.bannerAd.show()
                }
            }
        }
    }

    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {
        super.onPreViewBindingCreated(savedInstanceState)
        // Logged before the binding exists, so each opening of the screen counts once, including
        // openings from onNewIntent through the base class path.
        logFirebaseEvent("b_doc_reader_opened", "Docs reader screen shown")

        val launchIntent = intent
        // An intent replayed from the recents list is not used to open a file; instead the splash
        // screen is started in a new, cleared task with no transition animation.
        if (launchIntent != null && launchIntent.isLaunchFromHistory()) {
            isLaunchFromHistory = true
            val splashIntent = Intent(this, SplashLatest::class.java)
            splashIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(splashIntent)
            animateActivity(isClosing = false, startAnimation = 0, endAnimation = 0)
        }
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)

        // Listens for the "premium_listener" broadcast that the paywall sends, handled in
        // onReceivedBroadcast.
        registerReceiver("premium_listener")

        // Until a rating prompt has been shown, opening a file marks the user as having viewed one
        // so the rating flow can be offered later.
        if (!Global.isRatingShowed) {
            readOfficeViewModel.shouldShowRating(true)
            Global.isUserViewFile = true
        }
        readOfficeViewModel.updateScreenCounter("OFFICE_READER")

        // Kept as a local so the lambdas below use the binding from this call, which matters when
        // onNewIntent runs this method again.
        val mBinding = binding

        // initializeControllers does nothing, so this coroutine has no effect on loading; file
        // loading starts in fetchFileDetails below.
        launchIO {
            initializeControllers()
        }

        // Every branch ends in fetchFileDetails. Only an online launch without a data URI loads
        // the native ad here; an open-with launch from another app skips it and just sets the
        // Global flag.
        if (isInternetConnected()) {
            if (intent != null && intent.data != null) {
                Global.isOpenWithCase = true
                logFirebaseEvent("b_intent_others_reader", "Office reader shown open with case")
                fetchFileDetails(mBinding)
            } else {
                Global.isOpenWithCase = false
                loadOtherAds(mBinding)
                fetchFileDetails(mBinding)
            }
        } else {
            fetchFileDetails(mBinding)
        }
        // Posted so the search field is cleared after the first layout pass, which drops any text
        // kept when the view is restored or reused by onNewIntent.
        binding.root.post {
            mBinding.etSearch.setText("")
        }
    }

    /**
     * Any broadcast refreshes the ad UI; only the paywall action can also change premium status or
     * close the screen.
     */
    override fun ActivityReadOfficeFilesBinding.onReceivedBroadcast(intent: Intent) {
        val binding = this
        isActivityAlive {
            if (intent.action == "premium_listener") {
                handlePaywallBroadcast(binding, intent)
            }
            refreshPremiumUi(binding)
        }
    }

    /**
     * The ad container is hidden only for premium users, but both ad views inside it are hidden in
     * every case; onResume or the load callbacks show them again when allowed.
     */
    private fun refreshPremiumUi(binding: ActivityReadOfficeFilesBinding) {
        binding.includedAdLayout.root.hideIf(readOfficeViewModel.readPremiumStatus())
        binding.includedAdLayout.includedAdmobLayout.apply {
            bannerAd.hide()
            unifiedAdView.hide()
        }
    }

    /**
     * Called by the base class when ads must go, and routed through the same premium check.
     */
    override fun ActivityReadOfficeFilesBinding.hideAds() {
        refreshPremiumUi(this)
    }

    override fun ActivityReadOfficeFilesBinding.onSubscriptionStatusChanged(
        isActive: Boolean
    ) {
        // Only a change to active changes the UI; losing the subscription does not bring ads back
        // here.
        if (isActive) {
            refreshPremiumUi(this)
        }
    }

    private fun handlePaywallBroadcast(binding: ActivityReadOfficeFilesBinding, intent: Intent) {
        // A broadcast without a callback state is ignored.
        val state = intent.getPaywallCallbackState() ?: return
        // A purchase from any paywall is saved as premium before the source is checked, so
        // readPremiumStatus reflects it straight away.
        if (state == CallbackStates.SUBSCRIBED) {
            readOfficeViewModel.getSharedPreferences().savePremiumStatus(true)
        }
        // Only the paywall shown from onBackPress with source "read_office_exit" decides whether
        // to leave the screen.
        if (intent.getPaywallSource() != "read_office_exit") return
        // After the exit paywall, a purchase opens the success dialog, while declining or
        // dismissing leaves through exitActivity; any other state does nothing.
        when (state) {
            CallbackStates.SUBSCRIBED -> handleExitPaywallResult(binding)
            CallbackStates.NOT_SUBSCRIBED, CallbackStates.DISMISSED -> exitActivity()
        }
    }

    private fun handleExitPaywallResult(binding: ActivityReadOfficeFilesBinding) {
        // The dialog's action restarts the reader so the same file opens again with the ads gone.
        showOfficePremiumSuccessDialog {
            restartOfficeReaderAfterPurchase()
        }
    }

    private fun showOfficePremiumSuccessDialog(onTryNewFile: () -> Unit) {
        // The callback is handed to the dialog, which runs it when the user picks its action.
        val dialog = PremiumPurchaseDialog(onTryNewFile)
        dialog.show(supportFragmentManager, null)
    }

    private fun restartOfficeReaderAfterPurchase() {
        // finishAffinity clears this task's activities before the office reader starts again. Its
        // "PDF_MODEL" JSON uses the same key that fetchFileDetails reads.
        finishAffinity()
        val readerIntent = Intent(this, ReadOfficeFilesActivity::class.java)
        fillIntentArguments(readerIntent, arrayOf("PDF_MODEL" to Gson().toJson(pdfModel)))
        startActivity(readerIntent)
        animateActivity(false)
    }

    /**
     * Runs once the binding exists and sets the ad position from remote config before any ad is
     * loaded.
     */
    override fun ActivityReadOfficeFilesBinding.bindViews() {
        val binding = this

        // With priority 1 the ad block moves to the bottom of the screen and the document view is
        // constrained between the toolbar and the ad; any other value keeps the layout as
        // inflated.
        if (readOfficeViewModel.getRemoteConfig().officeNativePosition.priority == 1) {
            binding.includedAdLayout.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = ConstraintLayout.LayoutParams.UNSET
            }

            binding.includedAdLayout.includedAdmobLayout.unifiedAdView.updateLayoutParams<FrameLayout.LayoutParams> {
                bottomMargin = 0
                // Only a small top margin is kept, so there is a gap between document and ad when
                // the ad sits at the bottom.
                topMargin = resources.getDimension(com.intuit.sdp.R.dimen._4sdp).toInt()
            }
            binding.apply {
                officeView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomToTop = includedAdLayout.root.id
                    topToBottom = toolbarOffice.id
                }
            }
        }

        // Copies the stored first-open flag into NotifyUtils and clears the stored value. If
        // NotifyUtils is already true and the stored flag is false, nothing changes, so the
        // in-memory flag stays true for the rest of the session.
        if (!NotifyUtils.isFirstOpen || readOfficeViewModel.getSharedPreferences().isFirstOpen) {
            NotifyUtils.isFirstOpen = readOfficeViewModel.getSharedPreferences().isFirstOpen
            readOfficeViewModel.getSharedPreferences().isFirstOpen = false
        }
    }

    override fun ActivityReadOfficeFilesBinding.bindListeners() {
        val binding = this
        binding.apply {
            // Tapping the document toggles the toolbar and immersive mode; the engine's fullScreen
            // callback reaches the same code through performClick.
            officeView.setSmartClickListener {
                switchToFullScreenMode(binding)
            }

            ivBack.setSmartClickListener {
                onBackPress()
            }

            ivShare.setSmartClickListener {
                logFirebaseEvent("b_doc_reader_file_share", "Docs reader share click")
                // An unknown path is passed as an empty string rather than skipping the share.
                shareFile(this@ReadOfficeFilesActivity, pdfModel.mAbsolute_path ?: "")
            }

            ivSearch.setSmartClickListener {
                toggleSearchOptions(binding)
            }

            // Clearing the query also resets the engine's search highlights and keeps the field
            // focused for new input.
            ivClear.setSmartClickListener {
                etSearch.text?.clear()
                control?.find?.resetSearchResult()
                etSearch.requestFocus()
                etSearch.isFocusable = true
                etSearch.isFocusableInTouchMode = true
            }

            // Enter (unspecified action) and the keyboard's search key both start a search; other
            // IME actions are not consumed.
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                ) {
                    // Posted so focus and the keyboard are released after the IME finishes
                    // handling the action.
                    etSearch.post {
                        etSearch.clearFocus()
                        etSearch.hideKeyboard()
                    }
                    // A blank query does not search and leaves the previous/next arrows as they
                    // are; otherwise the arrows appear and old results are reset before the new
                    // search.
                    if (etSearch.textString().isNotBlank()) {
                        binding.groupFileMoveOptions.show()
                        control?.find?.resetSearchResult()
                        // find action id
                        doActionEvent(
                            788529152,
                            etSearch.textString().lowercase(Locale.ROOT)
                        )
                    }
                    return@setOnEditorActionListener true
                }
                // Returning false lets the system handle other actions as usual.
                return@setOnEditorActionListener false
            }

            // The clear button is visible only while the field holds text.
            etSearch.addTextChangedListener(
                afterTextChanged = { text ->
                    ivClear.showIf(!text.isNullOrEmpty())
                }
            )

            // A tap on the field swaps the read options for the search input and opens the
            // keyboard once the view is laid out.
            etSearch.setOnClickListener {
                if (binding.etSearch.text != null) {
                    binding.groupFileReadOptions.hide()
                    etSearch.post {
                        etSearch.show()
                        etSearch.requestFocus()
                        etSearch.isFocusable = true
                        etSearch.isFocusableInTouchMode = true
                        etSearch.showKeyboard()
                    }
                }
            }

            // Previous and next both send the current query, lowercased, to the matching branch of
            // doActionEvent.
            ivBackward.setSmartClickListener {
                // find backward action id
                doActionEvent(
                    788529153,
                    etSearch.textString().lowercase(Locale.ROOT)
                )
            }

            ivForward.setSmartClickListener {
                // find forward action id
                doActionEvent(
                    788529154,
                    etSearch.textString().lowercase(Locale.ROOT)
                )
            }

            // Does nothing before the file is loaded, since control is still null.
            ivOptions.setSmartClickListener {
                control?.let { controller ->
                    var pageCount = 0
                    var mControl: AbstractControl? = null
                    // Page count shown in the sheet comes from the engine view. Word uses its page
                    // count, slides their slide count, and spreadsheets count as one page; any
                    // other engine type leaves mControl null, so no sheet opens.
                    when (val appControl = controller.appControl) {
                        is WPControl -> {
                            pageCount = appControl.wpView.pageCount
                            mControl = appControl
                        }

                        is PGControl -> {
                            pageCount = appControl.pgView.slideCount
                            mControl = appControl
                        }

                        is SSControl -> {
                            mControl = appControl
                            pageCount = 1
                        }
                    }
                    mControl?.let {
                        ReaderOptionsBottomSheet(
                            pageCount = pageCount,
                            model = pdfModel,
                            callback = { optionClicked ->
                                when (optionClicked) {
                                    ReaderOptionsEnums.RENAME -> {
                                        // Taken before the rename dialog opens and passed as the
                                        // old model, so renameFileAndUpdateList receives both the previous
                                        // and the new file details.
                                        val oldPdfModel = pdfModel.copy()
                                        // The dialog edits pdfModel; its callback gets the new
                                        // model, updates the title on the main thread and runs the
                                        // rename and list update on IO.
                                        RenameFileDialog(
                                            pdfModel,
                                            callback = { newPdfModel ->
                                                lifecycleScope.launch(Dispatchers.Main) {
                                                    // Only the last extension is dropped from the title,
                                                    // e.g. "report.v2.docx" shows as "report.v2"; a name
                                                    // without a dot is shown whole.
                                                    binding.tvFileName.text =
                                                        newPdfModel.mFile_name?.substringBeforeLast(
                                                            "."
                                                        )
                                                }
                                                lifecycleScope.launch(Dispatchers.IO) {
                                                    renameFileAndUpdateList(
                                                        newPdfModel,
                                                        oldPdfModel
                                                    )
                                                }
                                            }).show(supportFragmentManager, null)
                                    }

                                    ReaderOptionsEnums.SHARE -> {
                                        shareFile(
                                            this@ReadOfficeFilesActivity,
                                            pdfModel.mAbsolute_path ?: ""
                                        )
                                    }

                                    ReaderOptionsEnums.GO_TO_PAGE -> {
                                        logFirebaseEvent(
                                            "b_doc_reader_menu_go_to_page",
                                            "Docs reader goto page"
                                        )
                                        showGotoPageDialog()
                                    }

                                    ReaderOptionsEnums.EYE_PROTECT -> {
                                        // The event is logged only when the overlay is being
                                        // turned on, judged by its visibility before the change.
                                        if (!binding.colorOverlay.isVisible) {
                                            logFirebaseEvent(
                                                "b_doc_reader_menu_eye_protect",
                                                "Office reader eye protect"
                                            )
                                        }
                                        binding.colorOverlay.hideIf(binding.colorOverlay.isVisible || false)
                                    }

                                    ReaderOptionsEnums.FILE_INFO -> {
                                        FileInfoBottomSheet(pdfModel).show(
                                            supportFragmentManager,
                                            null
                                        )
                                    }

                                    ReaderOptionsEnums.BOOKMARK -> {
                                        logFirebaseEvent(
                                            "b_doc_reader_file_bookmark",
                                            "Docs reader bookmark click"
                                        )
                                        // The current bookmark state is read first and passed on,
                                        // so the icon chosen afterwards depends on the state
                                        // before the change.
                                        readOfficeViewModel.checkBookmarkStatus(pdfModel) {
                                            bookmarkStatusChanged(readOfficeViewModel, this@ReadOfficeFilesActivity, it)
                                        }
                                    }

                                    ReaderOptionsEnums.ORIENTATION -> {
                                        updateViewOrientation(binding)
                                    }

                                    ReaderOptionsEnums.SCREEN_ON -> {
                                        // Keep-screen-on follows the stored preference, which the
                                        // sheet is expected to have toggled already; the log
                                        // records the value read afterwards.
                                        root.keepScreenOn = readOfficeViewModel.isScreenOnEnable()
                                        if (readOfficeViewModel.isScreenOnEnable()) logFirebaseEvent(
                                            "b_doc_reader_menu_screen_on_toggle_on",
                                            "Docs reader more keep screen on"
                                        )
                                        else logFirebaseEvent(
                                            "b_doc_reader_menu_screen_on_toggle_off",
                                            "Docs reader more keep screen off"
                                        )

                                    }

                                    ReaderOptionsEnums.THEME_MODE -> {
                                        // The dark-mode setting is stored per file type, so
                                        // toggling it here does not affect readers for other
                                        // types.
                                        readOfficeViewModel.toggleReaderDarkMode(
                                            this@ReadOfficeFilesActivity,
                                            pdfModel.fileType
                                        )
                                        // The file is reopened, because MainControl receives the
                                        // dark-mode flag only when it is built in loadOfficeFile.
                                        updateViewTheme(binding, true)
                                        if (readOfficeViewModel.getReaderDarkMode(
                                                this@ReadOfficeFilesActivity,
                                                pdfModel.fileType
                                            )
                                        )
                                            logFirebaseEvent(
                                                "b_doc_reader_menu_dark_mode_toggle_on",
                                                "Docs reader dark mode on"
                                            )
                                        else logFirebaseEvent(
                                            "b_doc_reader_menu_dark_mode_toggle_off",
                                            "Docs reader dark mode off"
                                        )
                                    }

                                    ReaderOptionsEnums.CONVERT_TO_PDF -> {
                                        val absolutePath = pdfModel.mAbsolute_path
                                        // Without a known path the conversion is skipped silently.
                                        if (absolutePath != null) {
                                            logFirebaseEvent(
                                                "b_doc_reader_menu_convert_to_pdf",
                                                "Docs reader sheet convert to pdf menu click"
                                            )
                                            val uri = File(absolutePath).toUri()
                                            // A null converted path means conversion failed and
                                            // nothing more happens. On success the new PDF is
                                            // added to the database first, then the result screen
                                            // opens on the main thread, and only while the
                                            // activity is alive.
                                            convertDocToPdf(this@ReadOfficeFilesActivity, uri, pdfModel.mFile_name) { convertedPath ->
                                                isActivityAlive { activity ->
                                                    convertedPath?.let { filePath ->
                                                        readOfficeViewModel.insertFileToDB(
                                                            getPdfModel(
                                                                filePath,
                                                                true
                                                            )
                                                        ) {
                                                            launchMain {
                                                                openFileReadyScreen(activity, filePath)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    else -> {}
                                }
                            })
                            .show(supportFragmentManager, "pdf_dialog")
                    }
                }
            }
        }
    }

    private fun bookmarkStatusChanged(
        readOfficeViewModel: ReadOfficeFilesViewModel,
        activity: ReadOfficeFilesActivity,
        bookMarked: Boolean
    ) {
        // The bookmark toggle runs in the view model; the icon is updated on the main thread after
        // it completes.
        readOfficeViewModel.changeBookmarkStatus(activity.pdfModel) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.binding.apply {
                    // Picks the icon from the state before the toggle passed in as bookMarked.
                    ivBookmark.setImageResource(
                        if (bookMarked) R.drawable.ic_bookamrk_unselected
                        else R.drawable.ic_bookamrk_selected
                    )

                }
            }
        }
    }

    /**
     * The screen may be reused for another file. Replacing the intent is required because
     * fetchFileDetails and exitActivity read intent, and setup then runs again as on first
     * display.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        isFromOnNewIntent = true
        onViewBindingCreated(null)
    }

    override fun onStop() {
        super.onStop()
        // Persists the current page when the screen goes to the background, so updateViews can
        // restore it next time the file opens.
        readOfficeViewModel.updatePageDetails(pagesModel)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume-key paging applies only when enabled and not for spreadsheets; in that case every
        // key press is reported as handled, so volume keys do not change the volume.
        if (readOfficeViewModel.isVolumeNavigationEnabled() && pdfModel.fileType != "EXCEL") {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    val currentPageNo = pagesModel.pageNo
                    control?.let { controller ->
                        when (val appControl = controller.appControl) {
                            is WPControl -> {
                                // pageNo is zero-based, so the last page is pageCount - 1; with 10
                                // pages and pageNo 9 there is no move.
                                if (currentPageNo < appControl.wpView.pageCount - 1) {
                                    // go to page action id
                                    appControl.actionEvent(805306370, currentPageNo + 1)
                                }
                            }

                            is PGControl -> {
                                // Slides move without the extra behaviour the false argument turns
                                // off in showSlide.
                                if (currentPageNo < appControl.pgView.slideCount - 1) {
                                    appControl.pgView.showSlide(currentPageNo + 1, false)
                                }
                            }
                        }
                    }
                }

                KeyEvent.KEYCODE_VOLUME_UP -> {
                    val currentPageNo = pagesModel.pageNo
                    // On the first page (pageNo 0) volume up does nothing.
                    if (currentPageNo > 0) {
                        control?.let { controller ->
                            when (val appControl = controller.appControl) {
                                is WPControl -> {
                                    appControl.actionEvent(805306370, currentPageNo - 1)
                                }

                                is PGControl -> {
                                    appControl.pgView.showSlide(currentPageNo - 1, false)
                                }
                            }
                        }
                    }
                }

                // Back is passed to the base implementation so back handling still works when
                // volume paging is enabled.
                KeyEvent.KEYCODE_BACK -> {
                    super.onKeyDown(keyCode, event)
                }
            }
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event)
            return true
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // When the reader has locked portrait or landscape itself, system rotation is ignored so
        // the stored choice stays in place.
        if (requestedOrientation == SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE) return
        // The stored orientation follows the real one; updateViewOrientation then runs in
        // non-forced mode, which sets ads from isLandscape and returns orientation control to the
        // user.
        readOfficeViewModel.setViewOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        updateViewOrientation(binding, false)
    }

    /** --------------------
    Ad Methods
    --------------------- */

    // Nothing to set up before the file loads; the PDF reader's matching launchIO block is empty too.
    private fun initializeControllers() {}

    /**
     * Only delegates to fetchFileDetails.
     */
    private fun loadFileOpenInterstitial(binding: ActivityReadOfficeFilesBinding) {
        fetchFileDetails(binding)
    }

    /**
     * Requests the reader-top native ad for non-premium users when remote config allows it and no
     * ad is cached yet.
     */
    private fun loadOtherAds(
        binding: ActivityReadOfficeFilesBinding,
        loadBackPressIntAd: Boolean = true
    ) {
        if (!readOfficeViewModel.readPremiumStatus()) {
            if (readOfficeViewModel.getRemoteConfigData().showReadingNative && readOfficeViewModel.nativeAd == null) {
                val activity = this
                loadNativeAd(
                    activity,
                    "YOUR_XMEDIATOR_PLACEMENT_ID#ReaderTopNative",
                    binding.includedAdLayout.root,
                    onAdLoaded = { ad ->
                        try {
                            // Callbacks can arrive after the screen has closed, so the ad is only
                            // stored and shown on a live activity.
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                readOfficeViewModel.nativeAd = ad
                                // In landscape the ad is only cached; onResume or
                                // handleAdVisibilityOnOrientation shows it once the screen is
                                // portrait.
                                if (!isLandscape()) {
                                    // The banner is hidden so the native ad takes its place in the
                                    // same container.
                                    binding.includedAdLayout.includedAdmobLayout.bannerAd.hide()
                                    showNativeAd(
                                        nativePlacementId = readOfficeViewModel.nativeAd,
                                        adView = binding.includedAdLayout.includedAdmobLayout.unifiedAdView,
                                        adLayout = binding.includedAdLayout.root,
                                        nativeTemplate = XMediatorNativeTemplate.READER_TOP,
                                        adSpace = "reader-top",
                                        isDarkModeEnable = isReaderDarkModel(readOfficeViewModel)
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    onAdFailedCallback = {
                        binding.includedAdLayout.apply {
                            // On failure the loading shimmer is removed so the ad area does not
                            // stay in its loading state.
                            shimmer.hide()
                            shimmer.hideShimmer()
                        }
                        try {
                            // Records that the native attempt finished, only while the activity is
                            // alive.
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                isNativeAdProcessed = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    isFromReader = true
                )
            } else {
                readOfficeViewModel.getRemoteConfigData().showReadingNative
            }
        }
    }

    /**
     * Shows the top banner in place of the native view, but only in portrait; in landscape nothing
     * changes.
     */
    fun showReaderTopBannerAd(binding: ActivityReadOfficeFilesBinding) {
        if (!isLandscape()) {
            binding.includedAdLayout.apply {
                shimmer.hide()
                shimmer.hideShimmer()
            }
            binding.includedAdLayout.includedAdmobLayout.apply {
                unifiedAdView.hide()
                bannerAd.show()
            }
            showBannerAd(
                adSpace = "reader-top",
                container = binding.includedAdLayout.includedAdmobLayout.bannerAd,
                adLayout = binding.includedAdLayout.root
            )
        }
    }

    /**
     * Ads follow the reader theme of the current file type.
     */
    private fun isReaderDarkModel(readOfficeViewModel: ReadOfficeFilesViewModel) =
        readOfficeViewModel.getReaderDarkMode(this, pdfModel.fileType)

    /** --------------------
    Rest Methods
    --------------------- */

    private fun fetchFileDetails(binding: ActivityReadOfficeFilesBinding) {
        // The loading overlay stays visible until loadOfficeFile hides it; if the intent has
        // neither a data URI nor a "PDF_MODEL" extra, nothing hides it.
        binding.includedProgressLayout.apply {
            tvProgressMessage.text = getString(R.string.text_Loading)
            progressParent.show()
        }

        val data = intent?.data
        if (data != null) {
            val activity = this
            // Resolving the URI reads storage, so it runs on the IO dispatcher.
            lifecycleScope.launch(Dispatchers.IO) {
                isFromIntent = true
                scanMedia()
                findRealPath(activity, data) { pdfFileName, filePath, size, date ->
                    val file = File(filePath)
                    // A path that does not exist on disk shows a toast and finishes the screen on
                    // the main thread, while the activity is alive.
                    if (!file.exists()) {
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    toast("File could not be opened : $filePath")
                                    finish()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        val parent = File(filePath).parent
                        val fileName = pdfFileName

                        pdfModel.mFile_name = fileName
                        pdfModel.mAbsolute_path = filePath
                        pdfModel.sizeInDigit = file.length()
                        pdfModel.mFile_size = size
                        // lastModified is in milliseconds and stored in seconds, e.g.
                        // 1234567890123 becomes 1234567890.
                        pdfModel.dateInDigit = file.lastModified() / 1000
                        pdfModel.mFileDate = date

                        // Without storage permission on the older Android versions covered by
                        // isBelow11WithoutStoragePermission, the file is marked as an app file
                        // with the current time.
                        if (!isStoragePermissionsGranted(this@ReadOfficeFilesActivity) &&
                            isBelow11WithoutStoragePermission(this@ReadOfficeFilesActivity)
                        ) {
                            pdfModel.setIsAppFile(System.currentTimeMillis())
                        }

                        // A path without a parent stores an empty string so the model never holds
                        // null here.
                        pdfModel.mParent_file = parent ?: ""
                        // The type name set here ("PPT", "EXCEL" and so on) is what loadOfficeFile
                        // and onKeyDown compare against.
                        getFileTypeByPath(this@ReadOfficeFilesActivity, filePath) {
                            pdfModel.fileType = it.name
                        }
                        // Views are updated on the main thread after the model has been filled.
                        lifecycleScope.launch(Dispatchers.Main) {
                            updateViews(binding)
                        }
                    }
                }
            }
        } else {
            // In-app launches pass the file as Gson JSON under "PDF_MODEL", which
            // restartOfficeReaderAfterPurchase also uses; its fields are copied into the existing
            // pdfModel.
            if (intent != null && intent.hasExtra("PDF_MODEL")) {
                isFromIntent = false
                pdfModel.copy(
                    Gson().fromJson(
                        intent.getStringExtra("PDF_MODEL"),
                        PdfModel::class.java
                    )
                )
                updateViews(binding)
            }
        }
    }

    /**
     * Applies reader settings, records the file as recent, and loads the document only after the
     * stored page is known.
     */
    fun updateViews(binding: ActivityReadOfficeFilesBinding) {
        binding.tvFileName.text = pdfModel.mFile_name
        readOfficeViewModel.changeRecentStatus(pdfModel)
        readOfficeViewModel.updateAppCounter()
        val brightness = readOfficeViewModel.getBrightness()
        // A brightness of 100 leaves the window brightness unchanged; any other value is applied.
        if (brightness != 100) {
            screenBrightness(brightness.toDouble())
        }
        binding.root.keepScreenOn = readOfficeViewModel.isScreenOnEnable()
        binding.colorOverlay.showIf(readOfficeViewModel.isEyeProtectEnabled())
        // The stored page for this path is copied into pagesModel before loading, so MainControl
        // opens at that page.
        readOfficeViewModel.getCurrentPageDetails(pdfModel.mAbsolute_path) {
            this@ReadOfficeFilesActivity.pagesModel.copy(it)
            lifecycleScope.launch(Dispatchers.Main) {
                loadOfficeFile(binding)
            }
        }
    }

    /**
     * Builds a new engine controller for the current file, used both for first load and for
     * reloads after a theme change.
     */
    fun loadOfficeFile(binding: ActivityReadOfficeFilesBinding) {
        binding.toolbarOffice.show()
        binding.includedProgressLayout.progressParent.hide()
        // Only Word-type files get the scroll handle, whose tap opens the go-to-page dialog;
        // slides and spreadsheets get a null handle.
        if (pdfModel.fileType != "PPT" && pdfModel.fileType != "EXCEL") {
            defaultScrollHandle.setHandler(object :
                WordScrollHandle.ShowDialogInterface {
                override fun singleClick() {
                    showGotoPageDialog()
                }

                override fun showDialog(flag: Boolean) {}
            })
        }

        // The start page is clamped so a stored -1 opens page 0; the dark-mode flag is fixed for
        // this controller.
        val mainControl = MainControl(
            this,
            if (pdfModel.fileType != "PPT" && pdfModel.fileType != "EXCEL") defaultScrollHandle else null,
            pagesModel.pageNo.coerceAtLeast(0),
            readOfficeViewModel.getReaderDarkMode(this, pdfModel.fileType)
        )
        mainControl.openFile(pdfModel.mAbsolute_path)
        // control is assigned only after openFile returns, so listeners that check control?.find
        // do nothing until then.
        control = mainControl
    }

    /**
     * With forceOrientation true the stored orientation is flipped and the matching orientation is
     * locked; with false only the stored flag flips and orientation is unlocked.
     */
    private fun updateViewOrientation(
        binding: ActivityReadOfficeFilesBinding,
        forceOrientation: Boolean = true
    ) {
        val viewOrientationLandscape = readOfficeViewModel.isViewOrientationLandscape()
        val reverseLand = !viewOrientationLandscape
        // Logged only when going from portrait to landscape.
        if (!viewOrientationLandscape) logFirebaseEvent(
            "b_doc_reader_menu_view_horizontal",
            "Office reader orientation horizontal"
        )
        readOfficeViewModel.setViewOrientation(reverseLand)
        if (forceOrientation) {
            handleAdVisibilityOnOrientation(binding, reverseLand)
            // E.g. stored landscape true locks portrait and stores false; stored false locks
            // landscape and stores true.
            requestedOrientation =
                if (viewOrientationLandscape) SCREEN_ORIENTATION_PORTRAIT else SCREEN_ORIENTATION_LANDSCAPE
        } else {
            // In non-forced mode ads follow the real orientation rather than the stored one.
            handleAdVisibilityOnOrientation(binding, isLandscape())
            requestedOrientation = SCREEN_ORIENTATION_USER
        }
    }

    /**
     * Landscape hides both ad views. Portrait prefers a ready banner, shown after 500 ms, and
     * otherwise shows the cached native ad. Premium users are not changed.
     */
    private fun handleAdVisibilityOnOrientation(
        binding: ActivityReadOfficeFilesBinding,
        isLandScape: Boolean
    ) {
        if (!readOfficeViewModel.readPremiumStatus()) {
            if (isLandScape) {
                binding.includedAdLayout.apply {
                    includedAdmobLayout.bannerAd.hide()
                    includedAdmobLayout.unifiedAdView.hide()
                }
            } else {
                if (isXMediatorBannerReady()) {
                    delay(500) {
                        showReaderTopBannerAd(binding)
                    }
                } else {
                    binding.includedAdLayout.includedAdmobLayout.bannerAd.hide()
                    showNativeAd(
                        nativePlacementId = readOfficeViewModel.nativeAd,
                        adView = binding.includedAdLayout.includedAdmobLayout.unifiedAdView,
                        adLayout = binding.includedAdLayout.root,
                        nativeTemplate = XMediatorNativeTemplate.READER_TOP,
                        adSpace = "reader-top",
                        isDarkModeEnable = readOfficeViewModel.getReaderDarkMode(
                            this,
                            pdfModel.fileType
                        )
                    )
                }
            }
        }
    }

    /**
     * Switches the background colours on the main thread and, when asked, reloads the document so
     * the engine picks up the new theme.
     */
    fun updateViewTheme(binding: ActivityReadOfficeFilesBinding, loadFile: Boolean = false) {
        lifecycleScope.launch(Dispatchers.Main) {
            val isDarkMode = readOfficeViewModel.getReaderDarkMode(
                this@ReadOfficeFilesActivity,
                pdfModel.fileType
            )
            if (isDarkMode) {
                binding.apply {
                    clOffice.background =
                        ContextCompat.getDrawable(root.context, R.color.bg_color)
                    rightHeader.background =
                        ContextCompat.getDrawable(root.context, R.color.bg_color)
                }
            } else {
                binding.apply {
                    clOffice.background = ContextCompat.getDrawable(root.context, R.color.white)
                    rightHeader.background = ContextCompat.getDrawable(root.context, R.color.white)
                }
            }
            if (loadFile) loadOfficeFile(binding)
        }
    }

    /**
     * Toggles between showing the toolbar and immersive mode, which hides the toolbar and the
     * navigation bar.
     */
    private fun switchToFullScreenMode(binding: ActivityReadOfficeFilesBinding) {
        try {
            if (binding.toolbarOffice.isVisible) {
                binding.toolbarOffice.hide()
                binding.officeView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            } else {
                binding.toolbarOffice.show()
                binding.officeView.apply {
                    var v = systemUiVisibility
                    v -= 1
                    systemUiVisibility = v
                }
            }
        } catch (e: Exception) {
            // Errors from the view changes are printed and ignored so a tap cannot crash the
            // reader.
            e.printStackTrace()
        }
    }

    /**
     * Closes search when the field is visible: it clears the query and highlights and brings back
     * the read options. Otherwise it opens search and the keyboard.
     */
    private fun toggleSearchOptions(binding: ActivityReadOfficeFilesBinding) {
        if (binding.etSearch.visibility == View.VISIBLE) {
            binding.etSearch.apply {
                // Runs after layout so hiding the keyboard and swapping the groups happen after
                // the field's pending focus changes.
                post {
                    text?.clear()
                    control?.find?.resetSearchResult()
                    clearFocus()
                    hide()
                    hideKeyboard()
                    binding.ivClear.hide()
                    binding.groupFileMoveOptions.hide()
                    binding.groupFileReadOptions.show()
                }
            }
        } else {
            binding.groupFileReadOptions.hide()
            binding.etSearch.apply {
                post {
                    show()
                    requestFocus()
                    isFocusable = true
                    isFocusableInTouchMode = true
                    showKeyboard()
                }
            }
        }
    }

    /**
     * Offers page navigation for Word files and slides only; spreadsheets and a null control show
     * no dialog.
     */
    private fun showGotoPageDialog() {
        control?.let { controller ->
            var pageCount = 0
            var mControl: AbstractControl? = null
            when (val appControl = controller.appControl) {
                is WPControl -> {
                    pageCount = appControl.wpView.pageCount
                    mControl = appControl
                }

                is PGControl -> {
                    pageCount = appControl.pgView.slideCount
                    mControl = appControl
                }
            }
            mControl?.let {
                GotoPageDialog(pageCount) { option ->
                    when (it) {
                        is WPControl -> {
                            // The chosen value is passed on as is, for pages and for slides.
                            it.actionEvent(805306370, option)
                        }

                        is PGControl -> {
                            it.pgView.showSlide(option, false)
                        }
                    }
                }.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Records the file on IO without waiting, then leaves the screen.
     */
    fun exitActivity() {
        // The recent status is updated and the model inserted in the background; the screen can
        // close before this finishes.
        launchIO {
            readOfficeViewModel.repository
                .changeRecentStatus(this@ReadOfficeFilesActivity.pdfModel)
            readOfficeViewModel.insertFileToDB(this@ReadOfficeFilesActivity.pdfModel) {}
        }

        // When closing would leave no screen to return to, or the launch came from an intent or
        // shortcut, the home screen is started in a new task with the file type and a FROM_SCREEN
        // value. Otherwise the screen simply finishes.
        if (isTaskRoot || isFromIntent || getIntentBoolean(IntentKeys.FROM_EXTERNAL_SHORTCUT)) {
            var pdfIntent = Intent(this, HomeActivity::class.java)
            pdfIntent.putExtra("FILE_TYPE", pdfModel.fileType)
            // FROM_SCREEN is chosen in order: data URI, file manager extra, shortcut extra, else
            // in-app.
            if (intent?.data != null) {
                pdfIntent.putExtra("FROM_SCREEN", "FROM_EXTERNAL_STORAGE")
            } else if (intent.hasExtra("FROM_FILE_MANAGER")) {
                pdfIntent.putExtra("FROM_SCREEN", "FROM_FILE_MANAGER")
            } else if (intent.hasExtra("FROM_EXTERNAL_SHORTCUT")) {
                pdfIntent.putExtra("FROM_SCREEN", "FROM_SHORTCUT")
            } else {
                pdfIntent.putExtra("FROM_SCREEN", "FROM_APP")
            }
            finishAffinity()
            startActivity(pdfIntent)
            animateActivity(false)
        } else {
            finish()
        }
    }

    override fun onBackPress() {
        // In landscape, back first switches the orientation through updateViewOrientation and then
        // carries on with the steps below.
        if (isLandscape()) updateViewOrientation(binding)
        // An open search is closed first, and that press does not leave the screen.
        if (binding.etSearch.visibility == View.VISIBLE) {
            toggleSearchOptions(binding)
        } else {
            // A ready interstitial is shown to non-premium users, and the screen exits after it
            // closes, once the activity is resumed again.
            if (isXMediatorInterstitialReady() && !readOfficeViewModel.readPremiumStatus()) {
                val activity = this
                showInterstitialAd(
                    "read-office-back",
                    onAdCloseCallback = {
                        activity.lifecycleScope.launchWhenResumed {
                            exitActivity()
                        }
                    },
                    onAdClickedCallback = {

                    })
            } else {
                // The exit paywall appears at most once per repository state, and only for
                // non-premium users online. It also needs no interstitial in this screen, no
                // file-open interstitial, and 24 hours since a subscribe click. Its result comes
                // back through handlePaywallBroadcast.
                if (!readOfficeViewModel.readPremiumStatus() &&
                    !readOfficeViewModel.repository.proDialogShowedOnBackViewer &&
                    !readOfficeViewModel.isInterstitialAdShown && isInternetConnected() && readOfficeViewModel.getSharedPreferences().is24HoursPastSubsClick() && !readOfficeViewModel.repository
                        .isFileOpenInterAdShowed()
                ) {
                    readOfficeViewModel.repository.proDialogShowedOnBackViewer = true
                    showPaywall(
                        source = "read_office_exit"
                    )
                } else {
                    exitActivity()
                }
            }
        }
    }

    /**
     * Handles action ids sent by the office engine and by this screen's search controls; each
     * handled id returns true even when its work fails, and unknown ids return false.
     */
    override fun doActionEvent(actionID: Int, obj: Any?): Boolean {
        when (actionID) {
            // Opens the engine's link string in a browser; a failure is written to the engine's
            // error log.
            15 -> {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                resources.getString(com.evtavo.office.R.string.sys_url_evtavo)
                            )
                        )
                    )
                    return true
                } catch (e: Exception) {
                    control?.sysKit?.errorKit?.writerLog(e)
                    return true
                }
            }

            20 -> {
                try {
                    // Refreshes every toolbar child of the office view.
                    updateToolsbarStatus()
                    return true
                } catch (e: Exception) {
                    control?.sysKit?.errorKit?.writerLog(e)
                    return true
                }
            }

            25 -> {
                try {
                    // The window title is set from the object, which must be a String; otherwise
                    // the cast fails and the error is logged.
                    title = obj as String
                    return true
                } catch (e: Exception) {
                    control?.sysKit?.errorKit?.writerLog(e)
                    return true
                }
            }

            // Shares the current file, as the toolbar share button does.
            536870913 -> {
                try {
                    shareFile(this, pdfModel.mAbsolute_path ?: "")
                    return true
                } catch (e: Exception) {
                    control?.sysKit?.errorKit?.writerLog(e)
                    return true
                }
            }

            // Search branch: the query is lowercased and trimmed again here. With a null control,
            // find returns null, which passes the != false check, so no toast is shown.
            788529152 -> {
                try {
                    val searchString = (obj as String).lowercase(Locale.ROOT).trim().toString()
                    if (searchString.isNotBlank()) {
                        if (control?.find?.find(searchString) != false) {
                            return true
                        }
                    }
                    // A blank query or no match hides the previous/next arrows and shows the
                    // no-matches toast.
                    binding.groupFileMoveOptions.hide()
                    toast(getString(R.string.text_no_matches))
                    return true
                } catch (e: Exception) {
                    control?.sysKit?.errorKit?.writerLog(e)
                    return true
                }
            }

            788529153 -> {
                try {
                    // Moves to the previous match; a false or null result, including a missing
                    // control, shows the no-more-results toast.
                    val find = control?.find?.findBackward()
                    if (find != true) {
                        toast(getString(R.string.text_no_more_result))
                    }

                    return true
                } catch (e: Exception) {
                    control?.sysKit?.errorKit?.writerLog(e)
                    return true
                }
            }

            788529154 -> {
                try {
                    // Same as above for the next match.
                    val find = control?.find?.findForward()
                    if (find != true) {
                        toast(getString(R.string.text_no_more_result))
                    }
                    return true
                } catch (e: Exception) {
                    control?.sysKit?.errorKit?.writerLog(e)
                    return true
                }
            }

            else -> return false
        }
    }

    /**
     * Asks each engine toolbar in the office view to refresh its state; other child views are
     * skipped.
     */
    override fun updateToolsbarStatus() {
        val toolsBarCount = binding.officeView.childCount
        for (i in 0 until toolsBarCount) {
            val toolsBar = binding.officeView.getChildAt(i)
            if (toolsBar is AToolsbar) toolsBar.updateStatus()
        }
    }

    override fun completeLayout() {
        // When the engine finishes layout while search is open, the query is searched again so
        // highlights match the new layout.
        if (binding.etSearch.isVisible) {
            doActionEvent(
                788529152,
                binding.etSearch.textString().lowercase(Locale.ROOT)
            )
        }
    }

    /**
     * Background colour passed to the engine follows the per-type dark-mode setting.
     */
    override fun getViewBackground(): Int =
        ContextCompat.getColor(
            this,
            if (readOfficeViewModel.getReaderDarkMode(
                    this,
                    pdfModel.fileType
                )
            ) R.color.app_text_color_black_light else R.color.white
        )

    override fun fullScreen(fullscreen: Boolean) {
        // Goes through the office view's click listener, so it toggles full screen from the
        // toolbar's current visibility.
        binding.officeView.performClick()
    }

    override fun changePage(pageNumber: Int) {
        // Stored one lower than the value received, e.g. 5 becomes 4, matching the zero-based
        // comparisons in onKeyDown.
        pagesModel.pageNo = pageNumber - 1
    }

    /**
     * Runs the callback after an interstitial closes for non-premium users, and at once for
     * premium users.
     */
    private fun showToolsInter(adSpace: String, callBack: () -> Unit) {
        log("ReadOfficeFilesActivity", "showToolsInter called for: $adSpace")
        log("ReadOfficeFilesActivity", "Is premium: ${readOfficeViewModel.readPremiumStatus()}")
        
        // A click on the ad is only logged; the callback still waits for the ad to close.
        if (!readOfficeViewModel.readPremiumStatus()) {
            log("ReadOfficeFilesActivity", "User is not premium, showing interstitial")
            showInterstitialAd(
                adSpace,
                onAdCloseCallback = {
                    log("ReadOfficeFilesActivity", "Interstitial closed, executing callback")
                    callBack()
                },
                onAdClickedCallback = {
                    log("ReadOfficeFilesActivity", "Interstitial clicked")
                }
            )
        } else {
            log("ReadOfficeFilesActivity", "User is premium, executing callback directly")
            callBack()
        }
    }
}
