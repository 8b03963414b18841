/*
 * Carries the fields of a subscription-renewal analytics event and converts them between three
 * shapes: the typed data class, a string-keyed property map and an Android Bundle. toPropertyMap
 * writes each non-null field under its constant from Keys. toBundle builds on that map and picks a
 * typed put for each value. fromMap reads a loosely typed payload back through the same Keys,
 * coercing numbers and booleans leniently. Because all three paths share Keys, renaming a key
 * changes both what is emitted and what is parsed, and an instance built with no arguments yields
 * an empty map and an empty Bundle.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import android.os.Bundle

/**
 * Strongly-typed parameters for the "Subscription Renewed" analytics event.
 * Use toPropertyMap() or toBundle() to turn them into event properties.
 */
data class SubscriptionRenewedParams(
    val priceDollar: Double? = null,                   // "$price"
    val productId: String? = null,                     // "$productId"
    val quantity: Int? = null,                         // "$quantity"
    val revenue: Double? = null,                       // "$revenue"
    val revenueType: String? = null,                   // "$revenueType"

    // Additional common fields from the event payload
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
    val vendorProductId: String? = null
) {
    // Null fields are skipped rather than written as null, which is why the map type can be
    // Map<String, Any>. buildMap keeps insertion order, so entries come out in the order of these
    // lines; for example quantity = 2 and currency = "USD" with all else null gives a two-entry
    // map with the quantity entry first.
    fun toPropertyMap(): Map<String, Any> = buildMap {
        // priceDollar and price are separate fields with separate keys ("$price" versus "price"),
        // so both can appear in one map with different values.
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

    // Gets its entries from toPropertyMap, so null fields are absent from the Bundle too, and a
    // reader gets null or its default for them. The runtime type of each value picks the typed
    // put: quantity = 3 goes through putInt and revenue = 9.99 through putDouble, while any type
    // not listed is stored as its toString text.
    fun toBundle(): Bundle {
        val b = Bundle()
        toPropertyMap().forEach { (k, v) ->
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

    // Keys and the parse helpers live in the companion, so fromMap can be called without an
    // instance and the private converters stay hidden from callers.
    companion object {
        /**
         * The single source of key names, used by toPropertyMap when writing and by fromMap when
         * reading, so a key edited here changes both directions together.
         */
        object Keys {
            /**
             * The backslash escapes Kotlin's string-template sign, so the key is the literal text
             * $price and not the value of a variable named price. These five dollar-prefixed keys
             * differ from the snake_case keys below, and PRICE_DOLLAR and PRICE are two distinct
             * keys.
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
        }

        /**
         * Missing keys and explicit null values both give a null field, so a partial payload does
         * not throw. String fields take toString of whatever is stored, so a number under currency
         * would become its text. Each field is read back with the same key and a type-matching
         * coercion, so fromMap(p.toPropertyMap()) equals p for any instance p.
         */
        fun fromMap(payload: Map<String, Any?>): SubscriptionRenewedParams {
            return SubscriptionRenewedParams(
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
                vendorProductId = payload[Keys.VENDOR_PRODUCT_ID]?.toString()
            )
        }

        private fun Any?.asDouble(): Double? = when (this) {
            is Number -> this.toDouble()
            is String -> this.toDoubleOrNull()
            else -> null
        }

        /**
         * Number.toInt truncates toward zero, so 2.9 gives 2, and a Long beyond the Int range is
         * narrowed rather than rejected. Strings must be whole integers: "2" gives 2 but "2.0"
         * gives null.
         */
        private fun Any?.asInt(): Int? = when (this) {
            is Number -> this.toInt()
            is String -> this.toIntOrNull()
            else -> null
        }

        // Accepts booleans, non-zero numbers and the strings "true" (any case) or "1"
        private fun Any?.asBoolean(): Boolean? = when (this) {
            is Boolean -> this
            is Number -> this.toInt() != 0
            is String -> this.equals("true", ignoreCase = true) || this == "1"
            else -> null
        }
    }
}
