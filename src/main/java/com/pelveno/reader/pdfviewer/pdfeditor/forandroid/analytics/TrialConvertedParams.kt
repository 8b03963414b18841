/*
 * Holds the optional properties of a trial-converted analytics event as nullable fields and
 * converts them to and from a string-keyed map and an Android Bundle. toPropertyMap leaves out
 * every null field, and toBundle builds on that map, so both outputs hold only the properties that
 * are set. fromMap goes the other way: it converts each raw value with lenient helpers, which turn
 * missing, wrongly typed or unparseable input into null instead of throwing. Keys is the one table
 * of property names used in both directions, so changing a constant renames the property on write
 * and on read alike.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import android.os.Bundle

/**
 * Properties payload for the trial-converted analytics event.
 *
 * Keys in [Keys] mirror the property keys exactly, so `properties[...]`
 * stays type-safe and typo-resistant: use `TrialConvertedParams.Companion.Keys.PRODUCT_ID`
 * instead of the bare string `"\$productId"`.
 */
data class TrialConvertedParams(
    val priceDollar: Double? = null,
    val productId: String? = null,
    val quantity: Int? = null,
    val revenue: Double? = null,
    val revenueType: String? = null,
    val abTestName: String? = null,
    val basePlanId: String? = null,
    val cohortName: String? = null,
    val consecutivePayments: Int? = null,
    val currency: String? = null,
    val developerId: String? = null,
    val environment: String? = null,
    val eventDatetime: String? = null,
    val netRevenueLocal: Double? = null,
    val netRevenueEur: Double? = null,
    val originalPurchaseDate: String? = null,
    val originalTransactionId: String? = null,
    val paywallName: String? = null,
    val paywallRevision: String? = null,
    val priceLocal: Double? = null,
    val price: Double? = null,
    val proceedsLocal: Double? = null,
    val proceedsEur: Double? = null,
    val profileCountry: String? = null,
    val profileEventId: String? = null,
    val profileId: String? = null,
    val profileIpAddress: String? = null,
    val profileTotalRevenueEur: Double? = null,
    val purchaseDate: String? = null,
    val rateAfterFirstYear: Boolean? = null,
    val store: String? = null,
    val storeCountry: String? = null,
    val subscriptionExpiresAt: String? = null,
    val taxAmountLocal: Double? = null,
    val taxAmountEur: Double? = null,
    val transactionId: String? = null,
    val variationId: String? = null,
    val vendorProductId: String? = null,
) {
    /**
     * Each non-null field is put under its Keys constant in declaration order, and buildMap keeps
     * that insertion order. For example, TrialConvertedParams(productId = "p1", quantity = 2)
     * gives {"$productId"="p1", "$quantity"=2}, and an all-null instance gives an empty map.
     * Values keep their Kotlin types (Double, Int, String, Boolean), which lets toBundle choose
     * typed puts and lets fromMap read the same object back.
     */
    fun toPropertyMap(): Map<String, Any> = buildMap {
        // priceDollar and price are separate fields written under different keys ("$price" and
        // "price"). Setting both produces two entries, not one.
        priceDollar?.let { put(Keys.PRICE_DOLLAR, it) }
        productId?.let { put(Keys.PRODUCT_ID, it) }
        quantity?.let { put(Keys.QUANTITY, it) }
        revenue?.let { put(Keys.REVENUE, it) }
        revenueType?.let { put(Keys.REVENUE_TYPE, it) }
        abTestName?.let { put(Keys.AB_TEST_NAME, it) }
        basePlanId?.let { put(Keys.BASE_PLAN_ID, it) }
        cohortName?.let { put(Keys.COHORT_NAME, it) }
        // consecutivePayments and quantity are the only Int fields, so these are the only entries
        // that reach putInt in toBundle.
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
        // rateAfterFirstYear is the only Boolean field. It is stored as a Boolean and reaches the
        // Bundle through putBoolean.
        rateAfterFirstYear?.let { put(Keys.RATE_AFTER_FIRST_YEAR, it) }
        store?.let { put(Keys.STORE, it) }
        storeCountry?.let { put(Keys.STORE_COUNTRY, it) }
        subscriptionExpiresAt?.let { put(Keys.SUBSCRIPTION_EXPIRES_AT, it) }
        taxAmountLocal?.let { put(Keys.TAX_AMOUNT_LOCAL, it) }
        taxAmountEur?.let { put(Keys.TAX_AMOUNT_EUR, it) }
        transactionId?.let { put(Keys.TRANSACTION_ID, it) }
        variationId?.let { put(Keys.VARIATION_ID, it) }
        vendorProductId?.let { put(Keys.VENDOR_PRODUCT_ID, it) }
    }

    /**
     * Goes through toPropertyMap so the Bundle gets exactly the same key strings and omits the
     * same null fields. An all-null instance yields an empty Bundle.
     */
    fun toBundle(): Bundle = Bundle().apply {
        // Each field has type String, Int, Double or Boolean, so every current entry takes one of
        // those four branches. The Long, Float and toString branches match none of the declared
        // field types.
        toPropertyMap().forEach { (key, value) ->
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

    companion object {
        object Keys {
            /**
             * The first five keys begin with a literal dollar sign, written as \$ because a bare $
             * starts a string template in Kotlin. Removing the backslash would stop the literal
             * from compiling, or change the key.
             */
            const val PRICE_DOLLAR = "\$price"
            const val PRODUCT_ID = "\$productId"
            const val QUANTITY = "\$quantity"
            const val REVENUE = "\$revenue"
            const val REVENUE_TYPE = "\$revenueType"
            /**
             * From here on, each key is the snake_case form of its field name without a leading
             * dollar sign.
             */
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
        }

        /**
         * An absent key and a key mapped to null both leave the field null, and keys not listed in
         * Keys are ignored. String fields take toString of whatever value is present, so the
         * number 42 under "store" becomes "42". Numeric and boolean fields go through the helpers
         * below. Because toPropertyMap keeps the field types, fromMap(p.toPropertyMap()) equals p
         * for any instance p.
         */
        fun fromMap(payload: Map<String, Any?>): TrialConvertedParams = TrialConvertedParams(
            priceDollar = payload[Keys.PRICE_DOLLAR].asDouble(),
            productId = payload[Keys.PRODUCT_ID]?.toString(),
            quantity = payload[Keys.QUANTITY].asInt(),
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
        )

        private fun Any?.asDouble(): Double? = when (this) {
            null -> null
            is Number -> toDouble()
            is String -> toDoubleOrNull()
            else -> null
        }

        /**
         * Number.toInt truncates toward zero, so 2.9 gives 2 and -2.9 gives -2. A String must be a
         * whole number to parse: "2" gives 2, but "2.5" gives null, not 2.
         */
        private fun Any?.asInt(): Int? = when (this) {
            null -> null
            is Number -> toInt()
            is String -> toIntOrNull()
            else -> null
        }

        /**
         * A Number counts as true when its toInt is non-zero. Since toInt runs first, 0.5
         * truncates to 0 and gives false.
         */
        private fun Any?.asBoolean(): Boolean? = when (this) {
            // A String is true only for "true" in any case or for exactly "1". Every other string,
            // such as "yes" or "0", gives false, not null, so a present string never leaves the
            // field unset.
            null -> null
            is Boolean -> this
            is Number -> toInt() != 0
            is String -> equals("true", ignoreCase = true) || this == "1"
            else -> null
        }
    }
}
