/*
 * Shows one document, opened either from another app's intent URI or from a PdfModel serialized as
 * JSON in the PDF_MODEL extra, and handles ads, paywall results, text-to-speech playback state and
 * exit routing around it. At startup, onViewBindingCreated chooses the path: with a network
 * connection and a URI it waits on an open interstitial first, and otherwise it goes straight to
 * fetchFileDetails. fetchFileDetails fills pdfModel and calls updateViews, which restores the
 * saved page into pagesModel and calls loadPdfFile. The onLoad and onError callbacks of
 * loadPdfFile then drive ad loading, the page slider, and the password or corrupted-file handling.
 * Shared state lives in the inherited pdfModel, pagesModel, readPdfViewModel and pdfLoaded, plus
 * flags here such as isFromIntent and isFromOnNewIntent that later steps read. Back navigation
 * goes through onBackPress and doWorkOnBack, and premium or player broadcasts arrive through
 * onReceivedBroadcast.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galvonor.utils.CallbackStates
import com.galvonor.utils.isActivityAlive
import com.github.barteksc.pdfviewer.ShowDialogInterface
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler
import com.github.barteksc.pdfviewer.pdfium.PdfPasswordException
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.dorrodex.ad_sdks.XMediatorNativeTemplate
import com.dorrodex.ad_sdks.disposeXMediatorBanner
import com.dorrodex.ad_sdks.disposeXMediatorInterstitial
import com.dorrodex.ad_sdks.isInterstitialAdReady
import com.dorrodex.ad_sdks.loadBannerAd
import com.dorrodex.ad_sdks.loadInterstitialAd
import com.dorrodex.ad_sdks.loadNativeAd
import com.dorrodex.ad_sdks.showBannerAd
import com.dorrodex.ad_sdks.showInterstitialAd
import com.dorrodex.ad_sdks.showNativeAd
import com.dorrodex.utils.initializeXMediatorSdk
import com.dorrodex.utils.isInternetConnected
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.Global
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.ChooseDefaultAppDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.MultipleBookmarkBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.ReaderOptionsBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.FileInfoBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.GotoPageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PremiumPurchaseDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.RenameFileDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.FileType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.IntentKeys
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ReaderOptionsEnums
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.NotifyUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.findRealPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileTypeByPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getPublicUri
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.copy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.deleteSplitPdfTempDir
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getIntentBoolean
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideIf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isBelow11WithoutStoragePermission
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isLandscape
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isLaunchFromHistory
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.scanMedia
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.screenBrightness
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setStatusBarColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setupView
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.shareFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.shouldShowDefaultDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showIf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule.ReadPdfFilePlayerMethodHolder
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash.SplashLatest
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.getPaywallCallbackState
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.getPaywallSource
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import java.io.File
import java.util.Date
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * Members not declared in this class, such as binding, pdfModel, pagesModel, readPdfViewModel,
 * pdfLoaded, tts, ttsPlayerHandler and mIsReadPdfActivityPaused, come from
 * ReadPdfFilePlayerMethodHolder. Every step below reads or writes that inherited state.
 */
class ReadPdfFileActivity : ReadPdfFilePlayerMethodHolder() {
    /**
     * SystemClock.elapsedRealtime value of the last single tap on the rich web view that was
     * accepted. Taps that come within defaultInterval of it are swallowed. Example: last accepted
     * at 10,000 ms, a tap at 10,500 gives 500 < 700 and is ignored, and a tap at 10,800 is
     * accepted and becomes the new value.
     */
    var lastWebViewClicked: Long = 0
    /**
     * Set to true in loadPdfFile when loading fails for a reason other than a password.
     * doWorkOnBack reads it and skips the default-app dialog when it is true.
     */
    var isPasswordDialogCancelled = false
    private var isBannerAdProcess = false
    /**
     * Set only from the native ad failure callback, and only while the activity is neither
     * finishing nor destroyed.
     */
    private var isNativeAdProcessed = false
    private var isFirstInterstitialAdProcessed = false
    /**
     * Holds the options sheet while it is open. It is cleared after any option is handled, and
     * also when a new intent URI arrives, so a sheet built for the previous document's page count
     * and model is not kept.
     */
    private var mReaderOptionsBottomSheet: ReaderOptionsBottomSheet? = null
    /**
     * Position of pdfModel in the view model's file list, computed by getOpenedFilePos. It is -1
     * when the list does not contain the model, and 0 when the list is null or the lookup throws.
     */
    var currentOpenedFileIndexInList: Int = 0
    private var showAdOnResume: Boolean = false
    /**
     * Debounce window in milliseconds for single taps on the rich web view, compared against
     * lastWebViewClicked.
     */
    private var defaultInterval = 700
    /**
     * True while the exit paywall opened by doWorkOnBack is on screen. handleExitPaywallResult
     * sets it back to false for subscribed, not-subscribed and dismissed results.
     */
    var isPremiumShow = false
    /**
     * Set by onNewIntent. While it is true, loadFileOpenInterstitial takes its no-interstitial
     * branch, and that branch resets it to false. Under premium that branch is not reached and the
     * flag stays set.
     */
    private var isFromOnNewIntent = false
    /**
     * True when the current document came from an intent URI, false when it came from the
     * PDF_MODEL extra. exitActivity reads it to decide between a plain finish and routing to
     * HomeActivity.
     */
    private var isFromIntent: Boolean = false
    /**
     * Records that onPreViewBindingCreated detected a launch from recents and sent the user to the
     * splash screen.
     */
    private var isLaunchFromHistory = false


    /**
     * Only sets the status bar colour. Everything that needs the binding happens in the overridden
     * onPreViewBindingCreated, onViewBindingCreated, bindViews and bindListeners hooks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.colorBackground)
        log("ReadPdfFileActivity--", "onCreate")
    }

    /**
     * After state restore, the cached top banner is discarded and ads are requested again. For
     * non-premium users the ad SDK is initialized after a one-second wait, and a banner is loaded
     * into the reader-top slot and shown once it has loaded.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        log("ReadPdfFileActivity--", "onRestoreInstanceState")
        // Clearing the stored banner makes getReaderTopBannerAd() null. loadBannerVsNativeAd and
        // handleAdVisibilityOnOrientation therefore load a new banner or fall back to native,
        // rather than reusing an ad object from the previous instance.
        readPdfViewModel.setReaderTopBannerAd(null)
        if (isInternetConnected()) {
            loadOtherAds()
        }
        if (!readPdfViewModel.readPremiumStatus()) {
            readPdfViewModel.launchMain {
                delay(1000)
                initializeXMediatorSdk(
                    "5.4.2", false
                ) {
                    this@ReadPdfFileActivity.loadBannerAd(
                        binding.includedAdLayout.includedAdmobLayout.bannerAd,
                        onAdLoaded = { showBannerAd("reader-top", binding.includedAdLayout.includedAdmobLayout.bannerAd, binding.includedAdLayout.root) },
                        onAdFailCallback = { })
                }
            }
        }
    }

    /**
     * Runs before the view binding is created. It logs whether a password is already set, records
     * the screen-open analytics event, redirects history launches to the splash screen, and
     * registers the broadcast actions that onReceivedBroadcast handles.
     */
    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {

        log("loadPdfFile", "onPreViewBindingCreated password set = " + pdfModel.filePassword.isNotEmpty())
        super.onPreViewBindingCreated(savedInstanceState)
        log("ReadPdfFileActivity--", "onPreViewBindingCreated")
        logFirebaseEvent("b_doc_reader_opened", "Pdf reader screen shown")
        intent?.let {
            if (isLaunchFromHistory(it)) {
                isLaunchFromHistory = true
                // NEW_TASK together with CLEAR_TASK empties the current task before the splash
                // screen starts, so this reader and any activity beneath it are finished rather
                // than resumed from a stale intent.
                val intent = Intent(this, SplashLatest::class.java).apply {
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                animateActivity(isClosing = false, startAnimation = 0, endAnimation = 0)
            }
        }
        // onReceivedBroadcast matches these two actions: any action containing "player_listener"
        // goes to the text-to-speech handler, and exactly "premium_listener" goes to the paywall
        // handling.
        registerReceiver(
            "premium_listener",
            "player_listener"
        )

    }

    /**
     * Also called again by onNewIntent with a null bundle after setIntent. Each run therefore
     * re-evaluates the current intent and starts a fresh file load.
     */
    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        log("loadPdfFile", "onViewBindingCreated password set = " + pdfModel.filePassword.isNotEmpty())
        super.onViewBindingCreated(savedInstanceState)
        log("ReadPdfFileActivity--", "onViewBindingCreated")
        // Until a rating has been shown, opening a file marks the user as having viewed a file and
        // asks the view model to show the rating prompt.
        if (!Global.isRatingShowed) {
            Global.isUserViewFile = true
            readPdfViewModel.shouldShowRating(true)
        }

        readPdfViewModel.updateScreenCounter("PDF_READER")
        log("ad_manager_debug", "onCreate: ${Date(System.currentTimeMillis())}")
        binding.apply {
            launchIO { }
            // A URI intent means a new external document. The toolbar actions and bottom bar are
            // hidden, and pdfLoaded is set to false so switchToFullScreenMode ignores taps until
            // loadPdfFile's onLoad sets it to true again.
            intent?.let { intent ->
                if (intent.data != null) {
                    ivOptions.hide()
                    ivShare.hide()
                    pdfLoaded = false
                    bottomFlow.root.hide()
                    mReaderOptionsBottomSheet?.dismiss()
                    mReaderOptionsBottomSheet = null
                }
            }
            // Three cases. Online with a URI: mark the open-with case, log it, and let
            // loadFileOpenInterstitial decide when to call fetchFileDetails. Online without a URI:
            // preload the back-press interstitial, then fetch. Offline: fetch directly with no ad
            // work.
            if (this@ReadPdfFileActivity.isInternetConnected()) {
                if (intent?.data != null) {
                    Global.isOpenWithCase = true
                    this@ReadPdfFileActivity.logFirebaseEvent(
                        "b_intent_pdf_reader",
                        "Pdf reader shown open with case"
                    )
                    loadFileOpenInterstitial(this)
                } else {
                    Global.isOpenWithCase = false
                    loadOtherAds()
                    fetchFileDetails(this)
                }
            } else {
                fetchFileDetails(this)
            }
        }
    }

    /**
     * Rebuilds constraints when remote config gives the native position priority 1. The ad
     * container is detached from the top and pinned to the parent bottom. The bottom bar and
     * player are placed above it, the PDF view is placed between the toolbar and the barrier, and
     * the native view gets a small top margin instead of a bottom one.
     */
    override fun ActivityReadPdfFileBinding.bindViews() {
        log("loadPdfFile", "bindViews password set = " + pdfModel.filePassword.isNotEmpty())
        log("ReadPdfFileActivity--", "bindViews")
        if (readPdfViewModel.getRemoteConfig().pdfNativePosition.priority == 1) {
            includedAdLayout.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            }
            includedAdLayout.includedAdmobLayout.unifiedAdView.updateLayoutParams<FrameLayout.LayoutParams> {
                topMargin = resources.getDimension(com.intuit.sdp.R.dimen._4sdp).toInt()
                bottomMargin = 0
            }
            bottomFlow.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToTop = includedAdLayout.root.id

            }
            pdfView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToTop = R.id.barrier
                topToBottom = toolbarPdf.id
            }
            playerLayout.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToTop = includedAdLayout.root.id
            }
        }
        // Copies the stored first-open preference into NotifyUtils.isFirstOpen and then clears the
        // preference. The only skipped case is NotifyUtils already true with the preference false.
        // Trace: NotifyUtils false and preference true gives NotifyUtils true and preference
        // false, while both true gives NotifyUtils true and preference false.
        if (!NotifyUtils.isFirstOpen || readPdfViewModel.getSharedPreferences().isFirstOpen) {
            NotifyUtils.isFirstOpen = readPdfViewModel.getSharedPreferences().isFirstOpen
            readPdfViewModel.getSharedPreferences().isFirstOpen = false
        }
    }

    /**
     * Wires every tap target on the reader screen. Most actions either change a setting in
     * readPdfViewModel and reload, or open a dialog tagged "pdf_dialog"; fetchFileDetails
     * dismisses dialogs with that tag when a new file loads.
     */
    override fun ActivityReadPdfFileBinding.bindListeners() {
        val binding = this
        log("ReadPdfFileActivity--", "bindListeners")
        binding.apply {

            // A double tap is consumed without action, so it never toggles full screen. A single
            // tap toggles full screen after the debounce check against lastWebViewClicked.
            val detector = GestureDetector(this@ReadPdfFileActivity, object :
                GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return true
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    if (SystemClock.elapsedRealtime() - lastWebViewClicked < defaultInterval) {
                        return true
                    }
                    lastWebViewClicked = SystemClock.elapsedRealtime()
                    switchToFullScreenMode(binding)
                    return super.onSingleTapUp(e)
                }
            })
            // Returning false lets the rich web view still handle the event itself, for scrolling
            // and selection, while the detector only observes the touch stream.
            richWebView.setOnTouchListener { v, event ->
                detector.onTouchEvent(event)
                false
            }
            ivBack.setSmartClickListener {
                onBackPress()
            }

            ivShare.setSmartClickListener {
                this@ReadPdfFileActivity.logFirebaseEvent(
                    "b_doc_reader_file_share",
                    "Pdf reader screen share click"
                )
                this@ReadPdfFileActivity.shareFile(
                    pdfModel.mAbsolute_path.orEmpty()
                )
            }
            // A new sheet is built on each tap with the current page count and model. Its callback
            // receives the chosen option and clears the field afterwards, whichever branch ran.
            ivOptions.setSmartClickListener {
                mReaderOptionsBottomSheet =
                    ReaderOptionsBottomSheet(pdfView.pageCount, pdfModel) {

                        when (it) {
                            ReaderOptionsEnums.FILE_INFO -> {
                                FileInfoBottomSheet(pdfModel).show(
                                    this@ReadPdfFileActivity.supportFragmentManager, "pdf_dialog"
                                )
                            }

                            ReaderOptionsEnums.RENAME -> {
                                // A snapshot taken before the dialog edits the model, so
                                // renameFileAndRefresh gets both the old and the renamed state.
                                val oldObject = pdfModel.copy()
                                // On confirm, a caller that opened the reader from the file-ready
                                // screen receives RESULT_OK with FILE_PATH set to the renamed
                                // path. The title updates at once, and the file rename and list
                                // refresh run on the IO dispatcher.
                                RenameFileDialog(pdfModel) { renamePdfModel ->
                                    if (getIntentBoolean(IntentKeys.FROM_FILE_READY)) {
                                        setResult(
                                            RESULT_OK, intent?.putExtra(
                                                "FILE_PATH",
                                                "${renamePdfModel.mAbsolute_path}"
                                            )
                                        )
                                    }
                                    tvFileName.text = renamePdfModel.mFile_name
                                    launchIO {
                                        renameFileAndRefresh(renamePdfModel, oldObject)
                                    }
                                }.show(this@ReadPdfFileActivity.supportFragmentManager, "pdf_dialog")
                            }

                            // Uses the forced orientation switch, the same one the bottom bar's
                            // horizontal label uses.
                            ReaderOptionsEnums.ORIENTATION -> {
                                updateViewOrientation(binding)
                            }

                            // Toggles the stored dark mode and then calls updateViewTheme with
                            // updateFile set to true. A PDF is reloaded so nightMode in
                            // loadPdfFile picks up the new value, while other file types only
                            // recolour the rich web view. The analytics event is chosen from the
                            // state after the toggle.
                            ReaderOptionsEnums.THEME_MODE -> {
                                val context = this@ReadPdfFileActivity
                                readPdfViewModel.toggleReaderDarkMode(context)
                                updateViewTheme(binding, true)
                                if (readPdfViewModel.getReaderDarkMode(context)) {
                                    context.logFirebaseEvent(
                                        "b_doc_reader_menu_dark_mode_toggle_on",
                                        "Pdf reader dark mode on"
                                    )
                                } else {
                                    context.logFirebaseEvent(
                                        "b_doc_reader_menu_dark_mode_toggle_off",
                                        "Pdf reader dark mode off"
                                    )
                                }
                            }

                            ReaderOptionsEnums.GO_TO_PAGE -> {
                                this@ReadPdfFileActivity.logFirebaseEvent(
                                    "b_doc_reader_menu_go_to_page",
                                    "Pdf reader goto page"
                                )
                                // GotoPageDialog gets the page count, and its result goes straight
                                // to pdfView.jumpTo.
                                GotoPageDialog(pdfView.pageCount) {
                                    pdfView.jumpTo(it)
                                }.show(this@ReadPdfFileActivity.supportFragmentManager, "pdf_dialog")
                            }

                            // When eye protect is unlocked, the checkbox is synced to the stored
                            // setting and the overlay visibility is flipped. The analytics event
                            // fires only while the overlay is not visible. When it is locked, the
                            // paywall opens with source "read_pdf_eye_protect", and its result
                            // returns through handlePaywallBroadcast to handleEyeProtectResult.
                            ReaderOptionsEnums.EYE_PROTECT -> {
                                if (!readPdfViewModel.isEyeProtectLocked()) {
                                    bottomFlow.labelEyeContact.isChecked =
                                        readPdfViewModel.isEyeProtectEnabled()

                                    if (!colorOverlay.isVisible) {
                                        this@ReadPdfFileActivity.logFirebaseEvent(
                                            "b_doc_reader_menu_eye_protect",
                                            "Pdf reader eye protect"
                                        )
                                    }
                                    colorOverlay.hideIf(colorOverlay.isVisible)
                                }else{
                                    this@ReadPdfFileActivity.showPaywall(source = "read_pdf_eye_protect")
                                }
                            }

                            // Applies the stored keep-screen-on setting to the root view, then
                            // logs which state is now active.
                            ReaderOptionsEnums.SCREEN_ON -> {

                                root.keepScreenOn = readPdfViewModel.isScreenOnEnable()
                                if (readPdfViewModel.isScreenOnEnable()) {
                                    this@ReadPdfFileActivity.logFirebaseEvent(
                                        "b_doc_reader_menu_screen_on_toggle_on",
                                        "Pdf reader more keep screen on"
                                    )
                                } else {
                                    this@ReadPdfFileActivity.logFirebaseEvent(
                                        "b_doc_reader_menu_screen_on_toggle_off",
                                        "Pdf reader more keep screen off"
                                    )
                                }
                            }

                            // Fit policy and horizontal swipe are read only when loadPdfFile
                            // builds the view configuration. Toggling page-by-page mode therefore
                            // needs a full reload, with the toolbar actions hidden and the loading
                            // overlay shown until onLoad finishes.
                            ReaderOptionsEnums.PAGE_BY_PAGE -> {

                                ivShare.hide()
                                ivOptions.hide()
                                showFileOpenLoading(binding)
                                readPdfViewModel.togglePageByPageMode()
                                loadPdfFile(binding)
                                if (readPdfViewModel.getPageByPageMode()) {
                                    this@ReadPdfFileActivity.logFirebaseEvent(
                                        "b_doc_reader_menu_page_by_toggle_on",
                                        "Pdf reader page by page on"
                                    )
                                } else {
                                    this@ReadPdfFileActivity.logFirebaseEvent(
                                        "b_doc_reader_menu_page_by_toggle_off",
                                        "Pdf reader page by page off"
                                    )
                                }
                            }

                            ReaderOptionsEnums.BOOKMARK -> {
                                this@ReadPdfFileActivity.logFirebaseEvent(
                                    "b_doc_reader_file_bookmark",
                                    "Pdf reader bookmark click"
                                )
                                // isBookmarked is the state before changeBookmarkStatus runs, so
                                // the toast reports the opposite change. Example: isBookmarked
                                // true means the bookmark is removed and "Bookmark Removed" is
                                // shown. The toast is posted through the view model's
                                // main-dispatcher launch.
                                readPdfViewModel.checkBookmarkStatus(pdfModel) { isBookmarked ->
                                    readPdfViewModel.changeBookmarkStatus(pdfModel) {
                                        readPdfViewModel.launchMain {
                                            toast(
                                                this@ReadPdfFileActivity,
                                                if (isBookmarked) "Bookmark Removed" else "Bookmark Added"
                                            )
                                        }
                                    }

                                }
                            }

                            // Waits one second on the main dispatcher before opening the merge
                            // flow.
                            ReaderOptionsEnums.MERGE_PDF->{
                                launchMain {
                                    delay(1000)
                                    openMergePdf()
                                }
                             }
                            // Deletes the temporary split-PDF directory.
                            ReaderOptionsEnums.SPLIT_PDF->{
                                this@ReadPdfFileActivity.deleteSplitPdfTempDir()
                             }

                            else -> {}
                        }
                        // Cleared for every option, including unhandled ones, so the next tap on
                        // the options button builds a fresh sheet.
                        mReaderOptionsBottomSheet = null
                    }

                mReaderOptionsBottomSheet?.show(
                    this@ReadPdfFileActivity.supportFragmentManager, "pdf_dialog"
                )

            }
            // A tap on the PDF toggles full screen unless the view reports that the tap hit a
            // link, which is handled by the link handler instead.
            pdfView.setSmartClickListener {
                if (!pdfView.LINK_CLCKED) {
                    switchToFullScreenMode(binding)
                }
            }
            bottomFlow.apply {
                // Uses the same forced orientation switch as the options sheet's orientation
                // entry.
                labelHorizontal.setSmartClickListener {
                    updateViewOrientation(binding)
                }
                // Unlike the options sheet branch, this flips the stored setting first with
                // toggleEyeProtect and has no lock check. It then syncs the checkbox and flips the
                // overlay.
                labelEyeContact.setSmartClickListener {
                    readPdfViewModel.toggleEyeProtect()
                    binding.bottomFlow.labelEyeContact.isChecked = readPdfViewModel.isEyeProtectEnabled()
                    colorOverlay.hideIf(colorOverlay.isVisible)
                }
                labelBookmark.setSmartClickListener {
                    this@ReadPdfFileActivity.logFirebaseEvent(
                        "b_doc_reader_bookmarks",
                        "Label bookmark clicked"
                    )
                    // Hides the new-feature tag and stores that bookmarks were opened, so the tag
                    // state survives into later sessions.
                    binding.bottomFlow.newTagBookMark.hide()
                    readPdfViewModel.getSharedPreferences().saveBookMarkClicked(true)
                    // The sheet gets a one-based current page, pageNo + 1, and returns a one-based
                    // page that is turned back into an index with - 1. Example: index 4 is shown
                    // as page 5, and picking page 5 jumps to index 4.
                    MultipleBookmarkBottomSheet(
                        pdfView.pageCount,
                        pdfModel,
                        pagesModel.pageNo + 1
                    ) { mPage ->
                        binding.bottomFlow.labelBookmark.isChecked = false
                        pdfView.jumpTo((mPage as Int) - 1)
                    }.show(this@ReadPdfFileActivity.supportFragmentManager, "reader_dialog")
                }
            }
        }
    }


    /**
     * Handles a new intent delivered to an existing reader. The UI is reset to PDF mode, the
     * intent is replaced, and the whole load sequence runs again through onViewBindingCreated.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        log("EventKeys.PDF_READER", "onNewIntent: transitionToStart")
        isFromOnNewIntent = true
        // A player notification click keeps the current document's password. Any other new intent
        // clears it, so loadPdfFile does not pass the previous document's password to a different
        // file.
        if (intent.action != "player_listener_NOTI_CLICK") {
            pdfModel.filePassword = ""
        } else {
            logFirebaseEvent("dev_tts_notification_click_intent")
        }
        binding.bottomFlow.root.show()
        binding.richWebView.hide()
        binding.pdfView.show()
        // Must come before onViewBindingCreated, because that method, fetchFileDetails and
        // updateViews all read the activity's intent.
        setIntent(intent)
        onViewBindingCreated(null)
        val uri = intent.data
        val path = uri?.path
        // When the new intent carries a file path and audio playback is active, the player is
        // cancelled through its own cancel button.
        if (path != null) {
            if (binding.bottomFlow.labelAudio.isChecked) {
                binding.playerLayout.playerCancel.performClick()
            }
        }
    }

    /**
     * Saves the current page details whenever the activity stops, so getCurrentPageDetails can
     * restore the position on the next open.
     */
    override fun onStop() {
        super.onStop()
        readPdfViewModel.updatePageDetails(pagesModel)
    }

    /**
     * While volume navigation is enabled and audio is not active, volume keys turn pages within
     * bounds and every key is reported as handled. Example: with 10 pages, volume down at index 9
     * and volume up at index 0 do nothing. Otherwise only the back key is consumed, and other keys
     * return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (readPdfViewModel.isVolumeNavigationEnabled() && !binding.bottomFlow.labelAudio.isChecked) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    if (pagesModel.pageNo < binding.pdfView.pageCount - 1) {
                        binding.pdfView.jumpTo(pagesModel.pageNo + 1, true)
                    }
                }

                KeyEvent.KEYCODE_VOLUME_UP -> {
                    if (pagesModel.pageNo > 0) {
                        binding.pdfView.jumpTo(pagesModel.pageNo - 1, true)
                    }
                }

                KeyEvent.KEYCODE_BACK -> {
                    try {
                        if (!isFinishing && !isDestroyed) {
                            onBackPress()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                }
            }
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (!isFinishing && !isDestroyed) {
                    onBackPress()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return true
        }
        return false
    }

    /**
     * After updateViewOrientation forces portrait or landscape, configuration changes are ignored
     * here. Once it has set SCREEN_ORIENTATION_USER, each rotation stores the actual orientation
     * and re-runs the non-forced layout path. Any open "whats_new_bs" dialog is dismissed on every
     * configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            readPdfViewModel.setViewOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            updateViewOrientation(binding, false)
        }
        (this as AppCompatActivity).supportFragmentManager.findFragmentByTag("whats_new_bs")
            ?.let { (it as? DialogFragment)?.dismiss() }
    }


    override fun ActivityReadPdfFileBinding.onReceivedBroadcast(intent: Intent) {
        val binding = this
        // Actions are handled only while the activity is alive. A null action is treated as an
        // empty string, which matches neither named branch and falls through to refreshPremiumUi.
        isActivityAlive {
            val action = intent.action ?: ""
            when {
                action.contains("player_listener") -> {
                    ttsPlayerHandler?.handlePlayerAction(action)
                }

                action == "premium_listener" -> {
                    handlePaywallBroadcast(binding, intent)
                    refreshPremiumUi(binding)
                }

                else -> refreshPremiumUi(binding)
            }
        }
    }

    /**
     * Posted to the root view's message queue, so the view changes run on the UI thread. The whole
     * ad container is hidden only for premium users, but the banner and native views are always
     * hidden and every cached ad reference in the view model is cleared.
     */
    private fun refreshPremiumUi(binding: ActivityReadPdfFileBinding) {

        binding.root.post {
            readPdfViewModel.apply {
                binding.includedAdLayout.root.hideIf(readPdfViewModel.readPremiumStatus())
                binding.includedAdLayout.includedAdmobLayout.bannerAd.hide()
                binding.includedAdLayout.includedAdmobLayout.unifiedAdView.hide()
                setInterstitialAd(null)
                setNativeAd(null)
                setReaderTopBannerAd(null)
            }
        }

    }

    /**
     * Ad hiding requested by the base class reuses the premium refresh.
     */
    override fun ActivityReadPdfFileBinding.hideAds() {
        refreshPremiumUi(this)
    }

    /**
     * Only a change to active status refreshes the UI. Losing the subscription does not bring ads
     * back here.
     */
    override fun ActivityReadPdfFileBinding.onSubscriptionStatusChanged(isActive: Boolean) {
        if (isActive) refreshPremiumUi(this)
    }

    /**
     * A broadcast without a paywall callback state is ignored. A subscription is saved as premium
     * before the source decides the follow-up, and sources other than the two listed get no
     * further action.
     */
    private fun handlePaywallBroadcast(binding: ActivityReadPdfFileBinding, intent: Intent) {
        val callback = intent.getPaywallCallbackState() ?: return
        val source = intent.getPaywallSource()
        if (callback == CallbackStates.SUBSCRIBED) {
            readPdfViewModel.updatePremiumStatus(true)
        }
        when (source) {
            "read_pdf_eye_protect" -> handleEyeProtectResult(binding, callback)
            "read_pdf_exit" -> handleExitPaywallResult(binding, callback)
        }
    }

    /**
     * Only a subscription has an effect. Eye protect is toggled on, and after the success dialog
     * the reader restarts with no transition animation.
     */
    private fun handleEyeProtectResult(binding: ActivityReadPdfFileBinding, callback: CallbackStates) {
        if (callback == CallbackStates.SUBSCRIBED) {
            readPdfViewModel.toggleEyeProtect()
            showPremiumSuccessDialog {
                restartReaderAfterPurchase(true)
            }
        }
    }

    /**
     * Handle result when user closes paywall from exit dialog
     */
    private fun handleExitPaywallResult(binding: ActivityReadPdfFileBinding, callback: CallbackStates) {
        // A subscription restarts the reader after the success dialog. Not subscribing or
        // dismissing leaves through exitActivity, because this paywall was opened from the back
        // flow.
        when (callback) {
            CallbackStates.SUBSCRIBED -> {
                isPremiumShow = false
                showPremiumSuccessDialog {restartReaderAfterPurchase(false) }
            }

            CallbackStates.NOT_SUBSCRIBED,
            CallbackStates.DISMISSED -> {
                isPremiumShow = false
                exitActivity()
            }
        }
    }

    /**
     * The dialog runs onComplete. Both callers pass a restart of the reader.
     */
    private fun showPremiumSuccessDialog(onComplete: () -> Unit) {
        PremiumPurchaseDialog(onComplete).show(supportFragmentManager, null)
    }

    /**
     * finishAffinity is called first, then a new reader starts with the current pdfModel as
     * PDF_MODEL JSON and no data URI. The new instance therefore loads through the extra branch of
     * fetchFileDetails, and isFromIntent is false.
     */
    private fun restartReaderAfterPurchase(
        useZeroAnimation: Boolean
    ) {
        finishWithResourceClear(true)
        val intent = Intent(
            this, ReadPdfFileActivity::class.java
        ).apply {
            fillIntentArguments(
                Pair("PDF_MODEL", Gson().toJson(pdfModel))
            )
        }
        startActivity(intent)
        if (useZeroAnimation) {
            animateActivity(isClosing = false, startAnimation = 0, endAnimation = 0)
        } else {
            animateActivity(false)
        }
    }


    /**
     * Only reached for URI intents while online. For a non-premium user with no cached
     * interstitial and no pending onNewIntent, the SDK is initialized and an interstitial is
     * loaded. fetchFileDetails runs only after the ad is shown and closed, skipped, or has failed.
     * Every other case fetches at once.
     */
    private fun loadFileOpenInterstitial(binding: ActivityReadPdfFileBinding) {

        if (!readPdfViewModel.readPremiumStatus()) {
            if (readPdfViewModel.getInterstitialAd() == null && !isFromOnNewIntent) {
                initializeXMediatorSdk("5.4.2", false) { initResult ->
                    loadInterstitialAd({ ad ->
                        try {
                            if (!isFinishing && !isDestroyed) {
                                // When the view model allows the open interstitial and the
                                // activity is resumed, the ad is shown and the file fetch waits
                                // for it to close. When the activity is not resumed, the ad is
                                // skipped. loadOtherAds(false) requests nothing more, because
                                // loadInterstitial acts only when its flag is true.
                                if (readPdfViewModel.shouldShowOpenInterstitialAd()) {
                                    if (Lifecycle.State.RESUMED == this@ReadPdfFileActivity.lifecycle.currentState) {
                                        // launchWhenResumed suspends the block while the lifecycle
                                        // is below RESUMED, so the ad is never shown to a paused
                                        // activity.
                                        this@ReadPdfFileActivity.lifecycleScope.launchWhenResumed {
                                            binding.includedProgressLayout.tvProgressMessage.text =
                                                getString(R.string.text_Loading)
                                            this@ReadPdfFileActivity.showInterstitialAd("open-tab", {
                                                loadOtherAds(false)
                                                fetchFileDetails(binding)
                                            })
                                        }
                                    } else {
                                        loadOtherAds(false)
                                        fetchFileDetails(binding)
                                    }
                                } else {
                                    binding.includedProgressLayout.tvProgressMessage.text =
                                        getString(R.string.text_Loading)
                                    fetchFileDetails(binding)
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }, { error ->
                        try {
                            if (!isFinishing && !isDestroyed) {
                                loadOtherAds()
                                fetchFileDetails(binding)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    })
                }
            } else {
                isFromOnNewIntent = false
                loadOtherAds(false)
                fetchFileDetails(binding)
            }
        } else {
            fetchFileDetails(binding)
        }
    }

    /**
     * Default true, meaning the back-press interstitial may be preloaded. Premium users skip all
     * of this.
     */
    private fun loadOtherAds(loadBackPressIntAd: Boolean = true) {
        if (!readPdfViewModel.readPremiumStatus()) {
            loadInterstitial(readPdfViewModel,loadBackPressIntAd)
        }
    }

    /**
     * Called from onLoad. When remote config enables the reading native ad and none is cached, a
     * native ad is loaded and shown only in portrait, replacing the banner. When the native ad is
     * disabled, a banner is loaded if none is cached. When the native ad is enabled and already
     * cached, nothing is loaded here.
     */
    private fun loadBannerVsNativeAd(binding: ActivityReadPdfFileBinding) {
        readPdfViewModel.apply {
            if (!readPdfViewModel.readPremiumStatus()) {
                this@ReadPdfFileActivity.apply {
                    readPdfViewModel.apply {
                        if (getRemoteConfigData().showReadingNative && getNativeAd() == null) {
                            loadNativeAd(
                                this@ReadPdfFileActivity,
                                "YOUR_AD_UNIT_ID#ReaderTopNative",
                                binding.includedAdLayout.root,
                                onAdLoaded = { ad ->
                                    try {
                                        if (!isFinishing && !isDestroyed) {
                                            setNativeAd(ad)
                                            if (!isLandscape()) {
                                                binding.includedAdLayout.includedAdmobLayout.bannerAd.hide()
                                                showNativeAd(
                                                    getNativeAd(),
                                                    binding.includedAdLayout.includedAdmobLayout.unifiedAdView,
                                                    binding.includedAdLayout.root,
                                                    XMediatorNativeTemplate.READER_TOP,
                                                    "reader-top",
                                                    isDarkModeEnable = getReaderDarkMode(this@ReadPdfFileActivity)
                                                )
                                            }
                                        }

                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                },
                                onAdFailedCallback = { error ->
                                    binding.includedAdLayout.shimmer.hide()
                                    binding.includedAdLayout.shimmer.hideShimmer()
                                    try {
                                        if (!isFinishing && !isDestroyed) {
                                            isNativeAdProcessed = true
                                        }
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                },
                                isFromReader = true)

                        } else if (getRemoteConfigData().showReadingNative.not()) {
                            if (getReaderTopBannerAd() == null) {
                                this@ReadPdfFileActivity.loadBannerAd(
                                    binding.includedAdLayout.includedAdmobLayout.bannerAd,
                                    onAdLoaded = {
                                        log("ReadBannerLogs", "LOADED")
                                        showReaderTopBannerAd(binding)
                                    },
                                    onAdFailCallback = {
                                        log("ReadBannerLogs", "FAILED")
                                        isBannerAdProcess = true
                                    })
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only when the caller allows it and no interstitial is cached. URI opens preload with
     * empty callbacks. Other opens skip preloading when the launching intent says an interstitial
     * was already shown.
     */
    private fun loadInterstitial(readPdfViewModel: ReadPdfViewModel,loadBackPressIntAd: Boolean) {

        if(loadBackPressIntAd){
            if (readPdfViewModel.getInterstitialAd() == null) {
                if(intent?.data!=null){
                    loadInterstitialAd(
                        onAdLoaded = {}, onAdFailCallback = {})
                }else{
                    if (intent?.getBooleanExtra("SHOWN_INTERSTITIAL_AD", false) != true) {
                        loadInterstitialAd(
                            onAdLoaded = {
                                try {
                                    if (!isFinishing && !isDestroyed) {
                                        isFirstInterstitialAdProcessed = true
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            },
                            onAdFailCallback = {})
                    }
                }
            }
        }

    }


    /**
     * Portrait only. The native view is hidden and the banner view is shown in the reader-top
     * slot.
     */
    fun showReaderTopBannerAd(binding: ActivityReadPdfFileBinding) {
        if (!isLandscape()) {
            binding.includedAdLayout.includedAdmobLayout.unifiedAdView.hide()
            binding.includedAdLayout.includedAdmobLayout.bannerAd.show()
            showBannerAd(
                "reader-top",
                binding.includedAdLayout.includedAdmobLayout.bannerAd,
                binding.includedAdLayout.root
            )

        }
    }

    /**
     * Before each load, open "pdf_dialog" dialogs are dismissed, unless state is already saved,
     * along with the bookmark sheet, and the loading overlay and web-view colours are set. A URI
     * is resolved on the IO dispatcher into pdfModel. Otherwise the PDF_MODEL extra is parsed with
     * Gson. Both paths end in multipleBookmark and updateViews.
     */
    fun fetchFileDetails(binding: ActivityReadPdfFileBinding) {

        (supportFragmentManager.findFragmentByTag("pdf_dialog"))?.let {
            if (!supportFragmentManager.isStateSaved) {
                when (it) {
                    is BottomSheetDialogFragment -> it.dismissAllowingStateLoss()
                    is DialogFragment -> it.dismissAllowingStateLoss()
                }
            }
        }
        (supportFragmentManager.findFragmentByTag("multiple_bookmark_dialog"))?.let { if (it is BottomSheetDialogFragment) it.dismiss() }

        showFileOpenLoading(binding)
        setRichWebViewColor(binding)


        intent?.data?.let { uri ->
            this@ReadPdfFileActivity.launchIO {
                isFromIntent = true
                this@ReadPdfFileActivity.scanMedia()
                // findRealPath turns the URI into a name, path, size and date. The existence check
                // keeps a URI whose path no longer resolves to a file from reaching the PDF view.
                this@ReadPdfFileActivity.findRealPath(uri) { name, filePath, size, date ->
                    val file = File(filePath)
                    if (file.exists()) {
                        log(
                            "loadPdfFile",
                            "fetchFileDetails before password set = " + pdfModel.filePassword.isNotEmpty()
                        )

                        // Only descriptive fields are overwritten. filePassword is left as it is,
                        // which the before and after logs around this block confirm.
                        pdfModel.apply {
                            mFile_name = name
                            mAbsolute_path = filePath
                            sizeInDigit = file.length()
                            mFile_size = size
                            // Stored in seconds. Example: lastModified 5,500 ms gives 5.
                            dateInDigit = file.lastModified() / 1000
                            mFileDate = date
                            if (!this@ReadPdfFileActivity.isStoragePermissionsGranted() && this@ReadPdfFileActivity.isBelow11WithoutStoragePermission()) {
                                setIsAppFile(System.currentTimeMillis())
                            }
                            // A path with no parent directory gives an empty string.
                            mParent_file = File(filePath).parent ?: ""
                            this@ReadPdfFileActivity.getFileTypeByPath(filePath) {
                                fileType = it.name
                            }
                        }

                        log(
                            "loadPdfFile",
                            "fetchFileDetails after password set = " + pdfModel.filePassword.isNotEmpty()
                        )

                        // View and LiveData work must run on the main dispatcher, because this
                        // callback runs inside the IO launch.
                        this@ReadPdfFileActivity.launchMain {
                            multipleBookmark(binding)
                            updateViews(binding)
                        }
                    } else {
                        // A missing file shows its path in a toast and leaves through
                        // exitActivity, but only while the activity is alive.
                        try {
                            if (!isFinishing && !isDestroyed) {
                                launchMain {
                                    toast(
                                        this@ReadPdfFileActivity,
                                        "File not Found $filePath"
                                    )
                                    exitActivity()
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }
                }
            }
        } ?: run {
            // With neither a URI nor a PDF_MODEL extra, nothing is loaded and the loading overlay
            // set above stays visible.
            if (intent.hasExtra("PDF_MODEL")) {
                isFromIntent = false
                pdfModel.copy(
                    Gson().fromJson(
                        intent.getStringExtra("PDF_MODEL"), PdfModel::class.java
                    )
                )
                multipleBookmark(binding)
                updateViews(binding)
            }
        }
        // Computed at the end of every fetch, from whatever pdfModel holds at that moment.
        getOpenedFilePos()
    }

    /**
     * Dark mode gives a dark background with white text, and light mode the reverse. Any exception
     * from the web view is caught and logged, so a theme update never stops a load.
     */
    fun setRichWebViewColor(binding: ActivityReadPdfFileBinding) {
        try {
            if (readPdfViewModel.getReaderDarkMode(this)) {
                binding.richWebView.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.app_text_color_black_light)
                )
                binding.richWebView.setEditorFontColor(ContextCompat.getColor(this, R.color.white))
            } else {
                binding.richWebView.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.white)
                )
                binding.richWebView.setEditorFontColor(ContextCompat.getColor(this, R.color.app_text_color_black_light))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Resets the loading message and shows the progress overlay. onLoad, onError and onResume hide
     * it again.
     */
    fun showFileOpenLoading(binding: ActivityReadPdfFileBinding) {
        binding.includedProgressLayout.apply {
            this@ReadPdfFileActivity.logFirebaseEvent(
                "dev_pdf_file_progress_start"
            )
            tvProgressMessage.text = getString(R.string.text_Loading)
            progressParent.show()
        }
    }

    /**
     * indexOf gives -1 when pdfModel is absent, and the elvis operator maps only a null list to 0.
     * A thrown exception also gives 0.
     */
    fun getOpenedFilePos() {
        currentOpenedFileIndexInList = try {
            val allFiles =
                readPdfViewModel.getAllFilesList(isStoragePermissionsGranted())
            allFiles?.indexOf(pdfModel) ?: 0
        } catch (ex: Exception) {
            0
        }
    }

    /**
     * Applies stored settings before the file is drawn: the title, recent and usage counters,
     * brightness, keep-screen-on and the eye-protect overlay. It then fetches the saved page
     * details for this path and loads the PDF only after they are copied into pagesModel, so
     * defaultPage in loadPdfFile gets the saved page.
     */
    fun updateViews(binding: ActivityReadPdfFileBinding) {
        log("loadPdfFile", "updateViews password set = " + pdfModel.filePassword.isNotEmpty())

        binding.apply {
            tvFileName.text = pdfModel.mFile_name.orEmpty()
            tvFileName.tag = pdfModel.mFile_name.orEmpty()

            readPdfViewModel.apply {
                changeRecentStatus(pdfModel)
                updateAppCounter()
                updateReadFileCounter()
                // The storage-read counter counts only files opened from an intent URI.
                if (intent?.data != null) {
                    updateStorageReadFileCounter()
                }
                val brightness = getBrightness()
                // A stored brightness of 100 leaves the window brightness untouched. Any other
                // value is applied.
                if (brightness != 100) {
                    screenBrightness(brightness.toDouble())
                }
                root.keepScreenOn = isScreenOnEnable()
                colorOverlay.showIf(isEyeProtectEnabled())
                bottomFlow.labelEyeContact.isChecked = isEyeProtectEnabled()
                readPdfViewModel.getCurrentPageDetails(
                    pdfModel.mAbsolute_path
                ) {
                    pagesModel.copy(it)
                    pdfView.setupView(this@ReadPdfFileActivity)
                    // Called without updateFile, so it only sets night mode. The reload happens
                    // once, on the next line.
                    updateViewTheme(binding)
                    launchMain {
                        loadPdfFile(binding)
                    }
                }
            }
        }

    }

    /**
     * Builds and starts the PDF view for pdfModel's path with the current settings. The player and
     * bottom bar are hidden and the toolbar shown until a tap changes them. The scroll handle's
     * tap opens GotoPageDialog. Page-by-page mode uses FitPolicy.BOTH with horizontal swipe, and
     * continuous mode uses FitPolicy.WIDTH.
     */
    fun loadPdfFile(binding: ActivityReadPdfFileBinding) {
        binding.apply {
            playerLayout.root.hide()
            bottomFlow.root.hide()
            toolbarPdf.show()
            val scrollHandle = DefaultScrollHandle(this@ReadPdfFileActivity)
            scrollHandle.setHandler(object : ShowDialogInterface {
                override fun showDialog() {
                    GotoPageDialog(pdfView.pageCount) {
                        pdfView.jumpTo(it)
                    }.show(this@ReadPdfFileActivity.supportFragmentManager, "pdf_dialog")
                }
            })
            val fitPolicy = if (readPdfViewModel.getPageByPageMode()) {
                FitPolicy.BOTH
            } else {
                FitPolicy.WIDTH
            }
            log("loadPdfFile", "pdfView.fromFile")
            log("loadPdfFile", "pdfView.fromFile password set = " + pdfModel.filePassword.isNotEmpty())
            launchMain {
                log("loadPdfFile", pdfModel.mAbsolute_path.toString())
                // A blank path becomes File(""), which fails to load and goes through onError.
                pdfView.fromFile(File(pdfModel.mAbsolute_path.orEmpty()))
                    ?.onDraw { canvas, pageWidth, pageHeight, displayedPage ->
                        if (binding.bottomFlow.labelAudio.isChecked && displayedPage == binding.playerLayout.sliderIndicator.value.toInt() - 1) {
                            val rect = Paint()
                            rect.color = Color.parseColor("#FFCD6B")
                            rect.alpha = 30
                            canvas.drawRect(
                                0f, 0f, pageWidth, pageHeight, rect
                            )
                        }

                    }?.enableSwipe(true) // allows to block changing pages using swipe
                    ?.linkHandler(DefaultLinkHandler(pdfView))
                    ?.enableDoubletap(true)?.enableAntialiasing(true)
                    ?.enableAnnotationRendering(true)?.fitEachPage(true)?.spacing(10)
                    ?.onPageChange { page, pageCount ->
                        pagesModel.pageNo = page
                        // Every page change is saved to pagesModel.pageNo, but the player slider
                        // is rebuilt only while playback is not running, so a playing position is
                        // not reset by the jump.
                        if (!binding.playerLayout.playButton.isChecked) {
                            binding.initPlayerSlider()
                        }

                    }?.autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                    ?.defaultPage(pagesModel.pageNo)
                    ?.swipeHorizontal(readPdfViewModel.getPageByPageMode())
                    ?.nightMode(readPdfViewModel.getReaderDarkMode(this@ReadPdfFileActivity))
                    ?.pageFling(false) // make a fling change only a single page like ViewPager
                    ?.pageFitPolicy(fitPolicy)?.scrollHandle(scrollHandle)
                    ?.onLoad {
                        // Ads are requested only after a successful load. The file is then marked
                        // unprotected with its real page count, and pdfLoaded is set so taps can
                        // toggle full screen.
                        this@ReadPdfFileActivity.loadBannerVsNativeAd(binding)
                        log("loadPdfFile", "onLoad")
                        pdfModel.isProtected = (
                            Pair(
                                ProtectionType.NOT_PROTECTED, pdfView.pageCount
                            )
                        )
                        showAdOnResume()
                        pdfLoaded = true
                        launchMain { PdfLoadLauncher(this@ReadPdfFileActivity, binding).run() }
                        handleButtonState(false)
                        // The scroll handle is disabled for single-page documents.
                        binding.pdfView.enableScrollHandle(pdfView.pageCount > 1)
                        // The progress overlay is hidden only once the activity is resumed.
                        // onResume also hides it when pdfLoaded is already true.
                        this@ReadPdfFileActivity.lifecycleScope.launchWhenResumed {
                            readPdfViewModel.let {
                                binding.includedProgressLayout.root.hide()
                            }
                        }
                    }?.onError { exception ->
                        log("loadPdfFile", "onError")
                        try {
                            if (!isFinishing && !isDestroyed) {
                                binding.includedProgressLayout.root.hide()
                                playerLayout.root.hide()
                                bottomFlow.root.hide()
                                // Password-type failures show the wrong-password toast only when a
                                // password was already supplied. A first open of a protected file
                                // goes straight to the prompt. The prompt waits until the activity
                                // is resumed and then another 400 ms.
                                if (exception is PdfPasswordException || exception is SecurityException || exception is InvalidPasswordException) {
                                    if (pdfModel.filePassword.isNotBlank()) {
                                        toast(
                                            this@ReadPdfFileActivity,
                                            getString(R.string.text_error_password)
                                        )
                                    }
                                    this@ReadPdfFileActivity.lifecycleScope.launchWhenResumed {
                                        readPdfViewModel.let {
                                            delay(400)
                                            binding.includedProgressLayout.root.hide()
                                            PasswordPromptAction(this@ReadPdfFileActivity, binding).run()
                                        }
                                    }
                                } else {
                                    // Any other failure marks the file as corrupted with 0 pages
                                    // and sets isPasswordDialogCancelled, so doWorkOnBack skips
                                    // the default-app dialog. The error dialog closes the reader
                                    // through exitActivity.
                                    ivShare.hide()
                                    ivOptions.hide()
                                    isPasswordDialogCancelled = true
                                    toast(this@ReadPdfFileActivity, "${exception.message}")
                                    pdfModel.isProtected = (
                                        Pair(
                                            ProtectionType.CORRUPTED, 0
                                        )
                                    )
                                    AlertMessageDialog(pdfModel.mAbsolute_path.orEmpty()) {
                                        exitActivity()
                                    }.show(supportFragmentManager, "pdf_dialog")
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }?.password(pdfModel.filePassword)?.load()
            }

        }

    }

    /**
     * Reads isViewOrientationLandscape, passes its negation to setViewOrientation, and reads it
     * again for the label's checked state and text. When forced, it requests portrait if the first
     * read was true and landscape otherwise, which stops onConfigurationChanged from re-entering.
     * When not forced, it follows the actual orientation and returns control to
     * SCREEN_ORIENTATION_USER.
     */
    private fun updateViewOrientation(
        binding: ActivityReadPdfFileBinding, forceOrientation: Boolean = true
    ) {
        readPdfViewModel.apply {
            val viewOrientationLandscape = isViewOrientationLandscape()
            val isPortrait = !viewOrientationLandscape
            setViewOrientation(isPortrait)
            if (!viewOrientationLandscape) {
                this@ReadPdfFileActivity.logFirebaseEvent(
                    "b_doc_reader_menu_view_horizontal",
                    "Pdf reader orientation horizontal"
                )
            }
            binding.bottomFlow.labelHorizontal.isChecked = isViewOrientationLandscape()
            binding.bottomFlow.labelHorizontal.text =
                getString(if (binding.bottomFlow.labelHorizontal.isChecked) R.string.vertical else R.string.horizontal)
            if (forceOrientation) {
                // isPortrait comes from the value read before the update, so ads are arranged for
                // the orientation being requested next.
                handleAdVisibilityOnOrientation(binding, isPortrait)
                requestedOrientation = if (viewOrientationLandscape) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            } else {
                handleAdVisibilityOnOrientation(binding, isLandscape())
                // In portrait, the player is shown and the bottom bar hidden only while audio is
                // active. Otherwise the player is hidden.
                if (!isLandscape()) {
                    if (!binding.bottomFlow.labelAudio.isChecked) {
                        binding.playerLayout.root.hide()

                    } else {
                        binding.bottomFlow.root.hide()
                        binding.playerLayout.root.show()
                    }
                }
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }


    }

    /**
     * Premium users are skipped entirely. Landscape hides both ad views. Portrait shows the cached
     * banner after 500 ms, or, with no banner cached, hides the banner view and passes whatever
     * native ad is cached, which may be null, to showNativeAd.
     */
    private fun handleAdVisibilityOnOrientation(
        binding: ActivityReadPdfFileBinding, isLandScape: Boolean
    ) {
        if (!readPdfViewModel.readPremiumStatus()) {
            readPdfViewModel.apply {
                if (isLandScape) {
                    binding.includedAdLayout.includedAdmobLayout.bannerAd.hide()
                    binding.includedAdLayout.includedAdmobLayout.unifiedAdView.hide()
                } else {
                    if (getReaderTopBannerAd() != null) {
                        delay(500) {
                            this@ReadPdfFileActivity.showReaderTopBannerAd(binding)
                        }

                    } else {
                        binding.includedAdLayout.includedAdmobLayout.bannerAd.hide()
                        showNativeAd(
                            getNativeAd(),
                            binding.includedAdLayout.includedAdmobLayout.unifiedAdView,
                            binding.includedAdLayout.root,
                            XMediatorNativeTemplate.READER_TOP,
                            "reader-top",
                            isDarkModeEnable = getReaderDarkMode(this@ReadPdfFileActivity)
                        )
                    }
                }
            }

        }

    }


    /**
     * Runs on the view model's main-dispatcher launch. Non-PDF files only recolour the rich web
     * view. PDFs switch the view's night mode and, when updateFile is true, reload so the next
     * render uses the new mode.
     */
    private fun updateViewTheme(binding: ActivityReadPdfFileBinding, updateFile: Boolean = false) {
        val model = readPdfViewModel
        model.launchMain {
            binding.apply {
                if (pdfModel.fileType != FileType.PDF.name) {
                    setRichWebViewColor(binding)
                } else {
                    log("ReadPdfFileActivity--", "updateViewTheme -> updateViewTheme")
                    pdfView.setNightMode(model.getReaderDarkMode(this@ReadPdfFileActivity))
                    if (updateFile) {
                        loadPdfFile(binding)
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a PDF has loaded. Toolbar visibility marks the current mode. Hiding the
     * bars also sets the system UI flags that hide the navigation and status bars. While audio is
     * active, the bottom bar stays hidden and the player is shown 50 ms later in either direction.
     */
    private fun switchToFullScreenMode(binding: ActivityReadPdfFileBinding) {
        try {
            if (pdfLoaded) {
                binding.apply {
                    if (toolbarPdf.isVisible) {
                        bottomFlow.root.hide()
                        toolbarPdf.hide()
                        pdfView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                    } else {
                        if (!bottomFlow.labelAudio.isChecked) {
                            bottomFlow.root.show()
                        } else {
                            bottomFlow.root.hide()
                        }
                        toolbarPdf.show()
                        pdfView.systemUiVisibility = pdfView.systemUiVisibility - 1
                    }
                    if (bottomFlow.labelAudio.isChecked) {
                        Log.e("labelAudio", "updateViews: checked")
                        bottomFlow.root.hide()
                        delay(50) {
                            playerLayout.root.show()
                        }
                    }

                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    /**
     * An empty path falls back to pdfModel's path. The view model is pointed at that path, and the
     * bookmark count LiveData is observed with this activity as owner: a non-empty list shows its
     * size in the badge, and an empty list hides the badge.
     */
    private fun multipleBookmark(binding: ActivityReadPdfFileBinding, path: String = "") {
        val absolute_path = path.ifEmpty { pdfModel.mAbsolute_path.orEmpty() }
        log("multipleBookmark abs path", absolute_path)
        readPdfViewModel.setAbsolutePath(absolute_path)
        readPdfViewModel.getGetMultipleBookmarksCount().observe(this) { bookmarks ->
            log("multipleBookmark bookmarks", bookmarks.toString())
            if (bookmarks.isNotEmpty()) {
                binding.bottomFlow.bookmarkValue.show()
                binding.bottomFlow.bookmarkValue.text = bookmarks.size.toString()
            } else binding.bottomFlow.bookmarkValue.hide()
        }
    }

    /**
     * A reader that is not the task root, did not come from a URI and was not launched from an
     * external shortcut just finishes back to its caller. Otherwise the task is cleared and
     * HomeActivity starts. FROM_SCREEN is chosen in priority order: URI, then FROM_FILE_MANAGER
     * extra, then FROM_EXTERNAL_SHORTCUT extra, then FROM_APP.
     */
    fun exitActivity() {
        launchIO { }
        if (!isTaskRoot && !isFromIntent && !getIntentBoolean(IntentKeys.FROM_EXTERNAL_SHORTCUT)) {
            finishWithResourceClear()
        } else {
            val intent = Intent(
                this@ReadPdfFileActivity, HomeActivity::class.java
            )
            intent.putExtra("FILE_TYPE", pdfModel.fileType)

            if (this@ReadPdfFileActivity.intent?.data != null) {
                intent.putExtra("FROM_SCREEN", "FROM_EXTERNAL_STORAGE")
            } else if (this@ReadPdfFileActivity.intent.hasExtra("FROM_FILE_MANAGER")) {
                intent.putExtra("FROM_SCREEN", "FROM_FILE_MANAGER")
            } else if (this@ReadPdfFileActivity.intent.hasExtra("FROM_EXTERNAL_SHORTCUT")) {
                intent.putExtra("FROM_SCREEN", "FROM_SHORTCUT")
            } else {
                intent.putExtra("FROM_SCREEN", "FROM_APP")
            }
            // RESULT_CANCELED is set unless the caller is the file-ready screen, where a rename
            // may already have set RESULT_OK with the new path.
            if (!getIntentBoolean(IntentKeys.FROM_FILE_READY)) {
                setResult(RESULT_CANCELED)
            }
            finishWithResourceClear(true)
            startActivity(intent)
            animateActivity(false)
        }

    }

    /**
     * finishAffinity also finishes the activities below this one in the task that share its
     * affinity. Plain finish closes only this reader.
     */
    private fun finishWithResourceClear(isFinishAffinity: Boolean = false) {
        if (isFinishAffinity) {
            finishAffinity()
        } else {
            finish()
        }
    }

    /**
     * Restores the visible state after returning: the progress overlay is hidden if the file has
     * loaded, and the player replaces the bottom bar while audio is active.
     * mIsReadPdfActivityPaused is cleared only after 300 ms, and until then onBackPress returns
     * without acting.
     */
    override fun onResume() {
        super.onResume()
        showAdOnResume()
        if (pdfLoaded) {
            binding.includedProgressLayout.root.hide()
        }
        if (binding.bottomFlow.labelAudio.isChecked) {
            binding.playerLayout.root.show()
            binding.bottomFlow.root.hide()
        }
        delay(300) {
            mIsReadPdfActivityPaused = false
        }
    }

    private fun showAdOnResume() {
        if (this@ReadPdfFileActivity.isInternetConnected()) {
            readPdfViewModel.apply {
                if (!readPdfViewModel.readPremiumStatus()) {
                    if (!isLandscape()) {
                        if (showAdOnResume) {
                            showAdOnResume = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Back is ignored while the inherited paused flag is set.
     */
    override fun onBackPress() {
        if (mIsReadPdfActivityPaused) {
            return
        }
        doWorkOnBack()
    }

    /**
     * A landscape reader first switches orientation with the forced path. After that the checks
     * run in order: active audio only cancels the player and the reader stays open; a ready
     * interstitial for a non-premium user is shown and exits once the activity is resumed; then
     * the exit paywall; then the default-app dialog; otherwise exitActivity.
     */
    private fun doWorkOnBack() {
        if (isLandscape()) {
            updateViewOrientation(binding)
        }
        readPdfViewModel.apply {
            if (binding.bottomFlow.labelAudio.isChecked) {
                binding.playerLayout.playerCancel.performClick()
            } else if (isInterstitialAdReady() && !readPdfViewModel.readPremiumStatus()) {
                showInterstitialAd("reader-back", onAdCloseCallback = {
                    lifecycleScope.launchWhenResumed {
                        exitActivity()
                    }
                })
            } else {
                // The exit paywall needs every condition at once: not premium, not already shown
                // from this viewer, no interstitial shown, online, 24 hours past the last
                // subscription click, no default-app dialog due, and no file-open interstitial
                // shown. Setting the repository flag limits it to one showing while that flag
                // stays set.
                if (!readPdfViewModel.readPremiumStatus() && !readPdfViewModel.repository.proDialogShowedOnBackViewer && !readPdfViewModel.isInterstitialAdShown() && this@ReadPdfFileActivity.isInternetConnected() && readPdfViewModel.getSharedPreferences().is24HoursPastSubsClick() && !readPdfViewModel.shouldShowDefaultAppDialog() && !readPdfViewModel.repository.isFileOpenInterAdShowed()) {
                    readPdfViewModel.repository.proDialogShowedOnBackViewer = true
                    isPremiumShow = true
                    showPaywall(source = "read_pdf_exit")
                } else {
                    // The default-app dialog also needs no prior load failure and no interstitial
                    // shown. Its timer is restarted before showing. The dialog's callback exits,
                    // and a null path exits immediately. The return keeps exitActivity from
                    // running twice.
                    if (shouldShowDefaultAppDialog() && this@ReadPdfFileActivity.shouldShowDefaultDialog() && !isPasswordDialogCancelled && !isInterstitialAdShown()) {
                        setDefaultAppDialogTimer()
                        pdfModel.mAbsolute_path?.let { path ->
                            ChooseDefaultAppDialog(getPublicUri(this@ReadPdfFileActivity, path)) {
                                exitActivity()
                            }.show(supportFragmentManager, "pdf_dialog")
                        } ?: exitActivity()
                        return
                    }
                    exitActivity()
                }
            }
        }
    }


    /**
     * Text-to-speech work and the lifecycle scope are cancelled first, so no coroutine touches
     * views being torn down. The web view is emptied and destroyed, the banner is destroyed, and
     * the TTS listener is detached before stop and shutdown so no utterance callbacks arrive
     * afterwards. Handlers and references are cleared, ad SDK objects are disposed, and
     * super.onDestroy runs last.
     */
    override fun onDestroy() {
        textToSpeechJobIO?.cancel()
        lifecycleScope.cancel()
        binding.richWebView.apply {
            try {
                loadUrl("")
                clearHistory()
                clearCache(true)
                removeAllViews()
                destroy()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }


        }
        readPdfViewModel.getReaderTopBannerAd()?.destroy()


        tts?.setOnUtteranceProgressListener(null)
        stopSpeaking(calledFrom = "onDestroy")
        tts?.shutdown()
        customNotification.removeNotification()
        playerHandler?.removeCallbacksAndMessages(null)
        ttsPlayerHandler = null
        playerHandler = null
        tts = null
        disposeXMediatorInterstitial()
        disposeXMediatorBanner()

        super.onDestroy()


    }
}
