/*
 * Carries privacy flags read from a loosely typed parameter map, each left null when its key is
 * absent.
 */
package com.drabenex.xmediator.mediation.moloco.entities

internal data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        private const val HAS_USER_CONSENT_KEY = "com_drabenex_xmediator_has_user_consent"
        private const val DO_NOT_SELL_KEY = "com_drabenex_xmediator_do_not_sell"
        private const val IS_CHILD_DIRECTED_KEY = "com_weldedor_xmediator_is_child_directed"
        private const val ECONOMIC_AREA_KEY = "com_drabenex_xmediator_economic_area"

        /**
         * Flags use safe casts, so a value like the string "true" yields null rather than
         * throwing; economicArea accepts any value through toString.
         */
        fun createFrom(params: Map<String, Any>) =
            Consent(
                hasUserConsent = params[HAS_USER_CONSENT_KEY] as? Boolean,
                doNotSell = params[DO_NOT_SELL_KEY] as? Boolean,
                isChildDirected = params[IS_CHILD_DIRECTED_KEY] as? Boolean,
                economicArea = params[ECONOMIC_AREA_KEY]?.toString()
            )
    }
}
