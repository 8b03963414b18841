/*
 * Fans out app analytics events for onboarding, paywalls, ads, consent, review gating, core
 * features, app open and app updates to several sinks. Each public track method builds one Bundle,
 * usually through a private create*Bundle helper, and hands that same Bundle to
 * IntegrationSDK.logToAmplitude, Firebase Analytics and sendPulseEvent. It also builds a separate
 * map with AppsFlyer's own key names for sendAppsFlyerEvent. Not every method reaches every sink,
 * so check each method before assuming an event exists everywhere. The only shared state is the
 * pulseScope coroutine scope and the "last_version" preference used by checkAppUpdate.
 */
package com.talnevia.elysiumsdk.tracker

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.content.edit
import androidx.core.os.bundleOf

import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.appsflyer.logAdRevenue
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.launch.AppLaunchSourceTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.singular.sdk.Singular

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * A Kotlin object, so every caller shares the one pulseScope. Apart from checkAppUpdate's stored
 * version, each call works only on its arguments.
 */
object TalneviaEventTracker {
    /**
     * Log tag used by sendEvent and logAdRevenue.
     */
    private const val TAG = "SingularEventTracker"

    // -------------------------------------------------------------------------
    // Atributos
    // -------------------------------------------------------------------------

    private object AttributeKeys {
        /**
         * Keys for the Bundle parameters given to the Amplitude call, Firebase and the pulse post.
         * Several event helpers below use string literals instead of these constants, so search
         * for both forms before renaming a key.
         */
        const val SCREEN_NAME = "screen_name"
        const val APP_VERSION = "app_version"
        const val ACTION = "sng_att_action"
        const val PAYWALL_ID = "sng_att_paywall_id"
        const val PLACEMENT = "sng_att_placement"
        const val NEXT_SCREEN = "sng_att_next_screen"
        const val VARIATION_ID = "sng_att_variation_id"
        const val PRODUCT_ID = "sng_att_product_id"
        const val PRICE = "sng_att_price"
        const val CURRENCY = "sng_att_currency"
        const val CTA_TEXT = "sng_att_cta_text"
        const val CTA_POSITION = "sng_att_cta_position"
        const val SUBSCRIPTION_PLAN = "sng_att_subscription_plan"
        const val STATUS = "sng_att_status"
        const val PAYWALL_NAME = "sng_att_paywall_name"
        const val ONBOARDING_VARIANT = "onboarding_variant_name"
        const val STEP = "step"
        const val TOTAL_STEPS = "total_steps"
        const val CONSENT_GRANTED = "consent_granted"
        const val ERROR_CODE = "sng_att_error_code"
        const val ERROR_MESSAGE = "sng_att_error_message"
        const val DEVICE_MODEL = "device_model"
        const val OS_VERSION = "os_version"
        const val LAUNCH_SOURCE = "launch_source"
        const val NOTIFICATION_ID = "notification_id"
        const val PUSH_PROVIDER = "push_provider"
        /**
         * Although it sits among the attribute keys, trackAdImpression uses this value as an event
         * name, both for Firebase and for the pulse post.
         */
        const val FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION = "ad_impression_trigger"
        const val FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED = "ad_impression_failed"
    }

     /**
      * Mixes AppsFlyer parameter keys with event names such as APP_OPEN, CTA_CLICK and
      * PAYWALL_VIEW, so a constant here may name either one.
      */
     private object AfAttributeKeys {
        const val PLACEMENT = "af_att_placement"
        const val VARIANT = "af_att_variant"
        const val PAYWALL_ID = "af_att_paywall_id"
        const val PRODUCT_ID = "af_att_product_id"
        const val VARIATION_ID = "af_att_variation_id"
        const val SCREEN = "af_att_screen"
        const val SCREEN_NAME = "screen_name"

        /**
         * trackAppOpen sends this value as the event name to both AppsFlyer and the Amplitude
         * call, so app open is reported as "session_start" there, not as EventNames.APP_OPEN.
         */
        const val APP_OPEN = "session_start"
        const val CTA_CLICK = "cta_click"
        /**
         * trackPaywallView uses this as the event name for all four sinks, not only for AppsFlyer.
         */
        const val PAYWALL_VIEW = "paywall_view"
        const val PAYWALL_CLOSE = "paywall_close"
        const val PAYWALL_NAME = "paywall_name"
        const val PAYWALL_DISMISS = "paywall_dismiss"
        const val ONBOARDING_START = "onboarding_start"
        /**
         * Same string as EventNames.ONBOARDING_COMPLETE, so the onboarding-complete event has one
         * name on every sink.
         */
        const val ONBOARDING_COMPLETE_AF = "onboarding_complete"
        const val ONBOARDING_VARIANT = "onboarding_variant_name"
        const val STEP = "step"
        const val TOTAL_STEPS = "total_steps"
        const val CONSENT_TYPE = "consent_type"
        /**
         * Its value, "consent_response", is the event name in trackAfConsentGained rather than a
         * parameter key.
         */
        const val CONSENT_GAINED = "consent_response"
        const val AD_IMPRESSION_FAILED = "ad_impression_failed"
        const val AD_IMPRESSION_SESSIONS = "ad_impression_sessions"
        const val NEXT_SCREEN = "next_screen"
        const val STATUS = "status"
        const val HAS_TRIAL = "af_att_has_trial"
        const val CONSENT_SOURCE = "af_source"
        const val REVIEW_GATING = "review_gating"
        const val CORE_FEATURE_USED = "core_feature_used"
        const val LAUNCH_SOURCE = "launch_source"
        const val NOTIFICATION_ID = "notification_id"
        const val PUSH_PROVIDER = "push_provider"
    }

    // -------------------------------------------------------------------------
    // Eventos
    // -------------------------------------------------------------------------

    private object EventNames {
        /**
         * Event names for the Amplitude, Firebase and pulse sinks. Onboarding start is reported
         * under ONBOARDING_PROCESS; no separate start name exists here.
         */
        const val APP_OPEN = "app_open"
        const val CORE_FEATURE_USE = "core_feature_used"
        const val PAYWALL_VIEW = "sng_paywall_viewed"
        const val PAYWALL_PURCHASE = "paywall_purchase"
        const val PAYWALL_CLOSE = "paywall_on_close"
        const val PAYWALL_DISMISS = "paywall_dismiss"
        const val ONBOARDING_PROCESS = "onboarding_process"
        const val ONBOARDING_COMPLETE = "onboarding_complete"
        const val AD_IMPRESSION = "ad_impression"
        const val AD_IMPRESSION_FAILED = "ad_impression_failed"
        const val AD_IMPRESSION_SESSIONS = "ad_impression_sessions"
        const val REVIEW_GATING = "review_gating"
    }

    /**
     * SupervisorJob keeps one failed pulse post from cancelling the scope, so later launches still
     * run. Dispatchers.IO keeps the post off the caller's thread.
     */
    private val pulseScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // -------------------------------------------------------------------------
    // Helpers de envío
    // -------------------------------------------------------------------------

    /**
     * Envía un evento a AppsFlyer, filtrando valores nulos
     */
    private fun sendAppsFlyerEvent(eventName: String, params: Map<String, Any?>) {
        // Drops null entries so the !! in mapValues cannot throw. For example, mapOf("price" to
        // 4.99, "currency" to null) becomes {"price"=4.99} before it reaches
        // AppsFlyerEventTracker.logEvent.
        val cleanParams = params.filterValues { it != null }.mapValues { it.value!! }
        AppsFlyerEventTracker.logEvent(eventName, cleanParams)
    }

    /**
     * Envía un evento a Singular usando el formato JSONObject
     */
    private fun sendEvent(eventName: String, attributes: JSONObject) {
        // Any exception from Singular is caught and only logged, so a Singular failure never
        // reaches the caller.
        try {
            Singular.eventJSON(eventName, attributes)
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error sending event '$eventName': ${e.message}", e)
        }
    }

    private fun sendPulseEvent(context: Context, eventName: String, params: Bundle) {
        // The Bundle is read on the caller's thread before launch, so the coroutine works on its
        // own Map and not on the Bundle that the other sinks also received.
        val pulseParams = bundleToMap(params)
        pulseScope.launch {
            // applicationContext is captured instead of the given context, so a launched post does
            // not keep an Activity alive while it waits on IO.
            IntegrationSDK.postEventPulse(context.applicationContext, context.packageName, eventName, pulseParams)
        }
    }

    private fun bundleToMap(bundle: Bundle): Map<String, Any> {
        // mapNotNull skips keys whose value is null, which makes the result fit Map<String, Any>.
        // A Bundle with "result" and a null "share_result" yields only {"result"=...}.
        return bundle.keySet().mapNotNull { key -> bundle.get(key)?.let { key to it } }.toMap()
    }

    /**
     * Crea atributos en formato JSONObject
     */
    fun createAttributes(vararg pairs: Pair<String, Any?>): JSONObject {
        // On Android, JSONObject.put with a null value removes the key instead of storing it, and
        // a repeated key keeps the last pair's value.
        val json = JSONObject()
        pairs.forEach { (key, value) ->
            json.put(key, value)
        }
        return json
    }

    // -------------------------------------------------------------------------
    // Funciones para eventos
    // -------------------------------------------------------------------------

    fun checkAppUpdate(context: Context?) {
        // With a null context every value here is null: lastVersion is null, the first branch
        // runs, and prefs?.edit does nothing, so no event is sent and nothing is saved.
        val prefs: SharedPreferences? = context?.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        val currentVersion = context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
        val lastVersion = prefs?.getString("last_version", null)

        // No stored version means a first run, so the current version is saved silently. With
        // "1.2.0" stored and "1.3.0" installed, the else-if branch sends previous_version=1.2.0
        // and new_version=1.3.0. With equal versions nothing happens.
        if (lastVersion == null) {
            // First install or reset, just save current version without sending event
            prefs?.edit { putString("last_version", currentVersion) }
        } else if (lastVersion != currentVersion) {
            // Version changed, send update event
            val bundle = bundleOf(
                "previous_version" to lastVersion,
                "new_version" to currentVersion,
                "update_timestamp" to System.currentTimeMillis()
            )
            // The event is logged before the new version is saved. If logAmplitude throws,
            // "last_version" keeps the old value and the update is reported again on the next
            // call. This event goes to the Amplitude call only.
            IntegrationSDK.logToAmplitude(bundle, "app_update_event")
            prefs?.edit { putString("last_version", currentVersion) }
        }
    }

    fun trackOnboardingStart(
        step: Int,
        onboarding_variant_name: String,
        context: Context
    ) {
        // A short alias for the AppsFlyer key object, as in the other track methods.
        val af = AfAttributeKeys
        //START AF
        sendAppsFlyerEvent(
            EventNames.ONBOARDING_PROCESS, mapOf(
            af.STEP to step,
            af.ONBOARDING_VARIANT to onboarding_variant_name))
        //END AF

        val params = Bundle().apply {
            // This one Bundle goes to the Amplitude call, Firebase and the pulse post, so all
            // three see the same keys: "step" and "onboarding_variant_name".
            putInt(AttributeKeys.STEP, step)
            putString(AttributeKeys.ONBOARDING_VARIANT, onboarding_variant_name)
        }
        IntegrationSDK.logToAmplitude(params, EventNames.ONBOARDING_PROCESS)

        //START FIREBASE
        FirebaseAnalytics.getInstance(context).logEvent(EventNames.ONBOARDING_PROCESS, params)
        //END FIREBASE

        sendPulseEvent(context, EventNames.ONBOARDING_PROCESS, params)
    }

    /**
     * Reaches the same four sinks as trackOnboardingStart, but with total_steps in place of step.
     */
    fun trackOnboardingComplete(
        totalSteps: Int,
        onboardingVariantName: String,
        context: Context
    ) {
                val af = AfAttributeKeys
        //START AF
        sendAppsFlyerEvent(
            af.ONBOARDING_COMPLETE_AF, mapOf(
            af.TOTAL_STEPS to totalSteps,
            af.ONBOARDING_VARIANT to onboardingVariantName))
        //END AF

        val params = Bundle()
        params.putInt(AttributeKeys.TOTAL_STEPS, totalSteps)
        params.putString(AttributeKeys.ONBOARDING_VARIANT, onboardingVariantName)

        IntegrationSDK.logToAmplitude(params, EventNames.ONBOARDING_COMPLETE)

        FirebaseAnalytics.getInstance(context).logEvent(EventNames.ONBOARDING_COMPLETE, params)
        sendPulseEvent(context, EventNames.ONBOARDING_COMPLETE, params)
    }    

    /**
     * In this event, placement and paywallType are wrappers read through .value, and price is sent
     * as a String. The dismiss and CTA events send price as a Double, so consumers see different
     * types under "price".
     */
    fun trackPaywallView(
        params: PaywallViewEventParams,
        context: Context
    ) {
        val baseBundle: Bundle = createPaywallViewBundle(params)
        IntegrationSDK.logToAmplitude(baseBundle, AfAttributeKeys.PAYWALL_VIEW)

        // Firebase
        FirebaseAnalytics.getInstance(context)
            .logEvent(AfAttributeKeys.PAYWALL_VIEW, baseBundle)

        // The AppsFlyer map below repeats the Bundle's keys and values. A null value in it is
        // dropped by sendAppsFlyerEvent, while the Bundle keeps the key.
        sendPulseEvent(context, AfAttributeKeys.PAYWALL_VIEW, baseBundle)

        //AF
        sendAppsFlyerEvent(
            AfAttributeKeys.PAYWALL_VIEW, mapOf(
            "placement" to params.placement.value,
            "paywall_variant" to params.paywallVariant,
            "has_trial_offer" to params.hasTrialOffer,
            "price" to params.price,
            "currency" to params.currency,
            "paywall_type" to params.paywallType.value,
            "product_id" to params.productId,
            "period" to params.period)
        )
    }

    /**
     * Goes only to the Amplitude call and AppsFlyer, not to Firebase or pulse. Both sinks get the
     * keys "consent_type" and "consent_granted"; the second comes from AttributeKeys, not
     * AfAttributeKeys.
     */
    fun trackAfConsentGained(consentType: String, consent_granted: Boolean) {
        //START AF
        val baseBundle = Bundle().apply {
            putString(AfAttributeKeys.CONSENT_TYPE, consentType)
            putBoolean(AttributeKeys.CONSENT_GRANTED, consent_granted)
        }
        IntegrationSDK.logToAmplitude(baseBundle, AfAttributeKeys.CONSENT_GAINED)
        sendAppsFlyerEvent(
            AfAttributeKeys.CONSENT_GAINED, mapOf(
            AfAttributeKeys.CONSENT_TYPE to consentType,
            AttributeKeys.CONSENT_GRANTED to consent_granted))
        //END AF
    }

    fun trackPaywallCtaClick(
        params: PaywallCtaClickEventParams,
        context: Context
    ) {
        val baseBundle: Bundle = createPaywallCtaClickBundle(params)
        // The Amplitude call, Firebase and pulse record "trial_cta_click", while AppsFlyer records
        // AfAttributeKeys.CTA_CLICK ("cta_click"). The AppsFlyer map also carries "period", which
        // createPaywallCtaClickBundle does not put in the Bundle.
        IntegrationSDK.logToAmplitude(baseBundle, "trial_cta_click")

        // Firebase
        FirebaseAnalytics.getInstance(context)
            .logEvent("trial_cta_click", baseBundle)
        sendPulseEvent(context, "trial_cta_click", baseBundle)

        //START AF
        sendAppsFlyerEvent(
            AfAttributeKeys.CTA_CLICK, mapOf(
            "placement" to params.placement,
            "paywall_variant" to params.paywallVariant,
            "cta_label" to params.ctaLabel,
            "has_trial_offer" to params.hasTrialOffer,
            "paywall_type" to params.paywallType.value,
            "product_selected" to params.productSelected,
            "price" to params.price,
            "currency" to params.currency,
            "time_on_paywall_ms" to params.timeOnPaywallMs,
            "period" to params.period)
        )
        //END AF
    }

    fun trackPaywallDismiss(
        params: PaywallDismissEventParams,
        context: Context
    ) {
            // The Bundle carries the period and dismissMethod wrappers as their .value strings,
            // and the AppsFlyer map does the same, so both sinks get matching text values.
            val baseBundle: Bundle = createPaywallDismissBundle(params)
        IntegrationSDK.logToAmplitude(baseBundle, EventNames.PAYWALL_DISMISS)
        // Firebase
        FirebaseAnalytics.getInstance(context).logEvent(EventNames.PAYWALL_DISMISS, baseBundle)
        sendPulseEvent(context, EventNames.PAYWALL_DISMISS, baseBundle)

        //START AF
        sendAppsFlyerEvent(
            AfAttributeKeys.PAYWALL_DISMISS, mapOf(
            "placement" to params.placement,
            "paywall_variant" to params.paywallVariant,
            "has_trial_offer" to params.hasTrialOffer,
            "price" to params.price,
            "currency" to params.currency,
            "paywall_type" to params.paywallType.value,
            "product_id" to params.productId,
            "period" to params.period.value,
            "dismiss_method" to params.dismissMethod.value,
            "time_on_paywall_ms" to params.timeOnPaywallMs,
        ))
        //END AF
    }

    // ==== ADS =======================================================================================

    fun trackAdImpression(params: AdImpressionEventParams, context: Context) {
        // Firebase gets up to two events. "ad_impression_trigger" is always logged with the
        // internal Bundle. The standard AD_IMPRESSION event is logged only when adMediation does
        // not contain "admob". This method makes no Amplitude call.
        val baseBundle: Bundle = createAdImpressionBundle(params)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        firebaseAnalytics.logEvent(AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION, baseBundle)
        // contains is case-sensitive. "admob_max" skips the standard event, while "AdMob" still
        // logs it.
        if (!params.adMediation.contains("admob")) {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, createFirebaseAdImpressionBundle(params))
        }
        sendPulseEvent(context, AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION, baseBundle)

        // Revenue goes through AppsFlyerEventTracker.logAdRevenue, not through this object's
        // logAdRevenue below. Ad unit, format and placement travel as extra parameters.
        AppsFlyerEventTracker.logAdRevenue(
            monetizationNetwork = params.adNetwork,
            currency = "USD",
            amount = params.revenueEur,
            additionalParameters = mapOf(
                "ad_unit" to params.adUnit,
                "ad_format" to params.adFormat.value,
                "placement" to params.placement
            )
        )
        // Runs after every sink has been called, so each impression that reaches this point is
        // handed to AdImpressionSessionTracker.record.
        AdImpressionSessionTracker.record(params)
    }

    /**
     * Goes only to the Amplitude call and pulse; neither Firebase nor AppsFlyer receives the
     * session totals.
     */
    fun trackAdImpressionSessions(params: AdImpressionSessionEventParams, context: Context) {
        val baseBundle: Bundle = createAdImpressionSessionBundle(params)
        IntegrationSDK.logToAmplitude(baseBundle, EventNames.AD_IMPRESSION_SESSIONS)
        sendPulseEvent(context, EventNames.AD_IMPRESSION_SESSIONS, baseBundle)
    }

    fun trackAdImpressionFailed(params: AdImpressionFailedEventParams, context: Context) {
        val af = AfAttributeKeys
        // The same six fields go into the Bundle for the Amplitude call, Firebase and pulse, and
        // into the AppsFlyer map, with adFormat sent as its .value string.
        val baseBundle: Bundle = createAdImpressionFailedBundle(params)
        IntegrationSDK.logToAmplitude(baseBundle, EventNames.AD_IMPRESSION_FAILED)
        // Firebase
        FirebaseAnalytics.getInstance(context).logEvent(EventNames.AD_IMPRESSION_FAILED, baseBundle)
        sendPulseEvent(context, EventNames.AD_IMPRESSION_FAILED, baseBundle)

        //START AF
        sendAppsFlyerEvent(af.AD_IMPRESSION_FAILED, mapOf(
            "ad_unit" to params.adUnit,
            "ad_network" to params.adNetwork,
            "ad_format" to params.adFormat.value,
            "error_code" to params.errorCode,
            "error_message" to params.errorMessage,
            "placement" to params.placement))
        //END AF
    }

    /**
     * Like the session totals, review gating goes only to the Amplitude call and pulse.
     */
    fun trackReviewGating(params: ReviewGatingEventParams, context: Context) {
        val baseBundle: Bundle = createReviewGatingBundle(params)
        IntegrationSDK.logToAmplitude(baseBundle, EventNames.REVIEW_GATING)
        sendPulseEvent(context, EventNames.REVIEW_GATING, baseBundle)

    }

    fun trackCoreFeatureUse(params: CoreFeatureUseEventParams, context: Context) {
        val af = AfAttributeKeys
        // AppsFlyer receives this under "core_feature_used", the same string as
        // EventNames.CORE_FEATURE_USE.
        val baseBundle: Bundle = createCoreFeatureUseBundle(params)
        IntegrationSDK.logToAmplitude(baseBundle, EventNames.CORE_FEATURE_USE)
        // Firebase
        FirebaseAnalytics.getInstance(context).logEvent(EventNames.CORE_FEATURE_USE, baseBundle)
        sendPulseEvent(context, EventNames.CORE_FEATURE_USE, baseBundle)

        //START AF
        sendAppsFlyerEvent(
            af.CORE_FEATURE_USED, mapOf(
            "feature_name" to params.featureName,
            "is_first_use" to params.isFirstUse)
        )
        //END AF
    }
    // ==== UTILS =======================================================================================

    @JvmOverloads
    fun trackAppOpen(pName: String, application: Context, launchIntent: Intent? = null) {
        // @JvmOverloads gives Java callers a two-argument overload in which launchIntent is null.
        // AppLaunchSourceTracker.resolve receives that null.
        val af = AfAttributeKeys
        val launchSource = AppLaunchSourceTracker.resolve(launchIntent)
        // Locale.ROOT keeps the lowercased enum name independent of the device locale, so every
        // device reports the same spelling.
        val launchSourceValue = launchSource.source.name.lowercase(Locale.ROOT)
        // versionName may be null. putString stores the null, so the Amplitude Bundle then carries
        // app_version as null.
        val appVersion = application.packageManager.getPackageInfo(application.packageName, 0).versionName
        //START AF
        val bundle = Bundle().apply {
            putString(AttributeKeys.SCREEN_NAME, pName)
            putString(AttributeKeys.APP_VERSION, appVersion)
            putString(AttributeKeys.DEVICE_MODEL, Build.MODEL)
            putString(AttributeKeys.OS_VERSION, Build.VERSION.RELEASE)
            putString(AttributeKeys.LAUNCH_SOURCE, launchSourceValue)
            // Push provider and notification id are added only when present, so the key is missing
            // rather than null. The AppsFlyer map below follows the same rule.
            launchSource.pushProvider?.let { putString(AttributeKeys.PUSH_PROVIDER, it) }
            launchSource.notificationId?.let { putString(AttributeKeys.NOTIFICATION_ID, it) }
        }
        // Only screen name and launch source go to AppsFlyer. App version, device model and OS
        // version reach only the Amplitude call, and no Firebase or pulse event is sent.
        val afAttributes: MutableMap<String, String> = mutableMapOf(
            af.SCREEN_NAME to pName,
            af.LAUNCH_SOURCE to launchSourceValue
        )
        launchSource.pushProvider?.let { afAttributes[af.PUSH_PROVIDER] = it }
        launchSource.notificationId?.let { afAttributes[af.NOTIFICATION_ID] = it }
        sendAppsFlyerEvent(af.APP_OPEN, afAttributes)
        //END AF
        IntegrationSDK.logToAmplitude(bundle, af.APP_OPEN)
    }

    fun trackShareEvent(context: Context, name: String, params: Bundle) {
        // Forwards the caller's Bundle and event name unchanged, and only to the Amplitude call.
        IntegrationSDK.logToAmplitude(params, name)
    }

    private fun createPaywallCloseBundle(paywallName: String, placement: String, source: String): Bundle {
        val params = Bundle()
        params.putString(AfAttributeKeys.PAYWALL_NAME, paywallName)
        params.putString("placement", placement)
        params.putString("source", source)
        return params
    }

    private fun createPaywallViewBundle(params: PaywallViewEventParams): Bundle {
        val bundle = Bundle()
        // Same keys as the AppsFlyer map in trackPaywallView. Here price is put as a String and
        // has_trial_offer as a Boolean.
        bundle.putString("placement", params.placement.value)
        bundle.putString("paywall_variant", params.paywallVariant)
        bundle.putBoolean("has_trial_offer", params.hasTrialOffer)
        bundle.putString("price", params.price)
        bundle.putString("currency", params.currency)
        bundle.putString("paywall_type", params.paywallType.value)
        bundle.putString("product_id", params.productId)
        bundle.putString("period", params.period)
        return bundle
    }

    private fun createPaywallDismissBundle(params: PaywallDismissEventParams): Bundle {
        val bundle = Bundle()
        // time_on_paywall_ms is an Int, so durations above Int.MAX_VALUE milliseconds cannot be
        // represented.
        bundle.putString("placement", params.placement)
        bundle.putString("paywall_variant", params.paywallVariant)
        bundle.putBoolean("has_trial_offer", params.hasTrialOffer)
        bundle.putDouble("price", params.price)
        bundle.putString("currency", params.currency)
        bundle.putString("paywall_type", params.paywallType.value)
        bundle.putString("product_id", params.productId)
        bundle.putString("period", params.period.value)
        bundle.putString("dismiss_method", params.dismissMethod.value)
        bundle.putInt("time_on_paywall_ms", params.timeOnPaywallMs)
        return bundle
    }

    private fun createAdImpressionBundle(params: AdImpressionEventParams): Bundle {
        val bundle = Bundle()
        bundle.putString("ad_unit", params.adUnit)
        bundle.putString("ad_network", params.adNetwork)
        bundle.putString("ad_format", params.adFormat.value)
        // Revenue is stored under "value", which Firebase, the Amplitude call and pulse all read
        // from this Bundle.
        bundle.putDouble("value", params.revenueEur)
        bundle.putString(
            "placement",
            params.placement
        )
        return bundle
    }

    private fun createFirebaseAdImpressionBundle(params: AdImpressionEventParams): Bundle {
        return Bundle().apply {
            // Builds the parameters for Firebase's standard ad_impression event: adMediation
            // becomes ad_platform and adNetwork becomes ad_source.
            putString("ad_platform", params.adMediation)
            putString("ad_source", params.adNetwork)
            putString("ad_format", params.adFormat.value)
            // A blank ad unit falls back to the placement. An adUnit of "" or "   " with placement
            // "home_banner" yields ad_unit_name "home_banner".
            putString("ad_unit_name", params.adUnit.ifBlank { params.placement })
            putString("currency", "USD")
            putDouble("value", params.revenueEur)
        }
    }

    private fun createAdImpressionFailedBundle(params: AdImpressionFailedEventParams): Bundle {
        val bundle = Bundle()
        bundle.putString("ad_unit", params.adUnit)
        bundle.putString("ad_network", params.adNetwork)
        bundle.putString("ad_format", params.adFormat.value)
        // Error code is put as a String, so numeric codes must already be text in
        // AdImpressionFailedEventParams.
        bundle.putString("error_code", params.errorCode)
        bundle.putString("error_message", params.errorMessage)
        bundle.putString("placement", params.placement)
        return bundle
    }

    private fun createCoreFeatureUseBundle(params: CoreFeatureUseEventParams): Bundle {
        val bundle = Bundle()
        bundle.putString("feature_name", params.featureName)
        bundle.putBoolean("is_first_use", params.isFirstUse)
        return bundle
    }

    /**
     * result is always present; rating_value and share_result are added only when non-null. A
     * declined prompt with no rating therefore sends just "result".
     */
    private fun createReviewGatingBundle(params: ReviewGatingEventParams): Bundle {
        val bundle = Bundle()
        bundle.putString("result", params.result.value)
        params.ratingValue?.let { bundle.putInt("rating_value", it) }
        params.shareResult?.let { bundle.putString("share_result", it.value) }
        return bundle
    }

    private fun createAdImpressionSessionBundle(params: AdImpressionSessionEventParams): Bundle {
        val bundle = Bundle()
        // The Bundle holds per-format counts next to the total and the session revenue, as given
        // in the params. Nothing here checks that the counts add up to impressions_count.
        bundle.putInt("impressions_count", params.impressionsCount)
        bundle.putDouble("ad_revenue_eur_session", params.adRevenueEurSession)
        bundle.putInt("banner_count", params.bannerCount)
        bundle.putInt("interstitial_count", params.interstitialCount)
        bundle.putInt("rewarded_count", params.rewardedCount)
        bundle.putInt("native_count", params.nativeCount)
        bundle.putInt("app_open_count", params.appOpenCount)
        return bundle
    }

    private fun createPaywallCtaClickBundle(params: PaywallCtaClickEventParams): Bundle {
        val bundle = Bundle()
        // price is put as a Double and time_on_paywall_ms as an Int. No "period" key is added,
        // even though the CTA's AppsFlyer map includes one.
        bundle.putString("placement", params.placement)
        bundle.putString("paywall_variant", params.paywallVariant)
        bundle.putString("cta_label", params.ctaLabel)
        bundle.putBoolean("has_trial_offer", params.hasTrialOffer)
        bundle.putString("paywall_type", params.paywallType.value)
        bundle.putString("product_selected", params.productSelected)
        bundle.putDouble("price", params.price)
        bundle.putString("currency", params.currency)
        bundle.putInt("time_on_paywall_ms", params.timeOnPaywallMs)
        return bundle
    }

    /**
     * Reporta ingresos publicitarios a AppsFlyer si está inicializado
     */
    @JvmStatic
    @JvmOverloads
    fun logAdRevenue(
        monetizationNetwork: String?,
        currency: String,
        amount: Double,
        mediation: MediationNetwork = MediationNetwork.CUSTOM_MEDIATION,
        additionalParameters: Map<String, Any>? = null
    ) {
        // If AppsFlyer is not initialized, the method logs a warning and returns, so the revenue
        // is dropped and not queued. @JvmStatic lets Java call this without going through
        // INSTANCE.
        if (!AppsFlyerEventTracker.isInitialized()) {
            Log.w(TAG, "AppsFlyer no inicializado, ad revenue omitido")
            return
        }
        try {
            // A null network is reported as "Unknown". The default mediation, used when the caller
            // omits it, is CUSTOM_MEDIATION.
            val data = AFAdRevenueData(monetizationNetwork ?: "Unknown", mediation, currency, amount)
            // additionalParameters may be null and is passed as is. Any exception from building
            // the data or logging is caught and only logged.
            AppsFlyerLib.getInstance().logAdRevenue(data, additionalParameters)
            Log.d(TAG, "✅ AdRevenue reportado: $amount $currency via $monetizationNetwork")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error logAdRevenue: ${e.message}", e)
        }
    }
}
