/*
 * Carries the fields of a subscription-renewal-cancelled analytics event and converts them between
 * three forms: typed properties, a string-keyed map and an Android Bundle. toBundle builds on
 * toPropertyMap, so both outputs contain the same keys. fromMap reads the same Keys constants, so
 * a map made by toPropertyMap rebuilds an equal object. Null means "absent" throughout: null
 * fields are left out of the outputs, and missing or unreadable inputs become null.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import android.os.Bundle

/**
 * Every property is nullable and defaults to null, so callers set only the fields they know. Types
 * are fixed to String, Int or Double, which the conversions below rely on.
 */
data class SubscriptionRenewalCancelledParams(
    val price: Double? = null,
    val productId: String? = null,
    val quantity: Int? = null,
    val revenue: Double? = null,
    val revenueType: String? = null,
    val abTestName: String? = null,
    val basePlanId: String? = null,
    val cohortName: String? = null,
    val currency: String? = null,
    val developerId: String? = null,
    val environment: String? = null,
    val eventDatetime: String? = null,
    val originalPurchaseDate: String? = null,
    val originalTransactionId: String? = null,
    val paywallName: String? = null,
    val paywallRevision: String? = null,
    val profileCountry: String? = null,
    val profileEventId: String? = null,
    val profileId: String? = null,
    val profileIpAddress: String? = null,
    val profileTotalRevenueEur: Double? = null,
    val purchaseDate: String? = null,
    val store: String? = null,
    val storeCountry: String? = null,
    val subscriptionExpiresAt: String? = null,
    val transactionId: String? = null,
    val variationId: String? = null,
    val vendorProductId: String? = null,
    ) {
    /**
     * Adds an entry only for non-null properties, so an object with every field null yields an
     * empty map. mutableMapOf keeps insertion order, so entries follow the order of these lines.
     * Values keep their Kotlin types, with no conversion to text.
     */
    fun toPropertyMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        price?.let { map[Keys.PRICE] = it }
        productId?.let { map[Keys.PRODUCT_ID] = it }
        quantity?.let { map[Keys.QUANTITY] = it }
        revenue?.let { map[Keys.REVENUE] = it }
        revenueType?.let { map[Keys.REVENUE_TYPE] = it }
        abTestName?.let { map[Keys.AB_TEST_NAME] = it }
        basePlanId?.let { map[Keys.BASE_PLAN_ID] = it }
        cohortName?.let { map[Keys.COHORT_NAME] = it }
        currency?.let { map[Keys.CURRENCY] = it }
        developerId?.let { map[Keys.DEVELOPER_ID] = it }
        environment?.let { map[Keys.ENVIRONMENT] = it }
        eventDatetime?.let { map[Keys.EVENT_DATETIME] = it }
        originalPurchaseDate?.let { map[Keys.ORIGINAL_PURCHASE_DATE] = it }
        originalTransactionId?.let { map[Keys.ORIGINAL_TRANSACTION_ID] = it }
        paywallName?.let { map[Keys.PAYWALL_NAME] = it }
        paywallRevision?.let { map[Keys.PAYWALL_REVISION] = it }
        profileCountry?.let { map[Keys.PROFILE_COUNTRY] = it }
        profileEventId?.let { map[Keys.PROFILE_EVENT_ID] = it }
        profileId?.let { map[Keys.PROFILE_ID] = it }
        profileIpAddress?.let { map[Keys.PROFILE_IP_ADDRESS] = it }
        profileTotalRevenueEur?.let { map[Keys.PROFILE_TOTAL_REVENUE_EUR] = it }
        purchaseDate?.let { map[Keys.PURCHASE_DATE] = it }
        store?.let { map[Keys.STORE] = it }
        storeCountry?.let { map[Keys.STORE_COUNTRY] = it }
        subscriptionExpiresAt?.let { map[Keys.SUBSCRIPTION_EXPIRES_AT] = it }
        transactionId?.let { map[Keys.TRANSACTION_ID] = it }
        variationId?.let { map[Keys.VARIATION_ID] = it }
        vendorProductId?.let { map[Keys.VENDOR_PRODUCT_ID] = it }
        return map
    }
    /**
     * Each value is stored with the Bundle setter matching its runtime type. For example, quantity
     * 3 goes through putInt and price 4.99 through putDouble, so readers must use getInt or
     * getDouble, not getString. Any type not listed is stored as its toString text.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        toPropertyMap().forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }

    companion object {
        /**
         * These strings are shared by output and input. Renaming one changes the emitted key and
         * also what fromMap looks up, so old payloads would stop matching. In the first five, the
         * backslash stops Kotlin string templating, so the key text itself starts with a dollar
         * sign.
         */
        object Keys {
            const val PRICE = "\$price"
            const val PRODUCT_ID = "\$productId"
            const val QUANTITY = "\$quantity"
            const val REVENUE = "\$revenue"
            const val REVENUE_TYPE = "\$revenueType"
            const val AB_TEST_NAME = "ab_test_name"
            const val BASE_PLAN_ID = "base_plan_id"
            const val COHORT_NAME = "cohort_name"
            const val CURRENCY = "currency"
            const val DEVELOPER_ID = "developer_id"
            const val ENVIRONMENT = "environment"
            const val EVENT_DATETIME = "event_datetime"
            const val ORIGINAL_PURCHASE_DATE = "original_purchase_date"
            const val ORIGINAL_TRANSACTION_ID = "original_transaction_id"
            const val PAYWALL_NAME = "paywall_name"
            const val PAYWALL_REVISION = "paywall_revision"
            const val PROFILE_COUNTRY = "profile_country"
            const val PROFILE_EVENT_ID = "profile_event_id"
            const val PROFILE_ID = "profile_id"
            const val PROFILE_IP_ADDRESS = "profile_ip_address"
            const val PROFILE_TOTAL_REVENUE_EUR = "profile_total_revenue_eur"
            const val PURCHASE_DATE = "purchase_date"
            const val STORE = "store"
            const val STORE_COUNTRY = "store_country"
            const val SUBSCRIPTION_EXPIRES_AT = "subscription_expires_at"
            const val TRANSACTION_ID = "transaction_id"
            const val VARIATION_ID = "variation_id"
            const val VENDOR_PRODUCT_ID = "vendor_product_id"
        }

        /**
         * A missing key and a key mapped to null both give a null property. Text fields take
         * toString of whatever value is present, so a numeric 42 under productId becomes "42".
         * Numeric fields go through asDouble or asInt, and a value those helpers cannot read is
         * silently dropped to null rather than raising an error.
         */
        fun fromMap(payload: Map<String, Any?>): SubscriptionRenewalCancelledParams {
            return SubscriptionRenewalCancelledParams(
                price = payload[Keys.PRICE]?.let { asDouble(it) },
                productId = payload[Keys.PRODUCT_ID]?.toString(),
                quantity = payload[Keys.QUANTITY]?.let { asInt(it) },
                revenue = payload[Keys.REVENUE]?.let { asDouble(it) },
                revenueType = payload[Keys.REVENUE_TYPE]?.toString(),
                abTestName = payload[Keys.AB_TEST_NAME]?.toString(),
                basePlanId = payload[Keys.BASE_PLAN_ID]?.toString(),
                cohortName = payload[Keys.COHORT_NAME]?.toString(),
                currency = payload[Keys.CURRENCY]?.toString(),
                developerId = payload[Keys.DEVELOPER_ID]?.toString(),
                environment = payload[Keys.ENVIRONMENT]?.toString(),
                eventDatetime = payload[Keys.EVENT_DATETIME]?.toString(),
                originalPurchaseDate = payload[Keys.ORIGINAL_PURCHASE_DATE]?.toString(),
                originalTransactionId = payload[Keys.ORIGINAL_TRANSACTION_ID]?.toString(),
                paywallName = payload[Keys.PAYWALL_NAME]?.toString(),
                paywallRevision = payload[Keys.PAYWALL_REVISION]?.toString(),
                profileCountry = payload[Keys.PROFILE_COUNTRY]?.toString(),
                profileEventId = payload[Keys.PROFILE_EVENT_ID]?.toString(),
                profileId = payload[Keys.PROFILE_ID]?.toString(),
                profileIpAddress = payload[Keys.PROFILE_IP_ADDRESS]?.toString(),
                profileTotalRevenueEur = payload[Keys.PROFILE_TOTAL_REVENUE_EUR]?.let { asDouble(it) },
                purchaseDate = payload[Keys.PURCHASE_DATE]?.toString(),
                store = payload[Keys.STORE]?.toString(),
                storeCountry = payload[Keys.STORE_COUNTRY]?.toString(),
                subscriptionExpiresAt = payload[Keys.SUBSCRIPTION_EXPIRES_AT]?.toString(),
                transactionId = payload[Keys.TRANSACTION_ID]?.toString(),
                variationId = payload[Keys.VARIATION_ID]?.toString(),
                vendorProductId = payload[Keys.VENDOR_PRODUCT_ID]?.toString()
            )
        }
        /**
         * Accepts any Number or numeric text. For example, Int 3 gives 3.0 and "4.99" gives 4.99.
         * Text such as "abc", or any other type, gives null.
         */
        private fun asDouble(value: Any?): Double? = when (value) {
            null -> null
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull()
            else -> null
        }

        /**
         * Number.toInt drops the fraction, so 2.9 gives 2, but the text "2.9" gives null because
         * toIntOrNull accepts only whole-number text. A Long outside Int range keeps only its low
         * 32 bits under Kotlin's conversion rules.
         */
        private fun asInt(value: Any?): Int? = when (value) {
            null -> null
            is Number -> value.toInt()
            is String -> value.toIntOrNull()
            else -> null
        }
    }
}
