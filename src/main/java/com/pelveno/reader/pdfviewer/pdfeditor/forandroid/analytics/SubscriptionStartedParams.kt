/*
 * Holds the properties of a subscription-started analytics event and converts them in both
 * directions: `fromMap` builds an instance from a loosely typed payload, and `toPropertyMap` and
 * `toBundle` turn it back into event properties. The same `Keys` constants name the entries on the
 * way in and on the way out, so a payload key comes back out under the same name. Input conversion
 * is lenient, turning missing or unparseable values into null instead of failing. Output drops
 * null fields. `toBundle` builds on `toPropertyMap`, so both outputs always carry the same keys.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import android.os.Bundle

/**
 * Every property defaults to null except `purchaseFlow`, which has no default, so every
 * construction must pick a flow. A null property means the value is absent and is left out of both
 * output forms.
 */
data class SubscriptionStartedParams(
    val priceDollar: Double? = null,                        // $price
    val productId: String? = null,                          // $productId
    val quantity: Int? = null,                              // $quantity
    val revenue: Double? = null,                            // $revenue
    val revenueType: String? = null,                        // $revenueType
    val abTestName: String? = null,                         // ab_test_name
    val basePlanId: String? = null,                         // base_plan_id
    val cohortName: String? = null,                         // cohort_name
    val consecutivePayments: Int? = null,                   // consecutive_payments
    val currency: String? = null,                           // currency
    val developerId: String? = null,                        // developer_id
    val environment: String? = null,                        // environment
    val eventDatetime: String? = null,                      // event_datetime
    val netRevenueLocal: Double? = null,                    // net_revenue_local
    val netRevenueEur: Double? = null,                      // net_revenue_eur
    val originalPurchaseDate: String? = null,               // original_purchase_date
    val originalTransactionId: String? = null,              // original_transaction_id
    val paywallName: String? = null,                        // paywall_name
    val paywallRevision: String? = null,                    // paywall_revision
    val priceLocal: Double? = null,                         // price_local
    val price: Double? = null,                              // price
    val proceedsLocal: Double? = null,                      // proceeds_local
    val proceedsEur: Double? = null,                        // proceeds_eur
    val profileCountry: String? = null,                     // profile_country
    val profileEventId: String? = null,                     // profile_event_id
    val profileId: String? = null,                          // profile_id
    val profileIpAddress: String? = null,                   // profile_ip_address
    val profileTotalRevenueEur: Double? = null,             // profile_total_revenue_eur
    val purchaseDate: String? = null,                       // purchase_date
    val rateAfterFirstYear: Boolean? = null,                // rate_after_first_year
    val store: String? = null,                              // store
    val storeCountry: String? = null,                       // store_country
    val subscriptionExpiresAt: String? = null,              // subscription_expires_at
    val taxAmountLocal: Double? = null,                     // tax_amount_local
    val taxAmountEur: Double? = null,                       // tax_amount_eur
    val transactionId: String? = null,                      // transaction_id
    val variationId: String? = null,                        // variation_id
    val vendorProductId: String? = null,                    // vendor_product_id
    val purchaseFlow: PurchaseFlow
) {
    // The `value` string is what `toPropertyMap` writes under `purchase_flow`, and what `fromMap`
    // compares against when reading the payload.
    enum class PurchaseFlow(val value: String) {
        DIRECT("direct"),
        TRIAL_CONVERTED("trial_converted")
    }

    companion object {
        /**
         * These names are the contract with the payload and the event output alike, because
         * `fromMap` reads them and `toPropertyMap` writes them; renaming a key changes both
         * directions at once.
         */
        object Keys {
            /**
             * The backslash keeps the dollar sign literal, so the key text is `$price`; without
             * the escape Kotlin would read `$price` as a string template.
             */
            const val PRICE_DOLLAR = "\$price"
            const val PRODUCT_ID = "\$productId"
            const val QUANTITY = "\$quantity"
            const val REVENUE = "\$revenue"
            const val REVENUE_TYPE = "\$revenueType"
            const val AB_TEST_NAME = "ab_test_name"
            const val BASE_PLAN_ID = "base_plan_id"
            const val COHORT_NAME = "cohort_name"
            const val CONSECUTIVE_PAYMENTS = "consecutive_payments"
            const val CURRENCY = "currency"
            const val DEVELOPER_ID = "developer_id"
            const val ENVIRONMENT = "environment"
            const val EVENT_DATETIME = "event_datetime"
            const val NET_REVENUE_LOCAL = "net_revenue_local"
            const val NET_REVENUE_EUR = "net_revenue_eur"
            const val ORIGINAL_PURCHASE_DATE = "original_purchase_date"
            const val ORIGINAL_TRANSACTION_ID = "original_transaction_id"
            const val PAYWALL_NAME = "paywall_name"
            const val PAYWALL_REVISION = "paywall_revision"
            const val PRICE_LOCAL = "price_local"
            const val PRICE = "price"
            const val PROCEEDS_LOCAL = "proceeds_local"
            const val PROCEEDS_EUR = "proceeds_eur"
            const val PROFILE_COUNTRY = "profile_country"
            const val PROFILE_EVENT_ID = "profile_event_id"
            const val PROFILE_ID = "profile_id"
            const val PROFILE_IP_ADDRESS = "profile_ip_address"
            const val PROFILE_TOTAL_REVENUE_EUR = "profile_total_revenue_eur"
            const val PURCHASE_DATE = "purchase_date"
            const val RATE_AFTER_FIRST_YEAR = "rate_after_first_year"
            const val STORE = "store"
            const val STORE_COUNTRY = "store_country"
            const val SUBSCRIPTION_EXPIRES_AT = "subscription_expires_at"
            const val TAX_AMOUNT_LOCAL = "tax_amount_local"
            const val TAX_AMOUNT_EUR = "tax_amount_eur"
            const val TRANSACTION_ID = "transaction_id"
            const val VARIATION_ID = "variation_id"
            const val VENDOR_PRODUCT_ID = "vendor_product_id"
            const val PURCHASE_FLOW = "purchase_flow"
        }

        /**
         * Missing keys or values of the wrong type give null for that field rather than an
         * exception. Numeric fields accept numbers or numeric strings, so `{"price": "4.99",
         * "quantity": 2.7}` yields `price = 4.99` and `quantity = 2`. Text fields take any value's
         * `toString()`, so a numeric `product_id` of 123 becomes "123". Some lines use `?.` before
         * the converters and some do not; both give null for a missing key, since the converters
         * accept `Any?`.
         */
        fun fromMap(payload: Map<String, Any?>): SubscriptionStartedParams =
            SubscriptionStartedParams(
                priceDollar = payload[Keys.PRICE_DOLLAR].asDouble(),
                productId = payload[Keys.PRODUCT_ID]?.toString(),
                quantity = payload[Keys.QUANTITY]?.asInt(),
                revenue = payload[Keys.REVENUE].asDouble(),
                revenueType = payload[Keys.REVENUE_TYPE]?.toString(),
                abTestName = payload[Keys.AB_TEST_NAME]?.toString(),
                basePlanId = payload[Keys.BASE_PLAN_ID]?.toString(),
                cohortName = payload[Keys.COHORT_NAME]?.toString(),
                consecutivePayments = payload[Keys.CONSECUTIVE_PAYMENTS].asInt(),
                currency = payload[Keys.CURRENCY]?.toString(),
                developerId = payload[Keys.DEVELOPER_ID]?.toString(),
                environment = payload[Keys.ENVIRONMENT]?.toString(),
                eventDatetime = payload[Keys.EVENT_DATETIME]?.toString(),
                netRevenueLocal = payload[Keys.NET_REVENUE_LOCAL].asDouble(),
                netRevenueEur = payload[Keys.NET_REVENUE_EUR].asDouble(),
                originalPurchaseDate = payload[Keys.ORIGINAL_PURCHASE_DATE]?.toString(),
                originalTransactionId = payload[Keys.ORIGINAL_TRANSACTION_ID]?.toString(),
                paywallName = payload[Keys.PAYWALL_NAME]?.toString(),
                paywallRevision = payload[Keys.PAYWALL_REVISION]?.toString(),
                priceLocal = payload[Keys.PRICE_LOCAL].asDouble(),
                price = payload[Keys.PRICE].asDouble(),
                proceedsLocal = payload[Keys.PROCEEDS_LOCAL].asDouble(),
                proceedsEur = payload[Keys.PROCEEDS_EUR].asDouble(),
                profileCountry = payload[Keys.PROFILE_COUNTRY]?.toString(),
                profileEventId = payload[Keys.PROFILE_EVENT_ID]?.toString(),
                profileId = payload[Keys.PROFILE_ID]?.toString(),
                profileIpAddress = payload[Keys.PROFILE_IP_ADDRESS]?.toString(),
                profileTotalRevenueEur = payload[Keys.PROFILE_TOTAL_REVENUE_EUR].asDouble(),
                purchaseDate = payload[Keys.PURCHASE_DATE]?.toString(),
                rateAfterFirstYear = payload[Keys.RATE_AFTER_FIRST_YEAR].asBoolean(),
                store = payload[Keys.STORE]?.toString(),
                storeCountry = payload[Keys.STORE_COUNTRY]?.toString(),
                subscriptionExpiresAt = payload[Keys.SUBSCRIPTION_EXPIRES_AT]?.toString(),
                taxAmountLocal = payload[Keys.TAX_AMOUNT_LOCAL].asDouble(),
                taxAmountEur = payload[Keys.TAX_AMOUNT_EUR].asDouble(),
                transactionId = payload[Keys.TRANSACTION_ID]?.toString(),
                variationId = payload[Keys.VARIATION_ID]?.toString(),
                vendorProductId = payload[Keys.VENDOR_PRODUCT_ID]?.toString(),
                purchaseFlow = if (payload[Keys.PURCHASE_FLOW]?.toString() == PurchaseFlow.TRIAL_CONVERTED.value) {
                    // Only the exact, case-sensitive string `trial_converted` selects this flow.
                    PurchaseFlow.TRIAL_CONVERTED
                } else {
                    // A missing or null flow falls back to direct, and so does any other text,
                    // such as `Trial_Converted`.
                    PurchaseFlow.DIRECT
                }
            )

        /**
         * Any `Number` is widened, so Int 5 becomes 5.0. A string that does not parse, such as
         * "abc", gives null, and so do Booleans and other types.
         */
        private fun Any?.asDouble(): Double? = when (this) {
            null -> null
            is Number -> this.toDouble()
            is String -> this.toDoubleOrNull()
            else -> null
        }

        /**
         * Numbers are cut with `toInt()`. A Double 2.9 truncates to 2, and a Long outside Int
         * range keeps only its low 32 bits. Strings must be whole integers, so "2.5" gives null.
         */
        private fun Any?.asInt(): Int? = when (this) {
            null -> null
            is Number -> this.toInt()
            is String -> this.toIntOrNull()
            else -> null
        }

        /**
         * Numbers are truncated to Int before the zero test, so 0.5 counts as false. Strings give
         * true only for "true" in any case or "1". Every other string, including "yes", gives
         * false rather than null. Types not listed give null.
         */
        private fun Any?.asBoolean(): Boolean? = when (this) {
            null -> null
            is Boolean -> this
            is Number -> this.toInt() != 0
            is String -> this.equals("true", ignoreCase = true) || this == "1"
            else -> null
        }
    }

    // `buildMap` keeps insertion order, so entries follow the order of the puts below. Values are
    // only String, Int, Double or Boolean. Because `purchase_flow` is always added, the map is
    // never empty.
    fun toPropertyMap(): Map<String, Any> = buildMap {
        priceDollar?.let { put(Keys.PRICE_DOLLAR, it) }
        productId?.let { put(Keys.PRODUCT_ID, it) }
        quantity?.let { put(Keys.QUANTITY, it) }
        revenue?.let { put(Keys.REVENUE, it) }
        revenueType?.let { put(Keys.REVENUE_TYPE, it) }
        abTestName?.let { put(Keys.AB_TEST_NAME, it) }
        basePlanId?.let { put(Keys.BASE_PLAN_ID, it) }
        cohortName?.let { put(Keys.COHORT_NAME, it) }
        consecutivePayments?.let { put(Keys.CONSECUTIVE_PAYMENTS, it) }
        currency?.let { put(Keys.CURRENCY, it) }
        developerId?.let { put(Keys.DEVELOPER_ID, it) }
        environment?.let { put(Keys.ENVIRONMENT, it) }
        eventDatetime?.let { put(Keys.EVENT_DATETIME, it) }
        netRevenueLocal?.let { put(Keys.NET_REVENUE_LOCAL, it) }
        netRevenueEur?.let { put(Keys.NET_REVENUE_EUR, it) }
        originalPurchaseDate?.let { put(Keys.ORIGINAL_PURCHASE_DATE, it) }
        originalTransactionId?.let { put(Keys.ORIGINAL_TRANSACTION_ID, it) }
        paywallName?.let { put(Keys.PAYWALL_NAME, it) }
        paywallRevision?.let { put(Keys.PAYWALL_REVISION, it) }
        priceLocal?.let { put(Keys.PRICE_LOCAL, it) }
        price?.let { put(Keys.PRICE, it) }
        proceedsLocal?.let { put(Keys.PROCEEDS_LOCAL, it) }
        proceedsEur?.let { put(Keys.PROCEEDS_EUR, it) }
        profileCountry?.let { put(Keys.PROFILE_COUNTRY, it) }
        profileEventId?.let { put(Keys.PROFILE_EVENT_ID, it) }
        profileId?.let { put(Keys.PROFILE_ID, it) }
        profileIpAddress?.let { put(Keys.PROFILE_IP_ADDRESS, it) }
        profileTotalRevenueEur?.let { put(Keys.PROFILE_TOTAL_REVENUE_EUR, it) }
        purchaseDate?.let { put(Keys.PURCHASE_DATE, it) }
        // Only null is skipped here, so a false value is still written as an entry.
        rateAfterFirstYear?.let { put(Keys.RATE_AFTER_FIRST_YEAR, it) }
        store?.let { put(Keys.STORE, it) }
        storeCountry?.let { put(Keys.STORE_COUNTRY, it) }
        subscriptionExpiresAt?.let { put(Keys.SUBSCRIPTION_EXPIRES_AT, it) }
        taxAmountLocal?.let { put(Keys.TAX_AMOUNT_LOCAL, it) }
        taxAmountEur?.let { put(Keys.TAX_AMOUNT_EUR, it) }
        transactionId?.let { put(Keys.TRANSACTION_ID, it) }
        variationId?.let { put(Keys.VARIATION_ID, it) }
        vendorProductId?.let { put(Keys.VENDOR_PRODUCT_ID, it) }
        // Written unconditionally from the non-null enum, so every event carries its flow.
        put(Keys.PURCHASE_FLOW, purchaseFlow.value)
    }

    // Each value goes through the typed Bundle setter that matches its runtime type. This keeps an
    // Int readable with `getInt` and a Double with `getDouble` on the receiving side. A value of
    // any type not listed is stored as its `toString()` text instead.
    fun toBundle(): Bundle = Bundle().apply {
        // Iterates the filtered property map, so null fields never reach the Bundle, and keys
        // match the map output exactly.
        for ((key, value) in toPropertyMap()) {
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Double -> putDouble(key, value)
                is Float -> putFloat(key, value)
                is Boolean -> putBoolean(key, value)
                else -> putString(key, value.toString())
            }
        }
    }
}
