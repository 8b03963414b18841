/*
 * Holds a flat set of nullable event properties and converts them between a loosely typed payload
 * map, a map holding only the values that are set, and an Android Bundle. fromMap reads a payload
 * and coerces each value to its field type, and toPropertyMap writes the set fields back out.
 * toBundle works from toPropertyMap, so the map and the Bundle always share the same keys and the
 * same omissions. All three use the constants in Keys, so renaming one constant changes both
 * reading and writing.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import android.os.Bundle

/**
 * Every field defaults to null, so a caller sets only the properties it has. A default instance
 * yields an empty map and an empty Bundle.
 */
data class SubscriptionExpiredParams(
    val price: Double? = null,
    val productId: String? = null,
    val quantity: Int? = null,
    val revenue: Double? = null,
    val revenueType: String? = null,
    val abTestName: String? = null,
    val basePlanId: String? = null,
    val cancellationReason: String? = null,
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
    val vendorProductId: String? = null
) {
    // Only non-null values are included, keyed by Keys
    fun toPropertyMap(): Map<String, Any> = buildMap {
        // buildMap iterates entries in insertion order, so the output follows the order of these
        // lines, not the order of the constructor parameters.
        price?.let { this[Keys.PRICE] = it }
        productId?.let { this[Keys.PRODUCT_ID] = it }
        quantity?.let { this[Keys.QUANTITY] = it }
        revenue?.let { this[Keys.REVENUE] = it }
        revenueType?.let { this[Keys.REVENUE_TYPE] = it }
        abTestName?.let { this[Keys.AB_TEST_NAME] = it }
        basePlanId?.let { this[Keys.BASE_PLAN_ID] = it }
        cancellationReason?.let { this[Keys.CANCELLATION_REASON] = it }
        cohortName?.let { this[Keys.COHORT_NAME] = it }
        currency?.let { this[Keys.CURRENCY] = it }
        developerId?.let { this[Keys.DEVELOPER_ID] = it }
        environment?.let { this[Keys.ENVIRONMENT] = it }
        eventDatetime?.let { this[Keys.EVENT_DATETIME] = it }
        originalPurchaseDate?.let { this[Keys.ORIGINAL_PURCHASE_DATE] = it }
        originalTransactionId?.let { this[Keys.ORIGINAL_TRANSACTION_ID] = it }
        paywallName?.let { this[Keys.PAYWALL_NAME] = it }
        paywallRevision?.let { this[Keys.PAYWALL_REVISION] = it }
        profileCountry?.let { this[Keys.PROFILE_COUNTRY] = it }
        profileEventId?.let { this[Keys.PROFILE_EVENT_ID] = it }
        profileId?.let { this[Keys.PROFILE_ID] = it }
        profileIpAddress?.let { this[Keys.PROFILE_IP_ADDRESS] = it }
        profileTotalRevenueEur?.let { this[Keys.PROFILE_TOTAL_REVENUE_EUR] = it }
        purchaseDate?.let { this[Keys.PURCHASE_DATE] = it }
        store?.let { this[Keys.STORE] = it }
        storeCountry?.let { this[Keys.STORE_COUNTRY] = it }
        subscriptionExpiresAt?.let { this[Keys.SUBSCRIPTION_EXPIRES_AT] = it }
        transactionId?.let { this[Keys.TRANSACTION_ID] = it }
        variationId?.let { this[Keys.VARIATION_ID] = it }
        vendorProductId?.let { this[Keys.VENDOR_PRODUCT_ID] = it }
    }

    /**
     * An instance with price = 4.99, quantity = 1 and currency = "EUR" gives putDouble for price,
     * putInt for quantity and putString for currency, each under its Keys constant.
     */
    fun toBundle(): Bundle {
        val b = Bundle()
        // Null fields never reach this loop because toPropertyMap has already dropped them, so the
        // Bundle has no null entries.
        for ((k, v) in toPropertyMap()) {
            // Each value is stored with the typed put method for its runtime type, so it must be
            // read back with the matching typed getter. Any other type is stored as its toString
            // text.
            when (v) {
                is String -> b.putString(k, v)
                is Int -> b.putInt(k, v)
                is Long -> b.putLong(k, v)
                is Double -> b.putDouble(k, v)
                is Float -> b.putFloat(k, v)
                is Boolean -> b.putBoolean(k, v)
                else -> b.putString(k, v.toString())
            }
        }
        return b
    }

    companion object {
        /**
         * These strings are the wire names shared by toPropertyMap, toBundle and fromMap. A key
         * written under one name and read under another is silently treated as absent.
         */
        object Keys {
            /**
             * The backslash escapes Kotlin string templating, so the key text begins with a
             * literal dollar sign. The first five keys use this prefix with camelCase, and the
             * rest use plain snake_case.
             */
            const val PRICE = "\$price"
            const val PRODUCT_ID = "\$productId"
            const val QUANTITY = "\$quantity"
            const val REVENUE = "\$revenue"
            const val REVENUE_TYPE = "\$revenueType"
            const val AB_TEST_NAME = "ab_test_name"
            const val BASE_PLAN_ID = "base_plan_id"
            const val CANCELLATION_REASON = "cancellation_reason"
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
         * A missing key and a key mapped to null both leave the field null. Keys not listed in
         * Keys are ignored. For any instance p, fromMap(p.toPropertyMap()) equals p, because each
         * value comes back through the converter for its own type.
         */
        fun fromMap(payload: Map<String, Any?>): SubscriptionExpiredParams {
            // String fields take toString of any non-null value, so a number such as 123 becomes
            // the text "123" instead of being rejected.
            return SubscriptionExpiredParams(
                price = payload[Keys.PRICE].asDouble(),
                productId = payload[Keys.PRODUCT_ID]?.toString(),
                quantity = payload[Keys.QUANTITY].asInt(),
                revenue = payload[Keys.REVENUE].asDouble(),
                revenueType = payload[Keys.REVENUE_TYPE]?.toString(),
                abTestName = payload[Keys.AB_TEST_NAME]?.toString(),
                basePlanId = payload[Keys.BASE_PLAN_ID]?.toString(),
                cancellationReason = payload[Keys.CANCELLATION_REASON]?.toString(),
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
                profileTotalRevenueEur = payload[Keys.PROFILE_TOTAL_REVENUE_EUR].asDouble(),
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
         * A Number of any width is widened: a Long 3 becomes 3.0. A String is parsed: "4.99"
         * becomes 4.99, while "abc" becomes null. Any other type, such as Boolean, yields null, so
         * a bad value never throws.
         */
        private fun Any?.asDouble(): Double? = when (this) {
            null -> null
            is Number -> this.toDouble()
            is String -> this.toDoubleOrNull()
            else -> null
        }

        /**
         * Number.toInt truncates toward zero, so a Double 2.9 becomes 2. A Long outside the Int
         * range keeps only its low 32 bits. A String must be a plain integer: "2" gives 2, but
         * "2.0" gives null even though the Double 2.0 gives 2.
         */
        private fun Any?.asInt(): Int? = when (this) {
            null -> null
            is Number -> this.toInt()
            is String -> this.toIntOrNull()
            else -> null
        }
    }
}
