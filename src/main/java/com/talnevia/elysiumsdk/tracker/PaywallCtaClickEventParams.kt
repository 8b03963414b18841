package com.talnevia.elysiumsdk.tracker

/**
 * Parameters for a paywall CTA click event.
 */
data class PaywallCtaClickEventParams(
    val placement: String,
    val paywallVariant: String,
    val ctaLabel: String,
    val hasTrialOffer: Boolean,
    val paywallType: PaywallViewEventParams.PaywallType,
    val productSelected: String,
    val price: Double,
    val currency: String,
    val timeOnPaywallMs: Int,
    val period: PaywallViewEventParams.SubscriptionPeriod
)
