/*
 * Manages app-open full-screen ads. It listens to activity lifecycle callbacks to track the
 * started activity, and to process-level ON_START to try showing an ad when the app returns to the
 * foreground. A remote region flag chooses between a Yandex ad and an AdMob ad, both held in
 * combineAppOpenAd. The flow is ON_START, then showAdIfAvailable, then checks on the activity,
 * premium and enabled state after a delay, optionally a WelcomeBackDialog, and finally
 * showAppOpenAd; with no ad ready it goes to fetchAd instead. Dismiss and failure callbacks empty
 * the slot and call fetchAd to preload the next ad.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.dorrodex.utils.isInternetConnected
import com.dorrodex.utils.log
import com.dorrodex.utils.logAdsRelease
import com.dorrodex.utils.setAdPaidEventListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.WelcomeBackDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logAdImpressionEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isSubscriptionFragmentShowing
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ChooseFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ConvertFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ImageFiltersActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office.ReadOfficeFilesActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash.SplashLatest
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split.SplitPdfToImages
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A singleton with a private constructor; the only way to get it is getInstance, and building it
 * registers both lifecycle listeners in init.
 */
class AppOpenManager private constructor(private val application: Application) :
    KoinComponent,
    Application.ActivityLifecycleCallbacks {
    /**
     * An external switch checked both in the delayed block of showAdIfAvailable and again in
     * showAppOpenAd; this class only reads it.
     */
    var shouldShowAd: Boolean = true
    /**
     * Set in onActivityStarted, or set to null when the AOAGlobal flags block it, and cleared by
     * destroyAd. It is the host for show calls, and fetchAd refuses to load while it is null.
     */
    private var currentActivity: Activity? = null
    /**
     * True from just before a load request until either load callback runs, so fetchAd cannot
     * start a second load while one is in flight.
     */
    internal var isLoadingAd: Boolean = false
    /**
     * True from the network's "shown" callback until dismiss or show failure; showAdIfAvailable
     * skips showing and goes to fetchAd while it is true.
     */
    var isShowingAd: Boolean = false
    private val TAG = "AppOpenAdsManager"

    /**
     * Holds a class name of an activity, written when a load starts, when an ad is shown and when
     * an activity starts; nothing in this class reads it.
     */
    var adShownScreen: Any? = null

    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    internal val repository: FilesRepository by inject()


    /**
     * Reacts only to ON_START of the whole process, so it fires when the app comes to the
     * foreground, not on every activity switch; exceptions are caught here so they do not reach
     * lifecycle dispatch.
     */
    private val myLifecycleEventObserver: LifecycleEventObserver =
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                try {
                    log(TAG, "ON_START")

                    showAdIfAvailable()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Holds the ad, listener and callback slots for both networks. destroyAd sets it to null,
     * after which every ?. call on it does nothing and isAdAvailable returns false.
     */
    private var combineAppOpenAd: CombinedAppOpenAdPair? = CombinedAppOpenAdPair()

    companion object {

        // Chooses which AdMob unit string fetchAd uses; when it is true and the remote flag
        // canShowOpenWithAOA is false, AdMob loading is skipped.
        var IS_OPEN_WITH = false

        // Volatile so the double-checked read in getInstance sees an instance fully published by
        // another thread.
        @Volatile
        var instance: AppOpenManager? = null

        // Double-checked locking: the application argument is only used on the first call, and
        // later calls return the existing instance whatever they pass.
        fun getInstance(application: Application): AppOpenManager {
            return instance ?: synchronized(this) {
                instance ?: AppOpenManager(application).also { instance = it }
            }
        }


    }

    /**
     * Registration happens at construction, so the instance tracks activities and foreground
     * events as soon as it exists; destroyAd removes both listeners.
     */
    init {
        this.application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(myLifecycleEventObserver)
    }

    /**
     * Checks only the slot of the current region, so an ad loaded for the other network counts as
     * unavailable.
     */
    private fun isAdAvailable(): Boolean {
        return getCombineAOA() != null
    }

    fun isAppOpenAdAvailable(): Boolean {
        return isAdAvailable()
    }

    /**
     * The region is read from remote settings on every call; if it changes after a load, the ad
     * stored for the other network is ignored.
     */
    private fun getCombineAOA(): Any? {
        return if (repository.getRemoteAdSettings().regionInfo.isRussianRegion) {
            combineAppOpenAd?.yandexAppOpenAd
        } else {
            combineAppOpenAd?.admobAppOpenAd
        }
    }

    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * The whole body runs inside runCatching, so any exception here is dropped without a log.
     */
    private fun showAdIfAvailable() {
        runCatching {
            log(TAG, "showAdIfAvailable: isShowingAd:$isShowingAd & isAdAvailable:${isAdAvailable()}")
            // With an ad already showing or no ad loaded for this region, control goes to the else
            // branch, which tries fetchAd.
            if (!isShowingAd && isAdAvailable()) {
                // A fresh listener or callback is attached to the loaded ad just before each show
                // attempt, so the callbacks always refer to this manager's current state.
                if (repository.getRemoteAdSettings().regionInfo.isRussianRegion) {
                    combineAppOpenAd?.yandexAppOpenAdEventListener = AdEventListener()
                    combineAppOpenAd?.yandexAppOpenAd?.setAdEventListener(combineAppOpenAd?.yandexAppOpenAdEventListener)
                } else {
                    combineAppOpenAd?.admobFullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {

                                logAdsRelease("Admob Open App Ad: onAdDismissedFullScreenContent app open ad")

                                log(TAG, "onAdDismissedFullScreenContent")
                                // The slot must be emptied before fetchAd, because fetchAd does
                                // nothing while isAdAvailable is true; without this line no next
                                // ad would load.
                                combineAppOpenAd?.admobAppOpenAd = null
                                isShowingAd = false
                                fetchAd()
                            }

                            override fun onAdShowedFullScreenContent() {

                                logAdsRelease("Admob Open App Ad: onAdShowedFullScreenContent app open ad")
                                // Marks the show as in progress, so a later ON_START during the ad
                                // does not start a second show.
                                isShowingAd = true
                                adShownScreen = currentActivity?.javaClass?.name
                                log(TAG, "onAdShowedFullScreenContent")

                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                logAdsRelease("Admob Open App Ad: onAdFailedToShowFullScreenContent app open ad. Error: $adError")

                                super.onAdFailedToShowFullScreenContent(adError)
                                log(TAG, "onAdFailedToShowFullScreenContent")
                                combineAppOpenAd?.admobAppOpenAd = null
                                isShowingAd = false
                                fetchAd()

                            }
                        }
                    combineAppOpenAd?.admobAppOpenAd?.fullScreenContentCallback =
                        combineAppOpenAd?.admobFullScreenContentCallback
                    log(TAG, "showAdIfAvailable: currentActivity:$currentActivity")
                    log(TAG, "showAdIfAvailable: shouldShowAd:$shouldShowAd")
                    val isShowing = currentActivity != null && isSubscriptionFragmentShowing(currentActivity!!)
                    log(TAG, "showAdIfAvailable: isShowing:$isShowing")
                    log(TAG, "showAdIfAvailable: appOpenAd:${isAdEnabled(application.applicationContext, sharedPreferencesManager, repository.getRemoteAdSettings().appOpenAd)}")
                }

                // The checks inside read currentActivity when the delayed block runs, not when
                // ON_START fired, so they use whichever activity is current at that later moment.
                delay(100) {
                    // With no tracked activity, for example when onActivityStarted stored null,
                    // nothing is shown and no fetch is started.
                    currentActivity?.let { activity ->
                            if (shouldShowAd &&
                                activity !is SplashLatest &&
                                activity !is AdActivity &&
                                activity !is ConvertFileActivity &&
                                !isSubscriptionFragmentShowing(activity) &&
                                !sharedPreferencesManager.readPremiumStatus()
                            ) {
                                // Requiring AppCompatActivity covers both branches below, so an ad
                                // is never shown through this path on a plain Activity, because
                                // the dialog needs supportFragmentManager.
                                if (isAdEnabled(
                                        application.applicationContext,
                                        sharedPreferencesManager,
                                        repository.getRemoteAdSettings().appOpenAd
                                    ) && activity is AppCompatActivity
                                ) {
                                    // When the remote flag allows it, the ad is shown from the
                                    // dialog's callback rather than right away.
                                    if (repository.getRemoteConfigData().canShowWelcomeBack) {
                                        val dialog = (activity as? AppCompatActivity)?.supportFragmentManager?.findFragmentByTag("WelcomeBackDialog")
                                        // Looking the dialog up by tag keeps a second
                                        // WelcomeBackDialog from stacking; if one is already
                                        // attached it is dismissed and the ad is shown directly.
                                        if (dialog == null) {
                                            (currentActivity as? AppCompatActivity)?.let { act ->
                                                try {
                                                    // A fragment cannot be committed on a finishing or
                                                    // destroyed activity, so these checks and the
                                                    // surrounding catch keep that case from crashing the
                                                    // show path.
                                                    if (!act.isFinishing && !act.isDestroyed && currentActivity != null) {
                                                        WelcomeBackDialog {
                                                            showAppOpenAd()
                                                        }.show(
                                                            act.supportFragmentManager,
                                                            "WelcomeBackDialog"
                                                        )
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        } else {
                                            currentActivity?.let {
                                                try {
                                                    if (!it.isFinishing && !it.isDestroyed && dialog is WelcomeBackDialog) {
                                                        dialog.dismiss()
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }

                                            }
                                            showAppOpenAd()
                                        }
                                    } else {
                                        showAppOpenAd()
                                    }

                                }


                            }


                        }
                    }

            } else {
                log(TAG, "else fetchAd")
                fetchAd()
            }
        }

    }

    /**
     * The same conditions as the delayed block are checked again because this can run later from
     * the dialog callback, when the activity, premium status or remote settings may have changed;
     * unlike that block, it does not require AppCompatActivity.
     */
    private fun showAppOpenAd() {

        currentActivity?.let { activity ->
            if (shouldShowAd &&
                activity !is SplashLatest &&
                activity !is AdActivity &&
                activity !is ConvertFileActivity &&
                !isSubscriptionFragmentShowing(activity) &&
                !sharedPreferencesManager.readPremiumStatus() &&
                isAdEnabled(
                    application.applicationContext,
                    sharedPreferencesManager,
                    repository.getRemoteAdSettings().appOpenAd
                )
            ) {
                val current = currentActivity ?: return@let

                // For these reader and tool screens the repository is flagged that an app-open ad
                // was shown; both load callbacks and destroyAd set the flag back to false.
                if (current is ReadPdfFileActivity
                    || current is ReadOfficeFilesActivity
                    || current is SplitPdfToImages
                    || current is ChooseFileActivity
                    || current is ImageFiltersActivity
                ) {
                    repository.openAppAdShown = true
                }

                // The show call uses the slot of the current region; if that slot is empty the
                // call does nothing.
                if (repository.getRemoteAdSettings().regionInfo.isRussianRegion) {
                    combineAppOpenAd?.yandexAppOpenAd?.show(current)
                } else {
                    combineAppOpenAd?.admobAppOpenAd?.show(current)
                }
                // After the show call the keyboard is hidden through both the window and the
                // focused view, inside the delay helper.
                delay{
                    current.window?.let {
                        it.hideKeyboard()
                    }
                    current.currentFocus?.let {
                        it.hideKeyboard()
                    }
                }

            }


        }


    }

    /**
     * A load starts only when the current-region slot is empty, no load is in flight, there is
     * internet, the user is not premium, the ad is enabled and an activity is tracked. If any of
     * these fails, control falls through to the log at the end.
     */
    fun fetchAd() {
        if (isAdAvailable()) {
            log(TAG, "fetchAd: isAdAvailable")
            println("$TAG-> AdmobAppOpenAd already loaded")
        }
        if (!isAdAvailable() && !isLoadingAd &&
            application.applicationContext.isInternetConnected() &&
            !sharedPreferencesManager.readPremiumStatus() &&
            isAdEnabled(
                application.applicationContext,
                sharedPreferencesManager,
                repository.getRemoteAdSettings().appOpenAd
            )
        ) {
            val activity = currentActivity
            if (activity != null) {
                // Returns early without reaching the final log, so nothing is loaded while these
                // activities are on top.
                if (activity is ConvertFileActivity || activity is AdActivity) {
                    log(TAG, "Restricted activities")
                    // Do not fetch or show ads in these activities
                    return
                }

                // The previous pair contents are disposed before every new load on either network.
                combineAppOpenAd?.disposeAOA()

                // Each entry is "adUnitId#adName"
                if (repository.getRemoteAdSettings().regionInfo.isRussianRegion) {
                    // The string is split on '#' into the unit id at index 0, used in the request,
                    // and a name at index 1, used only in log messages.
                    val pairYandex = "R-M-YANDEX-AD-UNIT-ID#AppOpenAdYandex".split("#")
                    val enumName_YandexAOA = pairYandex[0]
                    val adName_AppOpenAd = pairYandex[1]

                    logAdsRelease("Yandex Open App Ad: loading : $adName_AppOpenAd")

                    val loader = AppOpenAdLoader(application.applicationContext)

                    val adRequestConfiguration = AdRequestConfiguration.Builder(enumName_YandexAOA)
                        .build()

                    // Both outcomes clear isLoadingAd, so a later fetchAd can retry; only success
                    // fills the Yandex slot that isAdAvailable checks.
                    combineAppOpenAd?.yandexAppOpenLoadListener = object : AppOpenAdLoadListener {
                        override fun onAdLoaded(appOpenAd: AppOpenAd) {
                            logAdsRelease("Yandex Open App Ad: onAdLoaded : $adName_AppOpenAd")
                            combineAppOpenAd?.yandexAppOpenAd = appOpenAd
                            isLoadingAd = false
                            repository.openAppAdShown = false
                        }

                        override fun onAdFailedToLoad(error: AdRequestError) {
                            logAdsRelease("Yandex Open App Ad: onAdFailedToLoad : $adName_AppOpenAd. ErrorCode: ${error.code} ,ErrorDescription: ${error.description}")

                            isLoadingAd = false
                            repository.openAppAdShown = false
                        }
                    }
                    loader.setAdLoadListener(combineAppOpenAd?.yandexAppOpenLoadListener)

                    // The flag is set before the asynchronous loadAd call, so a fetchAd that runs
                    // before the result arrives is rejected.
                    isLoadingAd = true
                    adShownScreen = currentActivity?.javaClass?.name

                    loader.loadAd(adRequestConfiguration)
                } else {
                    // IS_OPEN_WITH picks one of two unit strings, which are then split on '#' as
                    // in the Yandex branch.
                    val pairAppOpenAd = (if(IS_OPEN_WITH){"ca-app-pub-0000000000000000/1111111111#OpenWithAOA"}else{"ca-app-pub-0000000000000000/2222222222#AppOpenAd"}).split("#")
                    val enumName_AppOpenAd = pairAppOpenAd[0]
                    val adName_AppOpenAd = pairAppOpenAd[1]
                    // This return comes after disposeAOA, so in open-with mode with the remote
                    // flag off, the old ad is disposed, nothing new is loaded and isLoadingAd
                    // stays false.
                    if(!repository.getRemoteConfigData().canShowOpenWithAOA && IS_OPEN_WITH){
                        return
                    }
                    combineAppOpenAd?.admobAppOpenLoadCallback =
                        object : AppOpenAdLoadCallback() {
                            override fun onAdLoaded(aoa: com.google.android.gms.ads.appopen.AppOpenAd) {
                                super.onAdLoaded(aoa)
                                logAdsRelease("Admob Open App Ad: onAdLoaded : $adName_AppOpenAd")

                                // The paid-event listener is attached using the unit id before the
                                // ad is stored, so it is in place for any later show.
                                aoa.setAdPaidEventListener(
                                    enumName_AppOpenAd,
                                    application.applicationContext
                                )

                                combineAppOpenAd?.admobAppOpenAd = aoa
                                isLoadingAd = false
                                repository.openAppAdShown = false

                            }

                            // A failed load leaves the AdMob slot empty, so the next ON_START
                            // takes the fetchAd branch again.
                            override fun onAdFailedToLoad(p0: LoadAdError) {
                                super.onAdFailedToLoad(p0)
                                logAdsRelease("Admob Open App Ad: onAdFailedToLoad : $adName_AppOpenAd,  ErrorCode: ${p0.code} ,ErrorDescription: ${p0.message}")

                                isLoadingAd = false
                                repository.openAppAdShown = false
                            }
                        }
                    isLoadingAd = true
                    adShownScreen = currentActivity?.javaClass?.name


                    logAdsRelease("Admob Open App Ad: loading : $adName_AppOpenAd")
                    // The static AdMob load delivers its result asynchronously to the callback
                    // stored in the pair.
                    combineAppOpenAd?.admobAppOpenLoadCallback?.let {
                        com.google.android.gms.ads.appopen.AppOpenAd.load(
                            application.applicationContext,
                            enumName_AppOpenAd, getAdRequest(), it
                        )
                    }

                }
                // Returning here skips the "already available or loading" log, which is therefore
                // reached only when a precondition failed or no activity was tracked.
                return
            }

        }
        log(TAG, "AppOpenAd already available or loading in progress")
    }

    /**
     * After this, combineAppOpenAd is null and both listeners are removed, so show and fetch do
     * nothing. getInstance still returns this same instance, because instance is not cleared.
     */
    fun destroyAd() {
        log(TAG, "destroying AppOpenAd")
        repository.openAppAdShown = false
        currentActivity = null
        combineAppOpenAd?.disposeAOA()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(myLifecycleEventObserver)
        this.application.unregisterActivityLifecycleCallbacks(this)
        combineAppOpenAd = null

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    /**
     * currentActivity is replaced only when both AOAGlobal flags are true; otherwise it becomes
     * null, which blocks showing and fetching until a later start. adShownScreen receives the
     * previously tracked activity's name before it is replaced.
     */
    override fun onActivityStarted(activity: Activity) {
        currentActivity = if (AOAGlobal.AOA_POSSIBLE && AOAGlobal.AOA_IS_NOT_LOCKING) {
            adShownScreen = currentActivity?.javaClass?.name
            activity
        } else {
            null
        }
        log(TAG, "onActivityStarted $activity")
    }

    /**
     * AOA_POSSIBLE is set back to true on every resume, so a block set elsewhere lasts at most
     * until the next activity resumes.
     */
    override fun onActivityResumed(activity: Activity) {
        AOAGlobal.AOA_POSSIBLE = true
    }
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        log(TAG, "onActivityDestroyed: $activity")
    }


    /**
     * The Yandex counterpart of the AdMob FullScreenContentCallback above; it keeps isShowingAd in
     * step and triggers the next load in the same way.
     */
    private inner class AdEventListener : AppOpenAdEventListener {
        override fun onAdShown() {
            logAdsRelease("Yandex Open App Ad: onAdShown")

            isShowingAd = true
            adShownScreen = currentActivity?.javaClass?.name
            log(TAG, "yandex: onAdShown")

        }

        override fun onAdFailedToShow(error: com.yandex.mobile.ads.common.AdError) {
            log(TAG, "yandex: onAdFailedToShow")
            logAdsRelease("Yandex Open App Ad: onAdFailedToShow - Error:$error")


            // The slot is emptied for the same reason as on the AdMob side: fetchAd loads nothing
            // while an ad is still stored.
            combineAppOpenAd?.yandexAppOpenAd = null
            isShowingAd = false
            fetchAd()
        }

        override fun onAdDismissed() {
            logAdsRelease("Yandex Open App Ad: onAdDismissed")
            log(TAG, "yandex: onAdDismissed")

            combineAppOpenAd?.yandexAppOpenAd = null
            isShowingAd = false
            fetchAd()
        }

        override fun onAdClicked() {

            logAdsRelease("Yandex Open App Ad: onAdClicked")
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            logAdsRelease("Yandex Open App Ad: onAdImpression")

            // The impression is reported under "app_open" with the unit id split from the same
            // string that fetchAd uses for the Yandex request.
            application.applicationContext.logAdImpressionEvent("app_open" , "R-M-YANDEX-AD-UNIT-ID#AppOpenAdYandex".split("#")[0])
        }
    }
}
