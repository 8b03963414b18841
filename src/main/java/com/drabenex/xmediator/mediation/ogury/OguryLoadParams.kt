/*
 * Turns Ogury load settings from a string map into an ad unit id and a test flag, or into an
 * invalid-configuration error.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class OguryLoadParams(val adunitId: String, val test: Boolean) {
    companion object {
        fun createFrom(params: Map<String, String>): Either<AdapterLoadError.InvalidConfiguration, OguryLoadParams> {
            val adunitId = params["adunit_id"]
            // A missing "test" entry counts as false; toBoolean accepts only "true", in any case,
            // so "yes" or "1" also give false.
            val isTest: Boolean = (params["test"] ?: "false").toBoolean()
            return adunitId?.takeUnless { it.isBlank() }
                ?.let { OguryLoadParams(adunitId = it, test = isTest).success() }
                ?: AdapterLoadError.InvalidConfiguration.error()
        }
    }
}
