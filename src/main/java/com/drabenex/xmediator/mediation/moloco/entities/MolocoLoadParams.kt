/*
 * Extracts the ad unit id and bid markup needed to load one ad, failing with InvalidConfiguration
 * when either is unusable.
 */
package com.drabenex.xmediator.mediation.moloco.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class MolocoLoadParams(
    val placement: String,
    val bidResponse: String
) {
    companion object {
        fun createFrom(params: Map<String, Any?>): Either<AdapterLoadError, MolocoLoadParams> {
            // Each elvis return exits at the first missing, null or non-String value, so adunit_id
            // is checked before bid_adm.
            val placementKey = params["adunit_id"] as? String ?: return invalidConfigError()
            val bidResponse = params["bid_adm"] as? String ?: return invalidConfigError()

            return MolocoLoadParams(placementKey, bidResponse).success()
        }

        private fun invalidConfigError() = AdapterLoadError.InvalidConfiguration.error()
    }
}
