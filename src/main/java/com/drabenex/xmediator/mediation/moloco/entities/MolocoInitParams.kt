/*
 * Builds the validated settings an SDK initialization needs from a raw parameter map, returning an
 * Either so callers get AdapterLoadError.Initialization instead of an exception. Consent is parsed
 * alongside but never causes failure.
 */
package com.drabenex.xmediator.mediation.moloco.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class MolocoInitParams(
    val appKey: String,
    val name: String,
    val version: String,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean,
) {
    companion object {
        private const val APP_KEY = "app_key"
        private const val NAME = "bid_mediation_name"
        private const val VERSION = "bid_mediation_version"
        private const val TEST = "test"
        private const val VERBOSE = "verbose"

        fun create(params: Map<String, Any>): Either<AdapterLoadError, MolocoInitParams> {
            val appKey = params[APP_KEY] as? String
            val name = params[NAME] as? String
            val version = params[VERSION] as? String
            // Any value is stringified first, so Boolean true and the string "TRUE" both give
            // true, while a missing key becomes "null" and so false.
            val test = params[TEST].toString().toBoolean()
            val verbose = params[VERBOSE].toString().toBoolean()
            val consent = Consent.createFrom(params)

            // Only the three string fields are required; a missing or non-String one fails the
            // whole result.
            return if (appKey != null && name != null && version != null){
                MolocoInitParams(
                    appKey = appKey,
                    name = name,
                    version = version,
                    consent = consent,
                    test = test,
                    verbose = verbose,
                ).success()
            } else {
                AdapterLoadError.Initialization.error()
            }
        }
    }
}
