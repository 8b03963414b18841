/*
 * Holds the fields of a trial-started analytics event, each one optional, and converts them
 * between three forms: a typed object, a string-keyed map and an Android Bundle. fromMap builds
 * the object from a loosely typed payload and coerces numbers, strings and booleans along the way.
 * toPropertyMap emits only the non-null fields under the names held in Keys. toBundle reuses that
 * map, so both outputs share one key set and leave out the same nulls. Keys is the single place
 * that ties each field to its wire name, so fromMap and toPropertyMap must use the same constant
 * for each field.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import android.os.Bundle

/**
 * Immutable holder for one event. Every property defaults to null, so a caller can name only the
 * fields it knows, and the rest stay out of both the map and the Bundle. As a data class, its
 * equals and copy cover all the listed properties.
 */
data class TrialStartedParams(
    val price: Double? = null,
    val productId: String? = null,
    val quantity: Int? = null,
    val revenue: Double? = null,
    val revenueType: String? = null,
    val abTestName: String? = null,
    val basePlanId: String? = null,
    val cohortName: String? = null,
    val consecutivePayments: Int? = null,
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
    val rateAfterFirstYear: Boolean? = null,
    val store: String? = null,
    val storeCountry: String? = null,
    val storeOfferCategory: String? = null,
    val storeOfferDiscountType: String? = null,
    val subscriptionExpiresAt: String? = null,
    val transactionId: String? = null,
    val trialPeriod: String? = null,
    val variationId: String? = null,
    val vendorProductId: String? = null
) {

    /**
     * Builds the map by checking each property in turn and inserting it only when it is non-null,
     * so an all-default instance yields an empty map. mutableMapOf keeps insertion order, so
     * iteration follows the order of the steps below. Values keep their Kotlin types (Double, Int,
     * Boolean, String), and fromMap reads those types back unchanged, so toPropertyMap followed by
     * fromMap gives an equal instance.
     */
    fun toPropertyMap(): Map<String, Any> {
        val properties = mutableMapOf<String, Any>()

        // Each key constant is distinct, so no step overwrites an earlier one. A new field needs
        // its own step here and a matching step in fromMap, or it will not survive the round trip.
        price?.let { properties[Keys.PRICE] = it }
        productId?.let { properties[Keys.PRODUCT_ID] = it }
        quantity?.let { properties[Keys.QUANTITY] = it }
        revenue?.let { properties[Keys.REVENUE] = it }
        revenueType?.let { properties[Keys.REVENUE_TYPE] = it }
        abTestName?.let { properties[Keys.AB_TEST_NAME] = it }
        basePlanId?.let { properties[Keys.BASE_PLAN_ID] = it }
        cohortName?.let { properties[Keys.COHORT_NAME] = it }
        consecutivePayments?.let { properties[Keys.CONSECUTIVE_PAYMENTS] = it }
        developerId?.let { properties[Keys.DEVELOPER_ID] = it }
        environment?.let { properties[Keys.ENVIRONMENT] = it }
        eventDatetime?.let { properties[Keys.EVENT_DATETIME] = it }
        originalPurchaseDate?.let { properties[Keys.ORIGINAL_PURCHASE_DATE] = it }
        originalTransactionId?.let { properties[Keys.ORIGINAL_TRANSACTION_ID] = it }
        paywallName?.let { properties[Keys.PAYWALL_NAME] = it }
        paywallRevision?.let { properties[Keys.PAYWALL_REVISION] = it }
        profileCountry?.let { properties[Keys.PROFILE_COUNTRY] = it }
        profileEventId?.let { properties[Keys.PROFILE_EVENT_ID] = it }
        profileId?.let { properties[Keys.PROFILE_ID] = it }
        profileIpAddress?.let { properties[Keys.PROFILE_IP_ADDRESS] = it }
        profileTotalRevenueEur?.let { properties[Keys.PROFILE_TOTAL_REVENUE_EUR] = it }
        purchaseDate?.let { properties[Keys.PURCHASE_DATE] = it }
        rateAfterFirstYear?.let { properties[Keys.RATE_AFTER_FIRST_YEAR] = it }
        store?.let { properties[Keys.STORE] = it }
        storeCountry?.let { properties[Keys.STORE_COUNTRY] = it }
        storeOfferCategory?.let { properties[Keys.STORE_OFFER_CATEGORY] = it }
        storeOfferDiscountType?.let { properties[Keys.STORE_OFFER_DISCOUNT_TYPE] = it }
        subscriptionExpiresAt?.let { properties[Keys.SUBSCRIPTION_EXPIRES_AT] = it }
        transactionId?.let { properties[Keys.TRANSACTION_ID] = it }
        trialPeriod?.let { properties[Keys.TRIAL_PERIOD] = it }
        variationId?.let { properties[Keys.VARIATION_ID] = it }
        vendorProductId?.let { properties[Keys.VENDOR_PRODUCT_ID] = it }

        return properties
    }

    /**
     * Copies the property map into a fresh Bundle and chooses the typed put for each value's
     * runtime type, so a reader can call getDouble, getInt, getBoolean or getString with the same
     * key. Null fields are absent, so the primitive getters return their defaults (0.0, 0, false)
     * for them rather than signalling absence; check containsKey when absence matters.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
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
    }

    companion object {
        /**
         * Create TrialStartedParams from map
         */
        fun fromMap(payload: Map<String, Any?>): TrialStartedParams {
            // Each field reads its key, and a missing key or a null value gives null. Text fields
            // take toString of whatever is stored, so a number 42 becomes "42". Keys not listed
            // here are ignored.
            return TrialStartedParams(
                price = payload[Keys.PRICE]?.let { 
                    // A Number of any kind is converted to Double. A String is parsed, so "9.99"
                    // gives 9.99 and "abc" gives null rather than an exception. Any other type
                    // gives null. The same rule repeats for revenue and profileTotalRevenueEur.
                    when (it) {
                        is Number -> it.toDouble()
                        is String -> it.toDoubleOrNull()
                        else -> null
                    }
                },
                productId = payload[Keys.PRODUCT_ID]?.toString(),
                quantity = payload[Keys.QUANTITY]?.let {
                    // Number.toInt truncates toward zero, so 3.9 becomes 3. A string must hold a
                    // whole number: "3" gives 3, but "3.0" gives null. consecutivePayments uses
                    // the same rule.
                    when (it) {
                        is Number -> it.toInt()
                        is String -> it.toIntOrNull()
                        else -> null
                    }
                },
                revenue = payload[Keys.REVENUE]?.let { 
                    when (it) {
                        is Number -> it.toDouble()
                        is String -> it.toDoubleOrNull()
                        else -> null
                    }
                },
                revenueType = payload[Keys.REVENUE_TYPE]?.toString(),
                abTestName = payload[Keys.AB_TEST_NAME]?.toString(),
                basePlanId = payload[Keys.BASE_PLAN_ID]?.toString(),
                cohortName = payload[Keys.COHORT_NAME]?.toString(),
                consecutivePayments = payload[Keys.CONSECUTIVE_PAYMENTS]?.let {
                    when (it) {
                        is Number -> it.toInt()
                        is String -> it.toIntOrNull()
                        else -> null
                    }
                },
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
                profileTotalRevenueEur = payload[Keys.PROFILE_TOTAL_REVENUE_EUR]?.let { 
                    when (it) {
                        is Number -> it.toDouble()
                        is String -> it.toDoubleOrNull()
                        else -> null
                    }
                },
                purchaseDate = payload[Keys.PURCHASE_DATE]?.toString(),
                rateAfterFirstYear = payload[Keys.RATE_AFTER_FIRST_YEAR]?.let { 
                    // A string counts as true when it is "true" in any case or exactly "1". Any
                    // other string, such as "yes" or "0", gives false, not null. Numbers are
                    // truncated with toInt first, so 0.5 gives false and 2 gives true.
                    when (it) {
                        is Boolean -> it
                        is String -> it.equals("true", ignoreCase = true) || it == "1"
                        is Number -> it.toInt() != 0
                        else -> null
                    }
                },
                store = payload[Keys.STORE]?.toString(),
                storeCountry = payload[Keys.STORE_COUNTRY]?.toString(),
                storeOfferCategory = payload[Keys.STORE_OFFER_CATEGORY]?.toString(),
                storeOfferDiscountType = payload[Keys.STORE_OFFER_DISCOUNT_TYPE]?.toString(),
                subscriptionExpiresAt = payload[Keys.SUBSCRIPTION_EXPIRES_AT]?.toString(),
                transactionId = payload[Keys.TRANSACTION_ID]?.toString(),
                trialPeriod = payload[Keys.TRIAL_PERIOD]?.toString(),
                variationId = payload[Keys.VARIATION_ID]?.toString(),
                vendorProductId = payload[Keys.VENDOR_PRODUCT_ID]?.toString()
            )
        }

        /**
         * Wire names shared by toPropertyMap, toBundle and fromMap. The first five are built as
         * "$" plus a name, so the dollar sign stays a literal character instead of opening a
         * string template; PRICE is the text $price. Concatenating two constants still gives a
         * compile-time constant, so const val holds.
         */
        object Keys {
            /** Payment price/amount */
            const val PRICE = "$" + "price"

            /** Product ID */
            const val PRODUCT_ID = "$" + "productId"

            /** Number of billed units */
            const val QUANTITY = "$" + "quantity"

            /** Revenue amount from the payment */
            const val REVENUE = "$" + "revenue"

            /** Type of the revenue event */
            const val REVENUE_TYPE = "$" + "revenueType"

            /** Name of the A/B test */
            const val AB_TEST_NAME = "ab_test_name"

            /** Base plan ID of the product */
            const val BASE_PLAN_ID = "base_plan_id"

            /** Name of the cohort the user belongs to */
            const val COHORT_NAME = "cohort_name"

            /** Number of consecutive payments */
            const val CONSECUTIVE_PAYMENTS = "consecutive_payments"

            /** Developer ID */
            const val DEVELOPER_ID = "developer_id"

            /** Environment in which the event took place */
            const val ENVIRONMENT = "environment"

            /** Event date and time */
            const val EVENT_DATETIME = "event_datetime"

            /** Original purchase date */
            const val ORIGINAL_PURCHASE_DATE = "original_purchase_date"

            /** ID of the original purchase */
            const val ORIGINAL_TRANSACTION_ID = "original_transaction_id"

            /** Name of the paywall */
            const val PAYWALL_NAME = "paywall_name"

            /** Revision of the paywall */
            const val PAYWALL_REVISION = "paywall_revision"

            /** User's profile country */
            const val PROFILE_COUNTRY = "profile_country"

            /** User's profile event ID */
            const val PROFILE_EVENT_ID = "profile_event_id"

            /** User's profile ID */
            const val PROFILE_ID = "profile_id"

            /** User's IP address */
            const val PROFILE_IP_ADDRESS = "profile_ip_address"

            /** User's total revenue in EUR */
            const val PROFILE_TOTAL_REVENUE_EUR = "profile_total_revenue_eur"

            /** Payment date */
            const val PURCHASE_DATE = "purchase_date"

            /** Rate after the first subscription year */
            const val RATE_AFTER_FIRST_YEAR = "rate_after_first_year"

            /** Payment store */
            const val STORE = "store"

            /** User's store country */
            const val STORE_COUNTRY = "store_country"

            /** Discount category */
            const val STORE_OFFER_CATEGORY = "store_offer_category"

            /** Type of discount applied */
            const val STORE_OFFER_DISCOUNT_TYPE = "store_offer_discount_type"

            /** Subscription expiry date */
            const val SUBSCRIPTION_EXPIRES_AT = "subscription_expires_at"

            /** Payment transaction ID */
            const val TRANSACTION_ID = "transaction_id"

            /** Free trial period */
            const val TRIAL_PERIOD = "trial_period"

            /** Variation ID */
            const val VARIATION_ID = "variation_id"

            /** Vendor ID of the product */
            const val VENDOR_PRODUCT_ID = "vendor_product_id"
        }
    }
}
