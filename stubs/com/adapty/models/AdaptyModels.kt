// Stand-in for Adapty's config, profile, paywall, product and purchase-result models (Adapty SDK is not served).
package com.adapty.models

import java.math.BigDecimal

class AdaptyConfig private constructor(val apiKey: String, val customerUserId: String?) {
    class Builder(private val apiKey: String) {
        private var customerUserId: String? = null
        fun withCustomerUserId(id: String?) = apply { customerUserId = id }
        fun build() = AdaptyConfig(apiKey, customerUserId)
    }
}

data class AdaptyProfile(
    val profileId: String,
    val customerUserId: String? = null,
    val accessLevels: Map<String, AccessLevel> = emptyMap(),
    val subscriptions: Map<String, Subscription> = emptyMap(),
) {
    data class AccessLevel(val id: String, val isActive: Boolean)

    data class Subscription(
        val isActive: Boolean,
        val vendorProductId: String,
        val store: String = "play_store",
        val activatedAt: String = "",
        val renewedAt: String? = null,
        val expiresAt: String? = null,
        val willRenew: Boolean = false,
        val unsubscribedAt: String? = null,
        val isSandbox: Boolean = true,
        val vendorTransactionId: String? = null,
        val vendorOriginalTransactionId: String? = null,
        val cancellationReason: String? = null,
        val activeIntroductoryOfferType: String? = null,
    )
}

data class AdaptyPaywall(val placementId: String, val name: String, val variationId: String)

class AdaptyPaywallProduct(
    val vendorProductId: String,
    val localizedTitle: String,
    val variationId: String,
    val price: Price,
    val subscriptionDetails: SubscriptionDetails?,
) {
    class Price(val amount: BigDecimal, val currencyCode: String, val localizedString: String)
    class SubscriptionDetails(val subscriptionPeriod: Period?, val introductoryOfferPhases: List<DiscountPhase>)
    class Period(val unit: PeriodUnit, val numberOfUnits: Int)
    class DiscountPhase(val paymentMode: PaymentMode)
    enum class PeriodUnit { DAY, WEEK, MONTH, YEAR }
    enum class PaymentMode { FREE_TRIAL, PAY_AS_YOU_GO, PAY_UPFRONT }

    companion object {
        /**
         * Not part of the Adapty SDK: builds a USD-priced product with a one-unit period and no
         * introductory offer, whereas the SDK gets its products from the store.
         */
        internal fun local(id: String, title: String, amount: BigDecimal, unit: PeriodUnit, variationId: String) =
            AdaptyPaywallProduct(id, title, variationId, Price(amount, "USD", "$$amount"),
                SubscriptionDetails(Period(unit, 1), emptyList()))
    }
}

sealed class AdaptyPurchaseResult {
    class Success(val profile: AdaptyProfile) : AdaptyPurchaseResult()
    object UserCanceled : AdaptyPurchaseResult()
    object Pending : AdaptyPurchaseResult()
}
