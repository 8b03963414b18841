package com.talnevia.elysiumsdk.tracker

/**
 * Parameters for a paywall view event.
 */
data class PaywallViewEventParams(
    val placement: PaywallPlacement,
    val paywallVariant: String,
    val hasTrialOffer: Boolean,
    val price: String,
    val currency: String,
    val paywallType: PaywallType,
    val productId: String,
    val period: String
) {

    /**
     * Identifies the context in which the paywall was shown.
     */
    enum class PaywallPlacement(val value: String) {
        ONBOARDING_END("onboarding_end"),
        FEATURE_GATE("feature_gate"),
        SETTINGS("settings"),
        PROMO("promo")
    }

    /**
     * Whether the paywall is hard or soft.
     */
    enum class PaywallType(val value: String) {
        /**
         * Also used by the click and dismiss event params.
         */
        HARD("hard"),
        SOFT("soft")
    }

    /**
     * Used only by the click and dismiss params; period in this class is a plain String, not this
     * enum.
     */
    enum class SubscriptionPeriod(val value: String) {
        WEEKLY("weekly"),
        MONTHLY("monthly"),
        ANNUAL("annual")
    }
}
