/*
 * Turns a loosely typed parameter map into validated stack initialization settings, returning
 * either the settings or a load error. Only a missing or non-string seller_id fails; store fields
 * stay null when absent, the whole map is handed to the consent factory, and the flags default to
 * false.
 */
package com.drabenex.xmediator.mediation.stack.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class StackInitParams(
    val sellerId: String,
    val storeUrl: String? = null,
    val storeId: String? = null,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean,
) {
    companion object {
        fun create(params: Map<String, Any?>): Either<AdapterLoadError, StackInitParams> {
            val sellerId = params["seller_id"] as? String
            val storeUrl = params["store_url"] as? String
            val storeId = params["store_id"] as? String
            val consent = Consent.createFrom(params)
            // Goes through toString, so a Boolean true and the string "true" (in any letter case)
            // both give true, while a missing key becomes "null" and gives false.
            val test = params["test"].toString().toBoolean()
            val verbose = params["verbose"].toString().toBoolean()

            return when {
                // A seller_id present with a non-string value is cast to null here too, so it
                // fails with Initialization just like a missing key.
                sellerId == null -> error(AdapterLoadError.Initialization)
                else -> success(
                    StackInitParams(
                        sellerId = sellerId,
                        storeUrl = storeUrl,
                        storeId = storeId,
                        consent = consent,
                        test = test,
                        verbose = verbose
                    )
                )
            }
        }
    }
}
