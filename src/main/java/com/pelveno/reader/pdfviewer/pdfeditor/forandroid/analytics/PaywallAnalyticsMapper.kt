/*
 * Turns paywall context and store products into the values a paywall-view analytics event needs.
 * Placement is classified from the placement id and source text, and trial and period data are
 * read off the products. toPaywallViewParams combines these, taking price, currency and period
 * from the first product and the trial flag from all of them. No state is kept between calls.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import com.adapty.models.AdaptyPaywallProduct
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams

object PaywallAnalyticsMapper {

    fun resolvePlacement(placementId: String?, source: String?): PaywallViewEventParams.PaywallPlacement {
        val pid = placementId.orEmpty().lowercase()
        val src = source.orEmpty().lowercase()
        // Both inputs are lowercased, nulls become empty, and the first matching branch wins. So
        // onboarding beats promo: placement "onboarding_offer" gives ONBOARDING_END, while
        // "main_offer" with a null source matches "offer" and gives PROMO. Two nulls fall through
        // to FEATURE_GATE.
        return when {
            // Onboarding Paywall
            pid.contains("onboarding") || src.contains("onboarding") || src.contains("after_call_permissions") -> PaywallViewEventParams.PaywallPlacement.ONBOARDING_END

            // Promo (Follow, Offer, etc.)
            pid.contains("offer") || pid.contains("promo") || pid.contains("follow") || src.contains("offer") || src.contains("promo") -> PaywallViewEventParams.PaywallPlacement.PROMO

            // Settings
            src.contains("home_premium") || src.contains("choose_file_premium") || src.contains("settings") -> PaywallViewEventParams.PaywallPlacement.SETTINGS

            // Default: Feature Gate (Generic)
            else -> PaywallViewEventParams.PaywallPlacement.FEATURE_GATE
        }
    }

    fun hasTrialOffer(product: AdaptyPaywallProduct?): Boolean {
        // A null product or missing subscription details yields false; otherwise any intro phase
        // whose payment mode name contains FREE_TRIAL, in any case, yields true.
        val introPhases = product?.subscriptionDetails?.introductoryOfferPhases ?: return false
        for (i in 0 until introPhases.size) {
            if (introPhases[i].paymentMode.name.contains("FREE_TRIAL", ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    fun hasAnyTrialOffer(products: List<AdaptyPaywallProduct>): Boolean {
        return products.any { hasTrialOffer(it) }
    }

    fun resolvePeriod(product: AdaptyPaywallProduct?): PaywallViewEventParams.SubscriptionPeriod {
        val subscription = product?.subscriptionDetails ?: return PaywallViewEventParams.SubscriptionPeriod.MONTHLY
        val unit = subscription.subscriptionPeriod?.unit?.name?.uppercase().orEmpty()
        val number = subscription.subscriptionPeriod?.numberOfUnits ?: 1

        // Branch order sets the result: a WEEK unit is WEEKLY for any count, and 12 or more months
        // is ANNUAL. Days map by thresholds, so 30 days gives MONTHLY, while 3 days falls to the
        // MONTHLY default, as does an unknown unit.
        return when {
            unit.contains("WEEK") -> PaywallViewEventParams.SubscriptionPeriod.WEEKLY
            unit.contains("YEAR") -> PaywallViewEventParams.SubscriptionPeriod.ANNUAL
            unit.contains("MONTH") && number >= 12 -> PaywallViewEventParams.SubscriptionPeriod.ANNUAL
            unit.contains("MONTH") -> PaywallViewEventParams.SubscriptionPeriod.MONTHLY
            unit.contains("DAY") && number >= 365 -> PaywallViewEventParams.SubscriptionPeriod.ANNUAL
            unit.contains("DAY") && number >= 28 -> PaywallViewEventParams.SubscriptionPeriod.MONTHLY
            unit.contains("DAY") && number >= 7 -> PaywallViewEventParams.SubscriptionPeriod.WEEKLY
            else -> PaywallViewEventParams.SubscriptionPeriod.MONTHLY
        }
    }

    fun toPaywallViewParams(
        placementId: String?,
        source: String?,
        paywallVariant: String,
        products: List<AdaptyPaywallProduct>,
    ): PaywallEventTracker.ViewParams {
        // Use the FIRST product for the primary event params
        val primaryProduct = products.firstOrNull()

        // An empty list gives price 0.0, an empty currency and product id, and MONTHLY; products
        // "a" and "b" give the product id "a|b".
        return PaywallEventTracker.ViewParams(
            placement = resolvePlacement(placementId, source),
            paywallVariant = paywallVariant,
            hasTrialOffer = hasAnyTrialOffer(products),
            price = primaryProduct?.price?.amount?.toDouble() ?: 0.0,
            currency = primaryProduct?.price?.currencyCode.orEmpty(),
            productId = products.joinToString(separator = "|") { it.vendorProductId },
            period = resolvePeriod(primaryProduct),
        )
    }

    fun isOnboardingPlacementId(placementId: String?): Boolean {
        // An exact case-insensitive match, unlike the substring test in resolvePlacement, so
        // "onboarding_v2" returns false here, and null does too.
        return placementId.equals("Onboarding", ignoreCase = true)
    }
}
