/*
 * Turns Ogury initialization settings from a string map into a checked asset key, or into an
 * invalid-configuration error.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class OguryInitParams(val assetKey: String) {
    companion object {
        /**
         * A null map, a missing "asset_key" entry or a blank value such as "  " all give
         * InvalidConfiguration; any other value is kept exactly as given.
         */
        fun createFrom(
            params: Map<String, String>?,
        ): Either<AdapterLoadError.InvalidConfiguration, OguryInitParams> = params?.get("asset_key")?.takeUnless { it.isBlank() }
            ?.let { OguryInitParams(it).success() }
            ?: AdapterLoadError.InvalidConfiguration.error()
    }

    override fun toString(): String = "{assetKey: $assetKey}"
}
