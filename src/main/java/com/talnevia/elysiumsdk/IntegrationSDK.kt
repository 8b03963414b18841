/*
 * Fetches a remote integration config for the app's package, keeps it in one shared field, and
 * uses it to start third-party SDKs: Singular, AppsFlyer, Amplitude, Datadog, OneSignal and,
 * optionally, Firebase Remote Config and consent. initTalneviaApi must run first, and when it gets
 * an integration context it calls the init methods in a fixed order, each checking its own
 * implementation flag. Keys and tokens from the response go through desencriptarTexto before
 * reaching an SDK. A per-install UUID kept in shared preferences, produced by
 * setUserIdCrashlytics, is the user id given to each of those SDKs except Firebase and to the user
 * and pulse endpoints.
 */
package com.talnevia.elysiumsdk

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.DefaultTrackingOptions
import com.appsflyer.AppsFlyerConversionListener
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.FragmentViewTrackingStrategy
import com.talnevia.elysiumsdk.apis.TalneviaApi
import com.talnevia.elysiumsdk.apis.IntegrationConfigResponse
import com.talnevia.elysiumsdk.apis.PulseApi
import com.talnevia.elysiumsdk.apis.UserApi
import com.talnevia.elysiumsdk.launch.AppLaunchSourceTracker
import com.talnevia.elysiumsdk.launch.onesignal.OneSignalLaunchSourceBridge
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.GRANTED
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_PERSONALIZATION
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_STORAGE
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_USER_DATA
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID
import com.datadog.android.core.configuration.Configuration as DatadogConfiguration

/**
 * Every init method here reads talneviaApiInfo, so none of them can turn on an integration until
 * initTalneviaApi has stored a response. The getters return null, or an empty list, until then.
 */
object IntegrationSDK {
    private const val AETHER_KEY = "YOUR_AETHER_KEY"

    /**
     * Volatile so the response written by initTalneviaApi on a coroutine thread is visible to
     * getters and init methods called from other threads; it is a public var, so callers can also
     * replace it directly.
     */
    @Volatile
    var talneviaApiInfo: IntegrationConfigResponse? = null

    /**
     * Kept once created so initAmplitude builds a single client; logToAmplitude drops events
     * silently while this is null.
     */
    private var amplitude: Amplitude? = null

    @JvmStatic
    fun getBundleId(): String? = talneviaApiInfo?.bundleId

    @JvmStatic
    fun getOs(): String? = talneviaApiInfo?.os

    @JvmStatic
    fun getMinimumAppVersion(): String? = talneviaApiInfo?.minimumAppVersion

    @JvmStatic
    fun getForceUpdateDate(): String? = talneviaApiInfo?.forceUpdateDate

    @JvmStatic
    fun getStorePage(): String? = talneviaApiInfo?.storePage

    /**
     * orEmpty turns both a missing config and a missing list into an empty list, so callers can
     * iterate without null checks.
     */
    @JvmStatic
    fun getWhitelistedUsers(): List<String> = talneviaApiInfo?.whitelistedUsers.orEmpty()

    @JvmStatic
    fun getBlacklistedUsers(): List<String> = talneviaApiInfo?.blacklistedUsers.orEmpty()

    @JvmStatic
    fun getQaUsers(): List<String> = talneviaApiInfo?.qaUsers.orEmpty()

    /**
     * Comparing to true maps both a null config and a null flag to false; isRemoteCacheAvailable
     * works the same way.
     */
    @JvmStatic
    fun isConfigFromCache(): Boolean = talneviaApiInfo?.fromCache == true

    @JvmStatic
    fun getCacheTtlSeconds(): Long? = talneviaApiInfo?.cacheTtlSeconds

    @JvmStatic
    fun isRemoteCacheAvailable(): Boolean = talneviaApiInfo?.cacheAvailable == true

    /**
     * The stored response is replaced by whatever getTalneviaInfo returns on every call; SDK setup
     * runs only when integrations is given, and only after the assignment, because each init
     * method reads the new value.
     */
    suspend fun initTalneviaApi(
        packageName: String,
        integrations: TalneviaIntegrationContext? = null,
    ) {
        talneviaApiInfo = TalneviaApi.getTalneviaInfo(packageName, "android")
        integrations?.let { applyIntegrationsAfterRemoteConfig(it) }
    }

    /**
     * Sends the per-install id with the bundle id and AETHER_KEY; the Boolean is passed straight
     * through from UserApi.postUserInfo.
     */
    suspend fun postUserSync(context: Context, bundleId: String) : Boolean {
        return UserApi.postUserInfo(
            context.applicationContext,
            AETHER_KEY,
            bundleId,
            setUserIdCrashlytics(context.applicationContext)
        )
    }
    /**
     * Same id and key as postUserSync, plus the event name and params, which default to an empty
     * map; the result comes straight from PulseApi.postPulseInfo.
     */
    suspend fun postEventPulse(context: Context, bundleId: String, event: String, params: Map<String, Any> = emptyMap()) : Boolean {
        return PulseApi.postPulseInfo(
            AETHER_KEY,
            bundleId,
            setUserIdCrashlytics(context.applicationContext),
            event,
            params)
    }

    /**
     * The push-open listener is set and the AppsFlyer listener built before any SDK starts, and
     * the Firebase steps run only when runFirebaseSetup is true. OneSignal takes the
     * subscription-id path when a callback is supplied, otherwise initOneSignalSinAdapty, which
     * adds no observer.
     */
    private fun applyIntegrationsAfterRemoteConfig(ctx: TalneviaIntegrationContext) {
        val c = ctx.context.applicationContext
        AppLaunchSourceTracker.pushOpenListener = ctx.onPushNotificationOpened
        // The factory is invoked once per call; a null factory yields a null listener, which
        // initAppsFlyer passes on unchanged.
        val afListener = ctx.conversionListenerFactory?.invoke()
        if (ctx.runFirebaseSetup) {
            initFirebaseRemoteConfig()
            initFirebaseConsent()
        }
        initSingular(c, ctx.singularDebug)
        initAppsFlyer(c, ctx.appsFlyerDebug, afListener)
        initAmplitude(c)
        initDataDog(c, ctx.datadogEnv, ctx.datadogVariant, ctx.datadogSessionSampleDefault)
        val oneSignalIdCallback = ctx.onOneSignalSubscriptionIdReady
        if (oneSignalIdCallback != null) {
            initOneSignal(c, oneSignalIdCallback)
        } else {
            initOneSignalSinAdapty(c)
        }
    }

    fun initSingular(context: Context, isDebug: Boolean = false) {
        // Comparing to true treats a missing config or a missing singular node as off.
        val implementation = talneviaApiInfo?.singular?.implementation == true
        if (implementation) {
            // An exception from building the config or from Singular.init is caught and logged, so
            // it never propagates to the caller.
            try {
                val key = desencriptarTexto(talneviaApiInfo?.singular?.sdkKey)
                val secret = desencriptarTexto(talneviaApiInfo?.singular?.sdkSecret)
                val config = SingularConfig(key, secret)

                if (isDebug) config.withLoggingEnabled()

                Singular.init(context, config)

                Singular.setCustomUserId(setUserIdCrashlytics(context));

                Log.d("IntegrationSDK", "✅ Singular inicializado")
            } catch (e: Exception) {
                Log.e("IntegrationSDK", "❌ Error Singular: ${e.message}")
            }
        } else {
            Log.d("IntegrationSDK","❌ Singular no inicializado")
        }
    }

    /**
     * Three early returns, each logging its reason: no apps_flyer node, implementation false, or a
     * blank key.
     */
    fun initAppsFlyer(
        context: Context,
        isDebug: Boolean = false,
        conversionListener: AppsFlyerConversionListener?,
    ) {
        val appsFlyer = talneviaApiInfo?.appsFlyer
        if (appsFlyer == null) {
            Log.d(
                "IntegrationSDK",
                "❌ AppsFlyer no inicializado: falta nodo apps_flyer en la respuesta del endpoint",
            )
            return
        }

        if (!appsFlyer.implementation) {
            Log.d(
                "IntegrationSDK",
                "❌ AppsFlyer no inicializado (flag remoto implementation = false)",
            )
            return
        }

        // takeIf skips desencriptarTexto for a blank sdkKey; the check below also catches a blank
        // result from it. For example, an sdkKey of "  " becomes null and the method returns.
        val key =
            appsFlyer.sdkKey
                .takeIf { it.isNotBlank() }
                ?.let { desencriptarTexto(it) }

        if (key.isNullOrBlank()) {
            Log.d(
                "IntegrationSDK",
                "❌ AppsFlyer no inicializado: apps_flyer_key vacío o inválido en el JSON",
            )
            return
        }

        AppsFlyerEventTracker.init(
            context,
            key,
            isDebug,
            setUserIdCrashlytics(context.applicationContext),
            conversionListener,
        )
        }

    fun initAmplitude(context: Context) {
        val implementation = talneviaApiInfo?.amplitude?.implementation ?: false
        // The null check means only the first enabled call builds a client; a later call logs the
        // not-initialized message and keeps the existing one.
        if (amplitude == null && implementation) {
            val apiKey = desencriptarTexto(talneviaApiInfo?.amplitude?.applicationKey)

            // Turns on all of Amplitude's default tracking, not only the events sent through
            // logToAmplitude.
            val trackingOptions = DefaultTrackingOptions.ALL

            val config = Configuration(
                apiKey = apiKey,
                context = context,
                defaultTracking = trackingOptions
            )

            amplitude = Amplitude(config)
            amplitude?.setUserId(setUserIdCrashlytics(context));
            Log.d("IntegrationSDK","✅ Amplitude inicializado")
        } else {
            Log.d("IntegrationSDK","❌ Amplitude no inicializado")
        }
    }

    /**
     * Copies a Bundle's non-null values into a property map, so null entries are dropped instead
     * of sent; a null bundle sends the event without properties, and nothing is sent while
     * amplitude is null.
     */
    fun logToAmplitude(bundle: Bundle?, eventName: String) {
        if (bundle != null) {
            val properties: MutableMap<String, Any> = mutableMapOf()

            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                if (value != null) {
                    properties[key] = value
                }
            }

            amplitude?.track(eventName, properties)
        } else {
            amplitude?.track(eventName)
        }
    }

    /**
     * implementation is read before the coroutine starts, but talneviaApiInfo is read again inside
     * it. Setup runs in a new IO scope, so this method returns before Datadog is initialized.
     */
    fun initDataDog(
        context: Context,
        env: String,
        variant: String,
        filterDefault: Float = 5f,
    ) {
        val implementation = talneviaApiInfo?.datadog?.implementation ?: false
        val applicationContext = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            // Sample rate is the remote percentage when enabled and present, otherwise
            // filterDefault; for example, a percentage of 20 gives 20f, and a missing one with the
            // default gives 5f.
            val filter =
                if (talneviaApiInfo != null && implementation) {
                    talneviaApiInfo?.datadog?.percentage?.toFloat() ?: filterDefault
                } else {
                    filterDefault
                }

            Datadog.setVerbosity(Log.VERBOSE)

            val clientToken = desencriptarTexto(talneviaApiInfo?.datadog?.clientToken)
            val env = env
            val variant = variant

            // The configuration is built even when Datadog is off; only initialize, RUM and user
            // info are skipped.
            val config = DatadogConfiguration.Builder(clientToken, env, variant)
                .useSite(DatadogSite.EU1)
                .build()

            if (talneviaApiInfo != null && implementation) {
                // Starts with tracking consent already GRANTED, then enables RUM with the
                // application id passed through desencriptarTexto.
                Datadog.initialize(applicationContext, config, TrackingConsent.GRANTED)

                val applicationId = desencriptarTexto(talneviaApiInfo?.datadog?.applicationId)

                Rum.enable(
                    RumConfiguration.Builder(applicationId)
                        .trackUserInteractions()
                        .trackLongTasks(100L)
                        .setSessionSampleRate(filter)
                        .useViewTrackingStrategy(
                            FragmentViewTrackingStrategy(true)
                        )
                        .build()
                )

                Datadog.setUserInfo(setUserIdCrashlytics(applicationContext))
                Log.d("IntegrationSDK", "✅ Datadog inicializado")
            } else {
                Log.d("IntegrationSDK", "❌ NO Datadog inicializado")
            }
        }
    }

    /**
     * Like initOneSignalSinAdapty, plus an observer that passes each non-empty new push
     * subscription id to onSubscriptionIdReady, so the callback can fire more than once.
     */
    fun initOneSignal(context: Context, onSubscriptionIdReady: (String) -> Unit) {
        val implementation = talneviaApiInfo?.oneSignal?.implementation ?: false

        if (implementation) {
            OneSignal.Debug.logLevel = LogLevel.VERBOSE

            val apiId = desencriptarTexto(talneviaApiInfo?.oneSignal?.apiId)
            OneSignal.initWithContext(context, apiId)
            OneSignal.login(setUserIdCrashlytics(context))

            // The permission_asked flag in OneSignalPrefs limits the system prompt to one request
            // per install; it is written after requestPermission returns, whatever the user chose.
            val prefs = context.getSharedPreferences("OneSignalPrefs", Context.MODE_PRIVATE)
            val hasAsked = prefs.getBoolean("permission_asked", false)

            OneSignal.User.pushSubscription.addObserver(object : IPushSubscriptionObserver {
                override fun onPushSubscriptionChange(state: PushSubscriptionChangedState) {
                    val playerId = state.current.id
                    if (playerId.isNotEmpty()) {
                        onSubscriptionIdReady(playerId)
                    }
                }
            })

            val permission = OneSignal.Notifications.permission

            // A user who denied once has hasAsked true and is not prompted again; one who already
            // granted permission is never prompted.
            if (!permission && !hasAsked) {
                CoroutineScope(Dispatchers.IO).launch {
                    OneSignal.Notifications.requestPermission(true)
                    prefs.edit().putBoolean("permission_asked", true).apply()
                }
            }

            // Registered whether or not notification permission is granted.
            OneSignalLaunchSourceBridge.register()
            Log.d("IntegrationSDK", "✅ OneSignal inicializado")
        } else {
            Log.d("IntegrationSDK", "❌ OneSignal NO inicializado")
        }
    }

    /**
     * Shares the OneSignalPrefs flag with initOneSignal, so whichever variant runs first records
     * that the prompt was shown.
     */
    fun initOneSignalSinAdapty(context: Context) {
        val implementation = talneviaApiInfo?.oneSignal?.implementation ?: false

        if (!implementation) {
            Log.d("IntegrationSDK", "❌ OneSignal NO inicializado")
            return
        }

        OneSignal.Debug.logLevel = LogLevel.VERBOSE

        val apiId = desencriptarTexto(talneviaApiInfo?.oneSignal?.apiId)
        OneSignal.initWithContext(context, apiId)
        OneSignal.login(setUserIdCrashlytics(context))

        val prefs = context.getSharedPreferences("OneSignalPrefs", Context.MODE_PRIVATE)
        val hasAsked = prefs.getBoolean("permission_asked", false)

        val permission = OneSignal.Notifications.permission

        if (!permission && !hasAsked) {
            CoroutineScope(Dispatchers.IO).launch {
                OneSignal.Notifications.requestPermission(true)
                prefs.edit().putBoolean("permission_asked", true).apply()
            }
        }

        OneSignalLaunchSourceBridge.register()
        Log.d("IntegrationSDK", "✅ OneSignal inicializado")
    }

    /**
     * Fetches are throttled to once an hour, and ShowReviewPrompt reads true until a fetched value
     * replaces it. Both setters are async and their Tasks are not awaited.
     */
    fun initFirebaseRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig

        val configSettings =
            remoteConfigSettings {
                minimumFetchIntervalInSeconds = 3600
            }

        remoteConfig.setConfigSettingsAsync(configSettings)

        // Defaults
        val defaults =
            mapOf(
                "ShowReviewPrompt" to true,
            )

        remoteConfig.setDefaultsAsync(defaults)
    }

    /**
     * Sets all four consent types to GRANTED without any input; a failure is only logged.
     */
    fun initFirebaseConsent() {
        try {
            val consentSettings =
                mapOf(
                    ANALYTICS_STORAGE to GRANTED,
                    AD_STORAGE to GRANTED,
                    AD_USER_DATA to GRANTED,
                    AD_PERSONALIZATION to GRANTED,
                )

            Firebase.analytics.setConsent(consentSettings)
        } catch (e: Exception) {
            Log.e("IntegrationSDK", "Error consentimiento Firebase: ${e.message}")
        }
    }

    /**
     * Async: onIdReady is called only on success with a non-null id, so on failure or a null id it
     * never fires.
     */
    fun getFirebaseInstanceId(
        context: Context,
        onIdReady: (String) -> Unit,
    ) {
        FirebaseAnalytics
            .getInstance(context)
            .appInstanceId
            .addOnSuccessListener { id ->
                if (id != null) onIdReady(id)
            }
    }

    /**
     * The first call generates a random UUID and stores it under user_uuid in user_prefs; later
     * calls return the stored value, so the id stays stable until app data is cleared.
     */
    fun setUserIdCrashlytics(context: Context): String {
        val prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        var uuid = prefs.getString("user_uuid", null)
        if (uuid == null) {
            uuid = UUID.randomUUID().toString()
            // The KTX edit block applies asynchronously, but the new value is returned right away,
            // so callers do not wait for the write.
            prefs.edit {
                putString("user_uuid", uuid)
            }
        }
        Log.d("CrashlyticsId", "se manda el Id de usuario {${uuid}}")
        return uuid
    }
}
