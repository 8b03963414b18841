/*
 * Holds the fields reported when a paywall is dismissed, reusing the paywall type and subscription
 * period enums from the view event params and adding its own dismiss method.
 */
package com.talnevia.elysiumsdk.tracker

/**
 * Parameters for a paywall dismiss event.
 */
data class PaywallDismissEventParams(
    val placement: String,
    val paywallVariant: String,
    val hasTrialOffer: Boolean,
    val price: Double,
    val currency: String,
    val paywallType: PaywallViewEventParams.PaywallType,
    val productId: String,
    val period: PaywallViewEventParams.SubscriptionPeriod,
    val dismissMethod: DismissMethod,
    val timeOnPaywallMs: Int
) {
    /**
     * Each constant carries a lowercase snake_case string in value, kept apart from the constant's
     * own name.
     */
    enum class DismissMethod(val value: String) {
        SWIPE_DOWN("swipe_down"),
        X_BUTTON("x_button"),
        BACK_BUTTON("back_button")
    }
}
