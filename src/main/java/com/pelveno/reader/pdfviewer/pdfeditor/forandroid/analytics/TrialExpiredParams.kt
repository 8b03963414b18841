/*
 * Holds the optional fields of one analytics event and converts them between three forms: a
 * loosely typed input map, a property map and an Android Bundle. fromMap reads each field from the
 * payload by its key in Keys, coercing the numeric ones and stringifying the rest. toPropertyMap
 * writes the non-null fields back under the same keys. toBundle builds on toPropertyMap. Because
 * reading and writing share Keys, the two directions stay in step and no other state is shared.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import android.os.Bundle

/**
 * Every field is nullable and defaults to null, so any subset can be built by name. As a data
 * class, equals, hashCode and copy cover all thirty fields.
 */
data class TrialExpiredParams(
    val price: Double? = null,
    val productId: String? = null,
    val quantity: Int? = null,
    val revenue: Double? = null,
    val revenueType: String? = null,
    
    // A/B testing information
    val abTestName: String? = null,
    val basePlanId: String? = null,
    
    val cancellationReason: String? = null,
    
    // Cohort information
    val cohortName: String? = null,
    
    // Currency information
    val currency: String? = null,
    
    val developerId: String? = null,
    val environment: String? = null,
    
    val eventDatetime: String? = null,
    val originalPurchaseDate: String? = null,
    val originalTransactionId: String? = null,
    
    // Paywall information
    val paywallName: String? = null,
    val paywallRevision: String? = null,
    
    // Profile information
    val profileCountry: String? = null,
    val profileEventId: String? = null,
    val profileId: String? = null,
    val profileIpAddress: String? = null,
    val profileTotalRevenueEur: Double? = null,
    
    // Purchase information
    val purchaseDate: String? = null,
    val store: String? = null,
    val storeCountry: String? = null,
    val subscriptionExpiresAt: String? = null,
    val transactionId: String? = null,
    val trialPeriod: String? = null,
    
    val variationId: String? = null,
    val vendorProductId: String? = null
) {
    /**
     * Keys is the single source of key strings for both fromMap and toPropertyMap, so changing a
     * constant changes how that field is both read and written.
     */
    companion object {
        // Keys for property names
        object Keys {
            /**
             * The backslash stops Kotlin from reading $price as a string template, so the key text
             * itself starts with a dollar sign. The next four keys are built the same way.
             */
            const val PRICE = "\$price"
            const val PRODUCT_ID = "\$productId"
            const val QUANTITY = "\$quantity"
            const val REVENUE = "\$revenue"
            const val REVENUE_TYPE = "\$revenueType"
            /**
             * From here the keys are snake_case. Map lookups are exact and case-sensitive, so a
             * payload key that differs in spelling or case leaves its field null.
             */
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
            const val TRIAL_PERIOD = "trial_period"
            const val VARIATION_ID = "variation_id"
            const val VENDOR_PRODUCT_ID = "vendor_product_id"
        }
        
        /**
         * Creates TrialExpiredParams from a Map
         */
        fun fromMap(payload: Map<String, Any?>): TrialExpiredParams {
            // A missing key and a key mapped to null both give a null field. String fields call
            // toString on any value type, so an Int 42 under productId becomes "42". The Double
            // fields go through asDouble, which accepts any Number or a numeric String: "4.99"
            // gives 4.99, while "abc" or a Boolean gives null.
            return TrialExpiredParams(
                price = payload[Keys.PRICE]?.asDouble(),
                productId = payload[Keys.PRODUCT_ID]?.toString(),
                quantity = payload[Keys.QUANTITY]?.asInt(),
                revenue = payload[Keys.REVENUE]?.asDouble(),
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
                profileTotalRevenueEur = payload[Keys.PROFILE_TOTAL_REVENUE_EUR]?.asDouble(),
                purchaseDate = payload[Keys.PURCHASE_DATE]?.toString(),
                store = payload[Keys.STORE]?.toString(),
                storeCountry = payload[Keys.STORE_COUNTRY]?.toString(),
                subscriptionExpiresAt = payload[Keys.SUBSCRIPTION_EXPIRES_AT]?.toString(),
                transactionId = payload[Keys.TRANSACTION_ID]?.toString(),
                trialPeriod = payload[Keys.TRIAL_PERIOD]?.toString(),
                variationId = payload[Keys.VARIATION_ID]?.toString(),
                vendorProductId = payload[Keys.VENDOR_PRODUCT_ID]?.toString()
            )
        }
        
        // Helper functions for type conversion
        private fun Any.asDouble(): Double? = when (this) {
            is Number -> this.toDouble()
            is String -> this.toDoubleOrNull()
            else -> null
        }
        
        /**
         * A Number is converted with toInt, so 2.7 truncates to 2 and a Long beyond the Int range
         * keeps only its low 32 bits. A String must parse as a whole integer: "3" gives 3, but
         * "3.0" gives null.
         */
        private fun Any.asInt(): Int? = when (this) {
            is Number -> this.toInt()
            is String -> this.toIntOrNull()
            else -> null
        }
    }
    
    /**
     * Converts the parameters to a read-only Map, skipping null values
     */
    fun toPropertyMap(): Map<String, Any> = buildMap {
        // Inside buildMap, this is the mutable builder map. The alias only names it for the
        // assignments below, and the finished map is returned once the block ends.
        val properties = this
        
        // Each ?.let writes an entry only when the field is non-null, so absent values have no key
        // at all. An instance with only price = 4.99 yields a one-entry map, and an all-null
        // instance yields an empty map.
        price?.let { properties[Keys.PRICE] = it }
        productId?.let { properties[Keys.PRODUCT_ID] = it }
        quantity?.let { properties[Keys.QUANTITY] = it }
        revenue?.let { properties[Keys.REVENUE] = it }
        revenueType?.let { properties[Keys.REVENUE_TYPE] = it }
        abTestName?.let { properties[Keys.AB_TEST_NAME] = it }
        basePlanId?.let { properties[Keys.BASE_PLAN_ID] = it }
        cancellationReason?.let { properties[Keys.CANCELLATION_REASON] = it }
        cohortName?.let { properties[Keys.COHORT_NAME] = it }
        currency?.let { properties[Keys.CURRENCY] = it }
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
        // This field stays a Double, like price and revenue, and quantity stays an Int. Only the
        // values' own types reach toBundle.
        profileTotalRevenueEur?.let { properties[Keys.PROFILE_TOTAL_REVENUE_EUR] = it }
        purchaseDate?.let { properties[Keys.PURCHASE_DATE] = it }
        store?.let { properties[Keys.STORE] = it }
        storeCountry?.let { properties[Keys.STORE_COUNTRY] = it }
        subscriptionExpiresAt?.let { properties[Keys.SUBSCRIPTION_EXPIRES_AT] = it }
        transactionId?.let { properties[Keys.TRANSACTION_ID] = it }
        trialPeriod?.let { properties[Keys.TRIAL_PERIOD] = it }
        variationId?.let { properties[Keys.VARIATION_ID] = it }
        // Feeding this map back into fromMap gives an instance equal to this one. Every String is
        // read back by toString and every Double or Int passes unchanged through asDouble or
        // asInt.
        vendorProductId?.let { properties[Keys.VENDOR_PRODUCT_ID] = it }
    }
    
    /**
     * Converts the parameters to a Bundle
     */
    fun toBundle(): Bundle {
        // A new Bundle is created on each call, so callers may change the result without affecting
        // later calls.
        val bundle = Bundle()
        
        // Going through toPropertyMap means null fields never become Bundle entries. With the
        // present fields, values arrive as String, Int or Double: quantity 3 goes through putInt
        // and price 4.99 through putDouble, while any other type would be stored as its toString
        // text.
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
        
        // The Bundle carries the same keys as toPropertyMap, with the numeric fields kept as typed
        // numbers rather than text.
        return bundle
    }
}
