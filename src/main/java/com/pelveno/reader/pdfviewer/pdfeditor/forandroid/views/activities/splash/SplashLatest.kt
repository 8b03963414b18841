/*
 * Splash activity that runs startup work (first-open flags, a one-time sample PDF import, file
 * scans, deep links, app and session counters) and then decides where the user goes. With a
 * network connection, control passes from the remote-config fetch callback to checkForInAppUpdate,
 * then afterCheckInAppUpdate, then the consent wait or handleSplashAds, then the ad load, show or
 * countdown, then decideWhereToMove, and finally moveToNextScreen, which picks onboarding,
 * paywall, language or home. The flags hasSplashNavigationStarted, isConsentLoadResponseReceived
 * and consentLoadRequestTimeout stop late consent, ad and timer callbacks from acting once their
 * step is over. A step that would navigate or show something while the activity is not resumed
 * stores a SplashPausedState instead, and onResume replays it through handlePauseState.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.galvonor.view_model.MainViewModel
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.dorrodex.ad_managers.AdsConsent
import com.dorrodex.ad_sdks.disposeXMediatorInterstitial
import com.dorrodex.ad_sdks.isInterstitialAdReady
import com.dorrodex.ad_sdks.isXMediatorInterstitialReady
import com.dorrodex.ad_sdks.loadInterstitialAd
import com.dorrodex.ad_sdks.showInterstitialAd
import com.dorrodex.utils.initializeXMediatorSdk
import com.dorrodex.utils.isInternetConnected
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.Global
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.isAdEnabled
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.setFabGalleryPressed
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PremiumPurchaseDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.NotifyUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.inAppUpdate.InAppUpdateEnum
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.inAppUpdate.InAppUpdateUtil
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.inAppUpdate.UpdateScreenEnum
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.manager.AdaptySubscriptionManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.State
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.copyPdfFromAssetsToInternalStorage
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.deleteTempDirectories
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.disappear
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getPdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isSubscriptionFragmentShowing
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.listAllAssetFileNames
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.openActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setStatusBarColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toHtml
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.utility.SingularDeepLinkHandler
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.language.SelectLanguageActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.onboarding.OnboardingActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.PaywallActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivitySplashLatestBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashLatest : BaseActivity<ActivitySplashLatestBinding>(ActivitySplashLatestBinding::inflate) {
    /**
     * Captured once from preferences before updateFirstOpenCheck clears the stored flag, so it
     * stays true for the whole first launch even though the preference is already false.
     */
    private var mFirstSession = false
    /**
     * Countdown length in milliseconds (11 seconds) that limits how long the SDK init and the ad
     * load may take before the splash moves on without waiting further.
     */
    private var mNonPremiumUserDelay: Long = 11000
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Set just before the interstitial is shown. Its value when an intent is built is passed on as
     * SHOWN_SPLASH_AD to the onboarding and language screens.
     */
    private var isSplashAdShown = false

    /**
     * Written by the consent load callback on the main thread and polled every 50 ms by the
     * coroutine in checkForGDPRConsent.
     */
    var isConsentLoadResponseReceived = false

    /**
     * Set when the 6-second consent wait ends with no response. A consent callback that arrives
     * later then returns at once, so handleSplashAds is not started a second time.
     */
    private var consentLoadRequestTimeout = false

    /**
     * Set once a destination has been chosen, including when the move is deferred. It is never
     * reset, and decideWhereToMove, loadSplashAds, the ad callbacks and showSplashInterAd all
     * return early while it is true.
     */
    private var hasSplashNavigationStarted = false
    /**
     * While false, decideWhereToMove may take the subscription branch for a returning user, and
     * onResume sends a premium user home.
     */
    private var mProScreenShowedAtSplash = false
    private var mIsUserPurchaseSubAtSplash = false
    private var showAdOnResume = false
    /**
     * Holds the coroutine that waits for the consent response. It is cancelled when the consent
     * response arrives, when ads start and before a new wait begins, so at most one wait is
     * running.
     */
    private var consentCheckerJob: Job? = null
    private val viewModel: MainViewModel by viewModel()

    /**
     * On recreation with an interstitial already ready, the countdown is cancelled (if one exists)
     * and routing goes straight to decideWhereToMove without showing that ad.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (isXMediatorInterstitialReady()) {
            mCountDownTimer?.cancel()
            decideWhereToMove()
        }
    }

    // Delay puts when ad not shown, and activity is not active.
    private var mCurrentPausedState = SplashPausedState.IDLE

    // Activity active will pause when user move away from activity, will resume when user came back
    // but there is difference between isFinishing() and onResume(), as onResume
    // will be triggered at Activity creation time.
    private var mIsActiveScreen = false

    /**
     * Source of the preferences, remote config values, repository and file lists that the splash
     * logic reads.
     */
    private val splashViewModel: SplashViewModel by viewModel()

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)

        Global.isRatingShowed = false
        Global.isOpenWithCase = false
        // Copied only while the global value is false, so once true in this process it stays true
        // even after updateFirstOpenCheck clears the stored flag.
        if (!Global.isFirstOpen) {
            Global.isFirstOpen = splashViewModel.sharedPreferenceManager.isFirstOpen
        }
        // Must be read before updateFirstOpenCheck below writes false to the same preference.
        mFirstSession = splashViewModel.sharedPreferenceManager.isFirstOpen
        if (mFirstSession) {
            updateFirstOpenCheck()
        }

        setFabGalleryPressed(false)
        setStatusBarColor(R.color.colorBackground)
        // Both calls start background coroutines and return at once, so the file work runs
        // alongside the navigation flow instead of delaying it.
        addSampleFiles()
        fetchDeviceFiles()
        logFirebaseEvent("b_splash_screen_displayed", "Splash Screen Shown")

        // Check for Singular deep link
        val deepLinkIntent = intent
        val deepLinkData = deepLinkIntent?.data
        log("SplashLatest__", "Checking intent for deep link - Intent: $deepLinkIntent, Data: $deepLinkData")

        // Deep links in the launching intent are handed to the handler before the startup flow
        // begins; links arriving later come through onNewIntent.
        if (intent?.data != null) {
            log("SplashLatest__", "Deep link detected in onCreate - Scheme: ${intent.data?.scheme}, Host: ${intent.data?.host}")
            SingularDeepLinkHandler.handleDeepLink(this, intent)
        }

        // Runs on every creation of this activity, unlike the session count below.
        splashViewModel.updateAppCounter()

        // The process-wide flag makes the session count rise only once per process, even if the
        // splash activity is created again.
        if (!AOAGlobal.sessionCountedThisProcess) {
            AOAGlobal.sessionCountedThisProcess = true
            splashViewModel.updateSessionCount()
        }

        // With no connection, remote config, the update check, consent and ads are all skipped and
        // the user goes straight to the home screen.
        if (!isInternetConnected()) {
            sendUserToMainScreen("afterCheckInAppUpdate")
        } else {
            // The update check runs only when fetchAndActivate invokes its callback, so the rest
            // of the flow waits on that fetch.
            splashViewModel.repository.fetchAndActivate(
                isFromSplash = true,
                callback = {
                    checkForInAppUpdate()
                }
            )
        }

        // Runs synchronously on the main thread at the end of setup.
        deleteTempDirectories(this)
    }

    /**
     * Starts the consent load. A response that comes after the timeout is dropped; any other
     * response marks the wait as done, cancels the waiting job and opens the consent form whatever
     * the status, and the status itself is only logged.
     */
    fun loadGDPRConsent() {
        logFirebaseEvent("b_splash_consent_init")
        AdsConsent.loadConsent(this@SplashLatest) { status ->
            if (consentLoadRequestTimeout) {
                // too late to process GDPR consent load response
                return@loadConsent
            }
            isConsentLoadResponseReceived = true
            consentCheckerJob?.cancel()
            showConsentDialog()
            when (status) {
                AVAILABLE -> {}
                NOT_AVAILABLE -> logFirebaseEvent("b_splash_consent_not_available")
                ERROR -> logFirebaseEvent("b_splash_consent_fail")
            }
        }
    }

    /**
     * Runs on an IO coroutine not tied to this activity's lifecycle. Bundled asset PDFs are copied
     * and inserted into the database once per install, and the flag is written only after every
     * insert, so an import cut off part-way is run again on the next launch.
     */
    private fun addSampleFiles() {
        CoroutineScope(Dispatchers.IO).launch {
            if (!splashViewModel.sharedPreferenceManager.isSampleFilesAdded) {
                val assets = listAllAssetFileNames()
                val filesList = copyPdfFromAssetsToInternalStorage(this@SplashLatest, assets)
                filesList.forEach {
                    val pdfModel = getPdfModel(path = it.absolutePath, isAppFile = true)
                    splashViewModel.insertFileToDB(pdfModel)
                }

                splashViewModel.sharedPreferenceManager.isSampleFilesAdded = true
            }
        }
    }

    /**
     * setIntent makes later reads of intent see the new one, and any deep link it carries is
     * handled the same way as in onViewBindingCreated.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        log("SplashLatest__", "onNewIntent called - Intent: $intent, Data: ${intent.data}")

        if (intent.data != null) {
            log("SplashLatest__", "Deep link detected in onNewIntent - Scheme: ${intent.data?.scheme}, Host: ${intent.data?.host}")
            SingularDeepLinkHandler.handleDeepLink(this, intent)
        }
    }

    /**
     * The active flag is set first so that the replays reached through handlePauseState pass
     * isActiveScreen. A premium user is sent home directly, and in that case no stored paused
     * state is replayed.
     */
    override fun onResume() {
        super.onResume()
        mIsActiveScreen = true

        if (splashViewModel.readPremiumStatus()) {
            if (!mIsUserPurchaseSubAtSplash && !mProScreenShowedAtSplash) {
                sendUserToMainScreen("onResume : User is premium")
            }
        } else {
            handlePauseState()
        }
    }

    override fun onPause() {
        super.onPause()
        // From here until the next onResume, the navigation helpers store a paused state instead
        // of starting activities.
        mIsActiveScreen = false
    }

    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. Only non-OK results are handled: a force-type config
     * closes the whole task with finishAffinity, any other value continues the flow, and an
     * exception during the check also continues the flow.
     */
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode != RESULT_OK) {
                InAppUpdateUtil.logInAppUpdateAction("Update flow failed! Result code: ${result.resultCode}")
                InAppUpdateUtil.logInAppUpdateAction("updateType: ${splashViewModel.remoteConfigData.isForceUpdate}")

                try {
                    if (splashViewModel.remoteConfigData.isForceUpdate.equals(
                            InAppUpdateEnum.FORCE.type,
                            ignoreCase = true
                        )
                    ) {
                        finishAffinity()
                    } else {
                        afterCheckInAppUpdate()
                    }
                } catch (e: Exception) {
                    InAppUpdateUtil.logInAppUpdateAction("SplashLatest: error" + e.message)
                    afterCheckInAppUpdate()
                }
            }
        }

    /**
     * Logs the remote update settings and starts an immediate update check only when the update is
     * configured as forced.
     */
    private fun checkForInAppUpdate() {
        InAppUpdateUtil.logInAppUpdateAction("updateType: ${splashViewModel.remoteConfigData.isForceUpdate}")
        InAppUpdateUtil.logInAppUpdateAction("inAppContent: ${splashViewModel.remoteConfigData.inAppContent}")

        // Case-insensitive match against either the FORCE or the IMMEDIATE type; both cases
        // request an IMMEDIATE update below.
        val isUpdateForced = listOf(
            InAppUpdateEnum.FORCE.type,
            InAppUpdateEnum.IMMEDIATE.type,
        ).any {
            it.equals(
                splashViewModel.remoteConfigData.isForceUpdate,
                ignoreCase = true
            )
        }

        if (isUpdateForced) {
            // onStartUpdate only logs, and the flow then continues through activityResultLauncher.
            // The not-available and failure callbacks both continue to afterCheckInAppUpdate.
            InAppUpdateUtil.checkForUpdate(
                context = this,
                screenType = UpdateScreenEnum.SPLASH_SCREEN.value,
                inAppUpdateType = InAppUpdateEnum.IMMEDIATE.type,
                activityResultLauncher = activityResultLauncher,
                onStartUpdate = {
                    InAppUpdateUtil.logInAppUpdateAction("update available")
                },
                onFlexibleUpdate = {
                    InAppUpdateUtil.logInAppUpdateAction("update not available")
                    afterCheckInAppUpdate()
                }, failureUrl = {
                    InAppUpdateUtil.logInAppUpdateAction("update failure")
                    afterCheckInAppUpdate()
                },
            )
        } else {
            InAppUpdateUtil.logInAppUpdateAction("normal or flexible")
            afterCheckInAppUpdate()
        }

    }

    /**
     * Premium or offline users skip consent and ads. When the country check is enabled, only users
     * in the EU go through consent and everyone else goes straight to ads; when it is disabled,
     * every user goes through consent.
     */
    private fun afterCheckInAppUpdate() {
        if (isPremiumUser() || !isInternetConnected()) {
            sendUserToMainScreen("afterCheckInAppUpdate")
            return
        }

        if (splashViewModel.remoteConfigData.isNeedToCheckUserCountry) {
            log(
                "SplashConsentLog",
                "We are loading Consent on country base"
            )

            if (splashViewModel.remoteConfigData.isUserFromEU) {
                // we need to load consent update if user is in EU
                log(
                    "SplashConsentLog",
                    "User in EU - So Load Consent"
                )
                checkForGDPRConsent()
            } else {
                // no need to load consent update
                log(
                    "SplashConsentLog",
                    "User is not in EU - So Load Ads"
                )
                handleSplashAds()
            }
        } else {
            // normal consent handling
            log(
                "SplashConsentLog",
                "EU check disable from remote config so normal flow will happened"
            )
            checkForGDPRConsent()
        }
    }

    /**
     * Starts the consent load on the main thread, then polls every 50 ms for up to 6000 ms, about
     * 120 checks. A response cancels this job, which ends the wait, and the consent form callback
     * then starts the ads. A timeout sets consentLoadRequestTimeout and starts the ads from here.
     */
    private fun checkForGDPRConsent() {
        consentCheckerJob?.cancel()
        consentCheckerJob = launchIO {
            withContext(Dispatchers.Main) { loadGDPRConsent() }
            withTimeoutOrNull(6000L) {
                while (!isConsentLoadResponseReceived) {
                    delay(50) // Yield control while waiting
                }
            }
            if (isConsentLoadResponseReceived) {
                // consent has been loaded
                return@launchIO
            }
            // no consent load response means consent status not show
            consentLoadRequestTimeout = true
            withContext(Dispatchers.Main) { handleSplashAds() }
        }
    }

    /**
     * handleSplashAds runs for every outcome of the form before the status is read; the status
     * only decides which events are tracked.
     */
    private fun showConsentDialog() {
        AdsConsent.showConsentForm(this@SplashLatest) { status ->
            handleSplashAds()
            when (status) {
                SUCCESS -> {
                    logFirebaseEvent("b_splash_consent_complete")
                    TalneviaEventTracker.trackAfConsentGained("CMP", true)
                }

                FAIL -> {
                    TalneviaEventTracker.trackAfConsentGained("CMP", false)
                }

                NOT_AVAILABLE -> {}
            }
        }
    }

    /**
     * The countdown starts before the ad SDK is initialized, so it also limits how long the init
     * may take. On success a ready ad is shown, or a new one is loaded. On failure the countdown
     * is stopped and the user is routed without an ad; in that case a first session without the
     * remote flag goes straight home.
     */
    fun handleSplashAds() {
        consentCheckerJob?.cancel()
        startTimer()

        initializeXMediatorSdk(
            "5.4.2",
            false
        ) { isSdkInitializeSuccess: Boolean ->
            if (isSdkInitializeSuccess) {
                binding.tvContainsAds.show()

                // Resume persisted ad
                if (isInterstitialAdReady()) {
                    checkActiveScreenAndShowSplashAd()
                } else {
                    // new ad load
                    loadSplashAds()
                }
            } else {
                mCountDownTimer?.cancel()
                if (mFirstSession) {
                    if (splashViewModel.remoteConfigData.showFirstSessionSubscription) {
                        checkForSubscriptionDialogAndMoveNext()
                    } else {
                        sendUserToMainScreen("Ads sdk not initialize")
                    }
                } else {
                    decideWhereToMove()
                }
            }
        }
    }

    /**
     * Does nothing once navigation has started. A ready ad stops the countdown and is shown.
     * Otherwise a load begins: a failure stops the countdown and routes the user, while a load
     * that finishes after the screen has become inactive is ignored, and the still-running
     * countdown's onFinish then finds the ready ad and defers it to onResume.
     */
    private fun loadSplashAds() {
        if (hasSplashNavigationStarted) {
            return
        }

        binding.tvContainsAds.show()
        if (isInterstitialAdReady()) {
            // Resume persisted ad
            mCountDownTimer?.cancel()
            checkActiveScreenAndShowSplashAd()
        } else {
            // new ad load
            log("SplashInterLog", "SplashLatest:- Splash Inter Loading...")
            loadInterstitialAd(
                onAdLoaded = {
                    if (hasSplashNavigationStarted || !isActiveScreen()) {
                        log(
                            "SplashInterLog",
                            "SplashLatest:- Splash inter load ignored, splash no longer active"
                        )
                        return@loadInterstitialAd
                    }
                    mCountDownTimer?.cancel()
                    checkActiveScreenAndShowSplashAd()
                },
                onAdFailCallback = {
                    if (hasSplashNavigationStarted) {
                        return@loadInterstitialAd
                    }
                    mCountDownTimer?.cancel()
                    decideWhereToMove()
                }
            )
        }
    }

    /**
     * Checks are made in order: navigation already started or screen inactive (skip), premium user
     * (route without an ad), subscription fragment open (return without routing). Only after all
     * three is the ad marked as shown and displayed, and the first callback passed to
     * showInterstitialAd routes the user onward.
     */
    private fun showSplashInterAd() {
        if (hasSplashNavigationStarted || !isActiveScreen()) {
            log(
                "SplashInterLog",
                "SplashLatest:- Splash inter show skipped, navigation already started or inactive"
            )
            return
        }
        if (isPremiumUser()) {
            log(
                "SplashInterLog",
                "SplashLatest:- Splash inter skipped, premium user"
            )
            decideWhereToMove()
            return
        }
        if (isSubscriptionFragmentShowing(this)) {
            return
        }
        isSplashAdShown = true
        log("SplashInterLog", "SplashLatest:- Splash Inter Showing")
        showInterstitialAd("splash-inter", {
            decideWhereToMove()
        })
        {
        }
    }

    /**
     * Ticks every 1000 ms, about 11 ticks that are only logged. When it finishes, a ready ad is
     * shown or deferred, and otherwise the user is routed without an ad.
     */
    private fun startTimer() {
        mCountDownTimer =
            object : CountDownTimer(mNonPremiumUserDelay, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    log("SplashLatest__", "onTick:- remainingTime : $millisUntilFinished")
                }

                override fun onFinish() {
                    log("SplashLatest__", "Timer Finished")
                    if (isInterstitialAdReady()) {
                        if (mCountDownTimer != null) {
                            mCountDownTimer?.cancel()
                        }

                        checkActiveScreenAndShowSplashAd()
                    } else {
                        decideWhereToMove()
                    }
                }
            }
        mCountDownTimer?.start()
    }

    // Show splash inter only if screen is active
    private fun checkActiveScreenAndShowSplashAd() {
        if (isActiveScreen()) {
            showSplashInterAd()
        } else {
            // The ad is not shown while the activity is in the background; onResume replays this
            // state through showSplashInterAd.
            mCurrentPausedState = SplashPausedState.SHOWING_SPLASH_INTER
        }
    }

    /**
     * A first session with the remote flag takes the subscription path. A returning session takes
     * it only when the ad settings enable the subscription screen, no pro screen was shown at
     * splash and more than 24 hours have passed since the last subscription click. Every other
     * case goes to moveToNextScreen.
     */
    private fun decideWhereToMove() {
        if (hasSplashNavigationStarted) {
            log("SplashInterLog", "SplashLatest:- decideWhereToMove skipped, navigation already started")
            return
        }
        if (mFirstSession && splashViewModel.remoteConfigData.showFirstSessionSubscription) {
            checkForSubscriptionDialogAndMoveNext()
        } else if (!mFirstSession && isAdEnabled(
                this,
                splashViewModel.sharedPreferenceManager,
                splashViewModel.repository.getRemoteAdSettings().subscriptionScreen
            ) && !mProScreenShowedAtSplash && splashViewModel.sharedPreferenceManager.is24HoursPastSubsClick()
        ) {
            checkForSubscriptionDialogAndMoveNext()
        } else {
            moveToNextScreen()
        }
    }

    /**
     * Passes straight to moveToNextScreen, which picks the destination.
     */
    private fun checkForSubscriptionDialogAndMoveNext() {
        moveToNextScreen()
    }

    /**
     * The navigation flag is set even when the move is deferred, so pending ad and timer callbacks
     * stop. The intent flags clear the task, so pressing back from home does not return to the
     * splash.
     */
    private fun sendUserToMainScreen(from: String) {
        log("sendUserToMain__", "from : $from")
        hasSplashNavigationStarted = true
        if (isActiveScreen()) {
            val mainIntent = getHomeScreenIntent()
            mainIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            openActivity(mainIntent)
            log("sendUserToMain__", "User move to Main")
        } else {
            mCurrentPausedState = SplashPausedState.MOVING_HOME_SCREEN
        }
    }

    /**
     * The extras record that the user came from the splash, whether the splash ad was shown and
     * whether this is the first session.
     */
    private fun getOnboardingScreenIntent(): Intent {
        val intent = Intent(this, OnboardingActivity::class.java)

        intent.fillIntentArguments(Pair("FROM_SPLASH", true), Pair("SHOWN_SPLASH_AD", isSplashAdShown), Pair("FIRST_OPEN", mFirstSession))

        return intent
    }

    private fun getLanguageScreenIntent(): Intent {
        val intent = Intent(this, SelectLanguageActivity::class.java)

        intent.fillIntentArguments(Pair("FROM_SPLASH", true), Pair("SHOWN_SPLASH_AD", isSplashAdShown), Pair("FIRST_OPEN", mFirstSession))

        return intent
    }

    /**
     * Deferred while inactive, and does nothing while a subscription fragment is open. Otherwise
     * it hides the progress bar and the ads label and then routes onward.
     */
    private fun showSubscriptionDialog() {
        if (!isActiveScreen()) {
            mCurrentPausedState = SplashPausedState.SHOWING_SUBSCRIPTION_DIALOG
            return
        }
        if (isSubscriptionFragmentShowing(this)) {
            return
        }

        binding.progressBar.hide()
        binding.tvContainsAds.disappear()
        moveToNextScreen()
    }

    /**
     * Onboarding always comes first. After that, the language gate applies, where a non-premium
     * user gets the paywall instead. For example, with onboarding done, the language screen not
     * yet seen and the remote flag on, the language screen opens only if isPremiumUser is true
     * while readPremiumStatus was false.
     */
    private fun moveToNextScreen() {
        hasSplashNavigationStarted = true
        if (!splashViewModel.sharedPreferenceManager.isOnboardingCompleted()) {
            sendUserToOnboardingScreen()
        } else if (canUserNavigateToLanguageScreen()) {
            if (shouldShowHardPaywall()) {
                showHardPaywall()
            } else {
                sendUserToLanguageScreen()
            }
        } else {
            sendUserToMainScreen("fun:moveToNextScreen")
        }
    }

    /**
     * All three conditions must hold: the language screen has not been seen, the user is not
     * premium by the view model's status, and remote config allows the screen at splash.
     */
    private fun canUserNavigateToLanguageScreen(): Boolean {
        return (!splashViewModel.sharedPreferenceManager.isLanguageScreenSeen
                && !splashViewModel.readPremiumStatus()
                && splashViewModel.remoteConfigData.canShowLanguageScreenOnSplash)
    }

    /**
     * Clears the task like the home route, or stores MOVING_ONBOARDING_SCREEN for onResume when
     * inactive.
     */
    private fun sendUserToOnboardingScreen() {
        if (isActiveScreen()) {
            val onboardingIntent = getOnboardingScreenIntent()
            onboardingIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            openActivity(onboardingIntent)
        } else {
            mCurrentPausedState = SplashPausedState.MOVING_ONBOARDING_SCREEN
        }
    }

    private fun sendUserToLanguageScreen() {
        if (isActiveScreen()) {
            val languageIntent = getLanguageScreenIntent()
            languageIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            openActivity(languageIntent)
        } else {
            mCurrentPausedState = SplashPausedState.MOVING_LANGUAGE_SCREEN
        }
    }

    /**
     * Opens the paywall with the main_paywall placement and clears the task, or stores
     * SHOWING_PAYWALL for onResume when inactive.
     */
    private fun showHardPaywall() {
        if (isActiveScreen()) {
            val intent = Intent(this, PaywallActivity::class.java)
            intent.fillIntentArguments(Pair("paywall_placement_id_key", "main_paywall"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            openActivity(intent)
        } else {
            mCurrentPausedState = SplashPausedState.SHOWING_PAYWALL
        }
    }

    private fun shouldShowHardPaywall(): Boolean {
        return !isPremiumUser()
    }

    /**
     * Premium if either the stored flag or the live subscription check says so. If reading the
     * stored flag throws, only the subscription check decides, and an exception from that check is
     * not caught.
     */
    private fun isPremiumUser(): Boolean {
        var hasSubscription = false
        try {
            if (splashViewModel.sharedPreferenceManager.readPremiumStatus() || AdaptySubscriptionManager.isSubscriptionActiveNow()) {
                hasSubscription = true
            }
        } catch (_: Exception) {
            hasSubscription = AdaptySubscriptionManager.isSubscriptionActiveNow()
        }
        return hasSubscription
    }

    /**
     * True only between onResume and onPause while the activity is neither finishing nor
     * destroyed.
     */
    private fun isActiveScreen(): Boolean {
        return !isFinishing && mIsActiveScreen && !isDestroyed
    }

    private fun getHomeScreenIntent(): Intent {
        val intent = Intent(this, HomeActivity::class.java)

        intent.fillIntentArguments(Pair("FROM_SPLASH", true), Pair("FROM_SCREEN", "FROM_SPLASH"))

        return intent
    }

    override fun ActivitySplashLatestBinding.bindViews() {
        // The splash title string is converted from HTML before it is set.
        tvAppName.text = getString(R.string.pdf_reader_splash).toHtml()
    }

    /**
     * Called only while the stored flag is true, so the condition always holds there: true is
     * copied into NotifyUtils and the stored flag is cleared, so the next launch is not treated as
     * a first open.
     */
    private fun updateFirstOpenCheck() {
        if (!NotifyUtils.isFirstOpen || splashViewModel.sharedPreferenceManager.isFirstOpen) {
            NotifyUtils.isFirstOpen = splashViewModel.sharedPreferenceManager.isFirstOpen
            splashViewModel.sharedPreferenceManager.isFirstOpen = false
        }
    }

    /**
     * With storage permission, the device is scanned for files; without it, only the app's own
     * files are loaded. Each load runs only when there is no result yet or the last one failed.
     */
    private fun fetchDeviceFiles() {
        if (isStoragePermissionsGranted()) {
            launchIO {
                if (splashViewModel.deviceFiles.value == null || splashViewModel.deviceFiles.value?.status == State.FAILED) {
                    splashViewModel.fetchDeviceFiles()
                }
            }
        } else {
            launchIO {
                if (splashViewModel.allAppFiles.value == null || splashViewModel.allAppFiles.value?.status == State.FAILED) {
                    splashViewModel.fetchAllAppFiles()
                }
            }
        }
    }

    /**
     * Each branch resets the state to IDLE before replaying its step, so a step that defers again
     * (because the screen went inactive once more) can store a new state without it being cleared
     * afterwards.
     */
    private fun handlePauseState() {
        when (mCurrentPausedState) {
            SplashPausedState.MOVING_LANGUAGE_SCREEN -> {
                mCurrentPausedState = SplashPausedState.IDLE
                sendUserToLanguageScreen()
            }

            SplashPausedState.MOVING_HOME_SCREEN -> {
                mCurrentPausedState = SplashPausedState.IDLE
                sendUserToMainScreen("handlePauseState: MOVING_HOME_SCREEN")
            }

            SplashPausedState.MOVING_ONBOARDING_SCREEN -> {
                mCurrentPausedState = SplashPausedState.IDLE
                sendUserToOnboardingScreen()
            }

            SplashPausedState.SHOWING_SUBSCRIPTION_DIALOG -> {
                mCurrentPausedState = SplashPausedState.IDLE
                showSubscriptionDialog()
            }

            SplashPausedState.SHOWING_SUBSCRIPTION_SUCCESS_DIALOG -> {
                mCurrentPausedState = SplashPausedState.IDLE
                // Shows the purchase dialog, whose callback sends the user home.
                PremiumPurchaseDialog {
                    sendUserToMainScreen("handlePauseState: SHOWING_SUBSCRIPTION_SUCCESS_DIALOG")
                }.show(supportFragmentManager, null)
            }

            SplashPausedState.SHOWING_SPLASH_INTER -> {
                mCurrentPausedState = SplashPausedState.IDLE
                showSplashInterAd()
            }

            SplashPausedState.SHOWING_PAYWALL -> {
                mCurrentPausedState = SplashPausedState.IDLE
                showHardPaywall()
            }

            SplashPausedState.IDLE -> {}
        }
    }

    /**
     * Cancelling the countdown keeps onFinish from routing out of a destroyed activity. Any
     * exception during cleanup is printed, so the rest of destroy is not interrupted.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            binding.progressBar.apply {
                clearAnimation()
                cancelAnimation()
            }

            mCountDownTimer?.let {
                it.cancel()
                mCountDownTimer = null
            }

            activityResultLauncher.unregister()
            disposeXMediatorInterstitial()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Overrides with an empty body, so this screen adds no back-press behaviour.
     */
    override fun onBackPress() {

    }
}

/**
 * File-private tag holding the same text that the log calls above pass as a literal.
 */
private const val TAG = "SplashLatest__"
var loadingLanguageNative = false
