/*
 * Checks the string map for a Tappx load and builds TappxLoadParams, failing with
 * InvalidConfiguration when app_key is missing or blank.
 */
package com.drabenex.xmediator.mediation.tappx.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class TappxLoadParams(
    val appKey: String,
    val endpoint: String?,
    val test: Boolean,
    val consent: Consent
) {

    companion object {
        fun createFrom(params: Map<String, String>): Either<AdapterLoadError, TappxLoadParams> {
            val appKey = params["app_key"]
            val endpoint = params["endpoint"]
            // Exact, case-sensitive match: "TRUE" or "1" leave test ads off.
            val test = params["test"] == "true"
            // Runs before the app_key check, so even a failing parse can fill the shared vendor id
            // cache.
            val consent = Consent.createFrom(params)

            return when {
                // Also rejects whitespace-only keys such as "  ".
                appKey.isNullOrBlank() -> error(AdapterLoadError.InvalidConfiguration)
                else -> success(
                    TappxLoadParams(
                        appKey = appKey,
                        endpoint = endpoint,
                        test = test,
                        consent = consent
                    )
                )
            }
        }
    }
}
