/*
 * Sends paywall analytics events, meaning a view, a trial button click, a dismiss and a close, to
 * three backends: Amplitude through IntegrationSDK, Firebase Analytics, and AppsFlyer. Each track
 * method builds one Bundle from its parameters and hands that same Bundle to Amplitude and
 * Firebase. It then builds a Map with the same keys and values for AppsFlyer. Nothing is stored
 * between calls, so the methods can be called in any order.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import android.content.Context
import android.os.Bundle

import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * A stateless singleton, so callers need no instance and each call stands on its own.
 */
object PaywallEventTracker {

    /**
     * Each event name is sent unchanged to all three backends, so renaming one changes it in every
     * backend at once.
     */
    private const val EVENT_PAYWALL_VIEW = "paywall_view"
    private const val EVENT_TRIAL_CTA_CLICK = "trial_cta_click"
    private const val EVENT_PAYWALL_DISMISS = "paywall_dismiss"
    private const val EVENT_PAYWALL_CLOSE = "paywall_close"

    /**
     * Carries the fields of a view event; placement and period are sent as their value strings,
     * not as enum names.
     */
    data class ViewParams(
        val placement: PaywallViewEventParams.PaywallPlacement,
        val paywallVariant: String,
        val hasTrialOffer: Boolean,
        val price: Double,
        val currency: String,
        val productId: String,
        val period: PaywallViewEventParams.SubscriptionPeriod
    )

    /**
     * Unlike the view and dismiss events, this sends the product under the key product_selected
     * and sends no product_id.
     */
    data class TrialCtaClickParams(
        val placement: PaywallViewEventParams.PaywallPlacement,
        val paywallVariant: String,
        val hasTrialOffer: Boolean,
        val period: PaywallViewEventParams.SubscriptionPeriod,
        val productSelected: String,
        val price: Double,
        val currency: String,
        val timeOnPaywallMs: Int
    )

    /**
     * Only value is sent, so SWIPE_DOWN goes out as "swipe_down" and the constant name never
     * reaches analytics.
     */
    enum class DismissMethod(val value: String) {
        SWIPE_DOWN("swipe_down"),
        X_BUTTON("x_button"),
        BACK_BUTTON("back_button")
    }

    /**
     * Holds every field of ViewParams plus the dismiss method and the time spent on the paywall.
     */
    data class DismissParams(
        val placement: PaywallViewEventParams.PaywallPlacement,
        val paywallVariant: String,
        val hasTrialOffer: Boolean,
        val price: Double,
        val currency: String,
        val productId: String,
        val period: PaywallViewEventParams.SubscriptionPeriod,
        val dismissMethod: DismissMethod,
        val timeOnPaywallMs: Int
    )

    /**
     * Sends seven keys. Amplitude and Firebase get the Bundle, and AppsFlyer gets a map that
     * repeats those seven keys, so a key added here must be added in both places.
     */
    fun trackView(context: Context, params: ViewParams) {
        val props = Bundle().apply {
            putString("placement", params.placement.value)
            putString("paywall_variant", params.paywallVariant)
            putBoolean("has_trial_offer", params.hasTrialOffer)
            putDouble("price", params.price)
            putString("currency", params.currency)
            putString("product_id", params.productId)
            putString("period", params.period.value)
        }
        /**
         * Backends are called in order, Amplitude, then Firebase, then AppsFlyer. If one call
         * throws, the calls after it do not run.
         */
        com.talnevia.elysiumsdk.IntegrationSDK.logToAmplitude(props, EVENT_PAYWALL_VIEW)
        /**
         * Uses the application context, so the Firebase instance is not tied to the Activity or
         * View that raised the event.
         */
        FirebaseAnalytics.getInstance(context.applicationContext).logEvent(EVENT_PAYWALL_VIEW, props)

        /**
         * Booleans, doubles and strings are put into the map as they are. The map keys match the
         * Bundle keys one for one.
         */
        AppsFlyerEventTracker.logEvent(
            EVENT_PAYWALL_VIEW,
            mapOf(
                "placement" to params.placement.value,
                "paywall_variant" to params.paywallVariant,
                "has_trial_offer" to params.hasTrialOffer,
                "price" to params.price,
                "currency" to params.currency,
                "product_id" to params.productId,
                "period" to params.period.value
            )
        )
    }

    /**
     * Sends eight keys, including the elapsed time on the paywall, which the caller supplies in
     * milliseconds.
     */
    fun trackTrialCtaClick(context: Context, params: TrialCtaClickParams) {
        val props = Bundle().apply {
            putString("placement", params.placement.value)
            putString("paywall_variant", params.paywallVariant)
            putBoolean("has_trial_offer", params.hasTrialOffer)
            putString("period", params.period.value)
            putString("product_selected", params.productSelected)
            putDouble("price", params.price)
            putString("currency", params.currency)
            // An Int of milliseconds tops out at about 24.8 days, far more than any stay on a
            // paywall.
            putInt("time_on_paywall_ms", params.timeOnPaywallMs)
        }
        com.talnevia.elysiumsdk.IntegrationSDK.logToAmplitude(props, EVENT_TRIAL_CTA_CLICK)
        FirebaseAnalytics.getInstance(context.applicationContext).logEvent(EVENT_TRIAL_CTA_CLICK, props)

        AppsFlyerEventTracker.logEvent(
            EVENT_TRIAL_CTA_CLICK,
            mapOf(
                "placement" to params.placement.value,
                "paywall_variant" to params.paywallVariant,
                "has_trial_offer" to params.hasTrialOffer,
                "period" to params.period.value,
                "product_selected" to params.productSelected,
                "price" to params.price,
                "currency" to params.currency,
                "time_on_paywall_ms" to params.timeOnPaywallMs
            )
        )
    }

    /**
     * Sends nine keys. These are the view event's seven plus dismiss_method and
     * time_on_paywall_ms.
     */
    fun trackDismiss(context: Context, params: DismissParams) {
        val props = Bundle().apply {
            putString("placement", params.placement.value)
            putString("paywall_variant", params.paywallVariant)
            putBoolean("has_trial_offer", params.hasTrialOffer)
            putDouble("price", params.price)
            putString("currency", params.currency)
            putString("product_id", params.productId)
            putString("period", params.period.value)
            // For example, X_BUTTON is sent as "x_button".
            putString("dismiss_method", params.dismissMethod.value)
            putInt("time_on_paywall_ms", params.timeOnPaywallMs)
        }
        com.talnevia.elysiumsdk.IntegrationSDK.logToAmplitude(props, EVENT_PAYWALL_DISMISS)
        FirebaseAnalytics.getInstance(context.applicationContext).logEvent(EVENT_PAYWALL_DISMISS, props)

        AppsFlyerEventTracker.logEvent(
            EVENT_PAYWALL_DISMISS,
            mapOf(
                "placement" to params.placement.value,
                "paywall_variant" to params.paywallVariant,
                "has_trial_offer" to params.hasTrialOffer,
                "price" to params.price,
                "currency" to params.currency,
                "product_id" to params.productId,
                "period" to params.period.value,
                "dismiss_method" to params.dismissMethod.value,
                "time_on_paywall_ms" to params.timeOnPaywallMs
            )
        )
    }

    /**
     * Track paywall close event with the paywall name, placement and source.
     * This is tracked in Amplitude, Firebase and AppsFlyer.
     */
    fun trackClose(
        context: Context,
        paywallName: String,
        placement: String,
        source: String = "unknown"
    ) {
        // Unlike the other events, this takes plain strings rather than enums, so the caller's
        // text is sent as it is. If the caller omits source, it is sent as "unknown".
        val props = Bundle().apply {
            putString("paywall_name", paywallName)
            putString("placement", placement)
            putString("source", source)
        }
        com.talnevia.elysiumsdk.IntegrationSDK.logToAmplitude(props, EVENT_PAYWALL_CLOSE)
        FirebaseAnalytics.getInstance(context.applicationContext).logEvent(EVENT_PAYWALL_CLOSE, props)

        // The map repeats the three Bundle keys, so AppsFlyer gets the same paywall_name,
        // placement and source.
        AppsFlyerEventTracker.logEvent(
            EVENT_PAYWALL_CLOSE,
            mapOf(
                "paywall_name" to paywallName,
                "placement" to placement,
                "source" to source
            )
        )
    }

}
