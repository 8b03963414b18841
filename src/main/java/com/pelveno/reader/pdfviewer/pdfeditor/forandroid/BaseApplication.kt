/*
 * Sets up the app process: it starts dependency injection, loads PDFBox resources through
 * reflection, initializes Firebase, Adapty and the attribution and analytics SDKs, wires review
 * gating and ad-revenue callbacks, and applies the saved night mode. The class also acts as a
 * process-lifecycle observer and as the activity-lifecycle callbacks. The activity callbacks keep
 * `currentActivity` pointing at the front activity, and `onStart` reads it to decide whether to
 * show an app-open ad when the process comes back to the foreground. Startup order matters: Koin
 * must be running before `initAdapty` and `onStart` resolve `SharedPreferencesManager` from
 * `GlobalContext`, and `FirebaseApp` must be initialized before Crashlytics is used.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.adapty.Adapty
import com.adapty.utils.ErrorCallback
import com.galvonor.AdaptyManager
import com.appsflyer.AppsFlyerLib
import com.talnevia.elysiumsdk.TalneviaIntegrationContext
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.tracker.AdAnalyticsMapper
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.talnevia.elysiumsdk.tracker.AdImpressionFailedEventParams
import com.talnevia.elysiumsdk.tracker.AdImpressionSessionTracker
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorrodex.ad_sdks.isAppOpenReady
import com.dorrodex.ad_sdks.showAppOpenAd
import com.dorrodex.utils.AdManager
import com.dorrodex.utils.setAdRevenueTrackingCallback
import com.dorrodex.utils.setAdRevenueTrackingCallbackV2
import com.dorrodex.utils.setMediationImpressionRevenueCallback
import com.dorrodex.utils.setOnAdImpressionFailedCallback
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.AppAdImpressionTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.di.appModules
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.di.repositoryModules
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.di.viewModelModules
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.getSelectedTheme
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.manager.AdaptySubscriptionManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.StatusBarUtils
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/**
 * It registers itself in `onCreate` both as `ActivityLifecycleCallbacks` and as an observer of
 * `ProcessLifecycleOwner`. Its `onStart(owner)` therefore fires for the whole process when it
 * comes back to the foreground, not for each activity.
 */
class BaseApplication :
    Application(),
    DefaultLifecycleObserver,
    Application.ActivityLifecycleCallbacks {
    /**
     * Holds the most recent activity that was created, started or resumed. It is cleared only when
     * that same instance is destroyed. It is a strong reference, so it keeps that activity
     * reachable until it is replaced or cleared.
     */
    private var currentActivity: Activity? = null

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onCreate() {
        super<Application>.onCreate()
        // Both registrations happen before the rest of setup, so the first foreground `onStart`
        // and every activity callback reach this instance.
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Koin has to start here, before `initAdapty`. `GlobalContext.get()` throws until
        // `startKoin` has run, and `AdaptySubscriptionManager.init` and `onStart` both resolve
        // `SharedPreferencesManager` through it.
        startKoin {
            androidContext(this@BaseApplication)
            modules(
                appModules,
                repositoryModules,
                viewModelModules,
            )
        }

        // Initialize PDFBox Android en el hilo principal
        try {
            // Usar reflexión para evitar errores de compilación si la clase no está disponible
            val pdfBoxLoaderClass = Class.forName("com.tom_roush.pdfbox.android.PDFBoxResourceLoader")
            // The lookup needs a static `init(Context)`, and it is invoked with a null receiver
            // for that reason. A missing class or method is logged and startup continues without
            // PDFBox resources.
            val initMethod = pdfBoxLoaderClass.getMethod("init", android.content.Context::class.java)
            initMethod.invoke(null, applicationContext)
            Log.d("PDFBox", "PDFBox Android initialized successfully")
        } catch (e: ClassNotFoundException) {
            Log.e("PDFBox", "PDFBoxResourceLoader not found: ${e.message}")
        } catch (e: Exception) {
            Log.e("PDFBox", "Error initializing PDFBox Android: ${e.message}")
            // No lanzar excepción para que la app pueda continuar funcionando
        }

        // Every SDK step below sits in one try block. An exception in any step skips all later
        // steps, including review gating, revenue callbacks and night mode, and only prints the
        // stack trace.
        try {
            FirebaseApp.initializeApp(this)
            // The same `setUserIdCrashlytics` value also feeds `AdaptyManager.init` and
            // `Adapty.identify` below, so Crashlytics and Adapty share one user id.
            FirebaseCrashlytics.getInstance().setUserId(IntegrationSDK.setUserIdCrashlytics(applicationContext))
            initAdapty()
            IntegrationSDK.initFirebaseRemoteConfig()

            // Track ad impression sessions across foreground/background
            registerAdImpressionSessionLifecycle()

            // Initialize Review Gating
            initReviewGating()

            // TALNEVIA API: inicializa en segundo plano y hace POST user-sync
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
                try {
                    val pkg = packageName
                    val appContext = this@BaseApplication.applicationContext

                    // The context bundles the values for `initTalneviaApi`. Its callbacks are run
                    // by the SDK: the subscription-id callback forwards the id to Adapty, and
                    // `appsflyerConversionProvider` builds a fresh listener from
                    // `createConversionListener` each time it is called.
                    val talneviaCtx =
                        TalneviaIntegrationContext(
                            app = appContext,
                            appId = "pro",
                            appLink = "GPS276",
                            appCost = 5f,
                            onTalneviaSubscriptionId = { talneviaId ->
                                Adapty.setIntegrationIdentifier(
                                    key = "one_signal_subscription_id",
                                    value = talneviaId,
                                    ErrorCallback { err ->
                                        // manejar error opcional
                                    },
                                )
                            },
                            hardFailPostUserSync = false,
                            appsflyerConversionProvider = { createConversionListener() },
                        )

                    // The API is initialized before `postUserSync`. A false result is only logged
                    // as a warning, and any exception is caught in this coroutine so it cannot
                    // crash startup. The scope is not stored, so nothing cancels this work.
                    IntegrationSDK.initTalneviaApi(pkg, talneviaCtx)
                    val ok = IntegrationSDK.postUserSync(appContext, pkg)

                    if (ok) {
                        Log.d("TalneviaUserSync", "✅ user sync enviado correctamente")
                    } else {
                        Log.w("TalneviaUserSync", "⚠️ fallo en user sync (HTTP/red)")
                    }
                } catch (e: Exception) {
                    Log.e("TalneviaInit", "Background Talnevia init failed: ${e.message}", e)
                }
            }

            // Integración id Firebase
            IntegrationSDK.getFirebaseInstanceId(this) { firebaseId ->
                Adapty.setIntegrationIdentifier(
                    key = "firebase_app_instance_id",
                    value = firebaseId,
                    ErrorCallback {
                        // Adapty passes a null error on success, so only real failures are logged.
                        if (it != null) {
                            Log.e("firebaseAdapty", "${it.message}")
                        }
                    },
                )
            }

            // `Adapty.identify` links the Adapty profile to the same id given to Crashlytics and
            // `AdaptyManager.init`.
            val uids = IntegrationSDK.setUserIdCrashlytics(applicationContext)
            Adapty.identify(uids, ErrorCallback { error ->
                if (error == null) {
                    Log.d("Adapty", "✅ Usuario identificado correctamente: ${IntegrationSDK.setUserIdCrashlytics(applicationContext)}")
                } else {
                    Log.e("Adapty", "❌ Error al identificar usuario: ${error.message}")
                }
            })

            // Track app open event
            TalneviaEventTracker.trackAppOpen(
                pName = "Splash",
                application = this,
                launchIntent =
                packageManager.getLaunchIntentForPackage(
                    packageName,
                ),
            )

            // The revenue and failure callbacks are registered once per process. Any ad events
            // raised before this line are not routed to `AppAdImpressionTracker`.
            setupAdRevenueTracking()
            TalneviaEventTracker.checkAppUpdate(this)

            // The stored theme key picks the mode. "lm" gives `MODE_NIGHT_NO` and "dm" gives
            // `MODE_NIGHT_YES`; "sd", any other value and a missing value all give
            // `MODE_NIGHT_FOLLOW_SYSTEM`.
            val isDarkMode =
                when (getSelectedTheme()) {
                    "lm" -> AppCompatDelegate.MODE_NIGHT_NO
                    "dm" -> AppCompatDelegate.MODE_NIGHT_YES
                    "sd" -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
            // Setting the default here, before any activity exists, means every activity is
            // created with this mode and does not need to be recreated.
            AppCompatDelegate.setDefaultNightMode(isDarkMode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A second process observer, separate from this class, tracks ad-impression sessions.
     * `ProcessLifecycleOwner` sends ON_STOP only a short delay after the last activity stops, so a
     * rotation or a quick activity switch does not end the session.
     */
    private fun registerAdImpressionSessionLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                }

                override fun onStart(owner: LifecycleOwner) {
                    // Start of a new session
                    AdImpressionSessionTracker.flushPreviousSessionOnAppStart(applicationContext)
                }

                override fun onStop(owner: LifecycleOwner) {
                    // Force-finish the session on every background.
                    AdImpressionSessionTracker.endSession(applicationContext)
                }
            },
        )
    }

    /**
     * Each call returns a new listener that forwards AppsFlyer conversion results to Adapty. It
     * holds no state.
     */
    private fun createConversionListener() =
        object : com.appsflyer.AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: Map<String, Any?>) {
                // 1) UID AppsFlyer → Adapty
                val uid = AppsFlyerLib.getInstance().getAppsFlyerUID(applicationContext)

                // A null or blank UID only skips the identifier step. The conversion data is still
                // sent to Adapty below.
                if (!uid.isNullOrBlank()) {
                    Adapty.setIntegrationIdentifier(
                        key = "appsflyer_id",
                        value = uid,
                        ErrorCallback { error ->
                            if (error != null) {
                                Log.e("AppsFlyerAdapty", "setIntegrationIdentifier failed: ${error.message}")
                            }
                        },
                    )
                    Log.e("AppsFlyerAdapty", "setIntegrationIdentifier: ${uid ?: "unknown"}")
                } else {
                    Log.w("AppsFlyerAdapty", "AppsFlyer UID vacío en onConversionDataSuccess")
                }

                // 2) Conversion data → Adapty Attribution
                Adapty.updateAttribution(
                    conversionData, // Map<String, Any?>
                    "appsflyer_id",
                    ErrorCallback { error ->
                        if (error != null) {
                            Log.e("AppsFlyerAdapty", "updateAttribution(conversionData) failed: ${error.message}")
                        }
                    },
                )
            }

            override fun onConversionDataFail(error: String?) {
                Log.e("AppsFlyerAdapty", "onConversionDataFail: ${error ?: "unknown"}")
            }

            override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
            }

            override fun onAttributionFailure(error: String?) {
                Log.e("AppsFlyerAdapty", "onAttributionFailure: ${error ?: "unknown"}")
            }
        }

    /**
     * Initialize Review Gating with all required dependencies.
     * This wires the mechanism adapters to the core business logic.
     */
    private fun initReviewGating() {
        // Skip if already initialized
        if (com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager.isInitialized()) {
            return
        }

        // Create analytics adapter - logs events to Firebase
        val analytics = object : ReviewGatingAnalytics {
            // Each event name goes to Logcat and then to Firebase Analytics with no parameters. A
            // Firebase exception is swallowed so tracking never throws. The same `analytics`
            // object is also given to the review launcher.
            override fun track(event: ReviewGatingEvent) {
                android.util.Log.d("ReviewGating", event.name)
                // Also track in Firebase if available
                try {
                    com.google.firebase.analytics.FirebaseAnalytics.getInstance(applicationContext)
                        .logEvent(event.name, null)
                } catch (e: Exception) {
                    // Ignore if Firebase not initialized
                }
            }
        }

        com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager.initialize(
            context = applicationContext,
            storage = com.talnevia.elysiumsdk.reviewgating.adapter.SharedPrefsReviewGatingStorage(applicationContext),
            remoteFlags = com.talnevia.elysiumsdk.reviewgating.adapter.FirebaseReviewGatingRemoteFlags(),
            analytics = analytics,
            precondition = com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition { true },
            reviewLauncher =
                com.talnevia.elysiumsdk.reviewgating.adapter.PlayCoreNativeReviewLauncher(
                    storeUrlProvider = com.talnevia.elysiumsdk.reviewgating.adapter.TalneviaStoreUrlProvider(packageName),
                    analytics = analytics,
                ),
        )
    }

    /**
     * Reads the key from resources and initializes `AdaptyManager` with the shared user id.
     * `AdaptySubscriptionManager` then gets the Koin-managed `SharedPreferencesManager`, so this
     * must run after `startKoin`.
     */
    private fun initAdapty() {
        val apiKey = getString(R.string.adapty_api_key)
        AdaptyManager.init(applicationContext, apiKey, IntegrationSDK.setUserIdCrashlytics(this), false)
        AdaptySubscriptionManager.init(applicationContext, GlobalContext.get().get<SharedPreferencesManager>())
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    /**
     * The checks run in a fixed order and each one can end the call. If `SKIP_NEXT_APP_OPEN_AD` is
     * true, it is reset and this foreground entry shows nothing, but the next entry goes on to the
     * `AOA_POSSIBLE` check. A false `AOA_POSSIBLE` likewise skips one entry and then allows later
     * ones. After these come the activity, cooldown, premium, subscription, SDK and ad-ready
     * checks.
     */
    override fun onStart(owner: LifecycleOwner) {
        // Skip showing AOA once when requested
        if (AOAGlobal.SKIP_NEXT_APP_OPEN_AD) {
            AOAGlobal.SKIP_NEXT_APP_OPEN_AD = false
            return
        }

        if (!AOAGlobal.AOA_POSSIBLE) {
            AOAGlobal.AOA_POSSIBLE = true
            return
        }


        // Only show App Open Ad if there's a current activity
        val activity = currentActivity ?: return

        // Safely get SharedPreferencesManager
        val sharedPreferencesManager =
            try {
                // If Koin cannot supply the manager, no ad is shown and nothing is thrown from the
                // lifecycle callback.
                GlobalContext.get().get<SharedPreferencesManager>()
            } catch (_: Exception) {
                return // Koin not initialized
            }

        // Check AOAGlobal time-based restrictions (cooldown, session start, ad playing)
        if (!AOAGlobal.canShowAppOpenAd(sharedPreferencesManager, activity)) return

        // Check if user has premium status
        val isPremium =
            sharedPreferencesManager.readPremiumStatus()
        if (isPremium) return

        // Check active subscription
        if (AdaptySubscriptionManager.isSubscriptionActiveNow()) return

        // Skip if AdManager is not initialized
        if (!AdManager.isInitialized()) return

        // Check if App Open Ad is ready
        if (!activity.isAppOpenReady()) return

        // Show the App Open Ad
        activity.showAppOpenAd(adSpace = "return-app-ad-space")
    }

    /**
     * Edge-to-edge is applied to every activity when it is created, so no screen has to do it
     * itself. `getDrawable` may return null, and that null is passed through to `applyEdgeToEdge`
     * as is.
     */
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        currentActivity = activity
        Log.e("activityName", "onActivityCreated: ${activity.javaClass.simpleName}")

        StatusBarUtils.applyEdgeToEdge(
            activity,
            drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(activity, R.drawable.statusbar_bg),
            defColorRes = R.attr.colorStatusBar
        )
    }

    /**
     * Updating the reference on start and resume keeps `onStart(owner)` aimed at the activity now
     * in front, even when an older one was created later.
     */
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    /**
     * The identity check stops a late-destroyed older activity from clearing the reference to a
     * newer one that is still alive.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    /**
     * Reads the key and secret from string resources, starts Singular and sets its custom user id
     * to the same id used for Crashlytics. Any exception is logged with its stack trace and does
     * not stop the app.
     */
    private fun initSingularSDK() {
        try {
            Log.d("SingularSDK", "==================================================")
            Log.d("SingularSDK", "Starting Singular SDK setup...")

            val config = SingularConfig(getString(R.string.singular_sdk_key), getString(R.string.singular_sdk_secret))

            Log.d("SingularSDK", "SDK Key: ${getString(R.string.singular_sdk_key)}")
            Log.d("SingularSDK", "Package Name: $packageName")
            Log.d("SingularSDK", "Version: 5.4.2 (50040206)")

            Singular.init(this, config)
            Singular.setCustomUserId(IntegrationSDK.setUserIdCrashlytics(applicationContext))

            Log.d("SingularSDK", "SDK initialized successfully.")
            Log.d("SingularSDK", "==================================================")
        } catch (e: Exception) {
            Log.e("SingularSDK", "==================================================")
            Log.e("SingularSDK", " Error initializing the SDK: ${e.message}")
            Log.e("SingularSDK", "Stack trace:", e)
            Log.e("SingularSDK", "==================================================")
        }
    }

    /**
     * Registers four callbacks. Three turn paid-impression data into
     * `AdAnalyticsMapper.fromPaidEvent` params for `AppAdImpressionTracker`, and one reports
     * failed impressions.
     */
    private fun setupAdRevenueTracking() {
        // New preferred callback for mediation paths
        setAdRevenueTrackingCallbackV2 { network, currencyCode, absolutePrecision, adFormat, mediationAdUnitId, placementName ->
            val valueUsd = absolutePrecision.toDouble()
            // `absolutePrecision` is converted to a Double and passed as `valueUsd` as is. A blank
            // placement name falls back to the format string, so ("", "interstitial") gives
            // placement "interstitial".
            val format = parseAdFormat(adFormat)
            // Prefer placementName if available; fallback to adFormat string
            val placement = placementName.ifBlank { adFormat }
            val params = AdAnalyticsMapper.fromPaidEvent(
                mediationAdUnitId = mediationAdUnitId,
                adFormat = format,
                placement = placement,
                adNetwork = network,
                valueUsd = valueUsd,
                adMediation = "admob",
            )
            AppAdImpressionTracker.track(params, applicationContext)
        }

        // AdMob reports value in micros, so dividing by 1,000,000 gives whole units. For example,
        // 2_500_000 micros becomes 2.5. The network is left empty because this callback does not
        // receive one.
        setAdRevenueTrackingCallback { adValue, adFormatName, admobId ->
            val revenueUsd = adValue.valueMicros / 1_000_000.0
            val params = AdAnalyticsMapper.fromPaidEvent(
                mediationAdUnitId = admobId,
                adFormat = parseAdFormat(adFormatName),
                placement = adFormatName,
                adNetwork = "",
                valueUsd = revenueUsd,
                adMediation = "admob",
            )
            AppAdImpressionTracker.track(params, applicationContext)
        }

        // In this mediation path, `placementName` fills `mediationAdUnitId` and `adIdentifier`
        // fills `placement`, the reverse of their positions in the other callbacks.
        setMediationImpressionRevenueCallback { network, currencyCode, absolutePrecision, adFormatName, placementName, adIdentifier ->
            val revenueUsd = absolutePrecision.toDouble()
            val params = AdAnalyticsMapper.fromPaidEvent(
                mediationAdUnitId = placementName,
                adFormat = parseAdFormat(adFormatName),
                placement = adIdentifier,
                adNetwork = network,
                valueUsd = revenueUsd,
                adMediation = "xmediator",
            )
            AppAdImpressionTracker.track(params, applicationContext)
        }

        // The same error message fills both `errorMessage` and `adMobReason`. The event is sent
        // with the callback context's application context, not this class's.
        setOnAdImpressionFailedCallback { adType, errorMessage, context, adUnitId, placementName ->
            val params: AdImpressionFailedEventParams = AdAnalyticsMapper.fromFailedLoad(
                adUnitId = adUnitId,
                adFormat = parseAdFormat(adType),
                placementId = placementName,
                errorMessage = errorMessage,
                adMobReason = errorMessage,
            )
            TalneviaEventTracker.trackAdImpressionFailed(params, context.applicationContext)
        }
    }

    /**
     * Matches each `AdFormat` entry's `value` against the input, ignoring case. Any string that
     * matches no entry, such as "native_xyz", is recorded as `BANNER`.
     */
    private fun parseAdFormat(value: String): AdImpressionEventParams.AdFormat =
        AdImpressionEventParams.AdFormat.entries.find { it.value.equals(value, ignoreCase = true) }
            ?: AdImpressionEventParams.AdFormat.BANNER
}

val Context.uniqueDeviceIdString: String
    @SuppressLint("HardwareIds")
    get() {
        return Settings.Secure.getString(contentResolver,Settings.Secure.ANDROID_ID)
    }
