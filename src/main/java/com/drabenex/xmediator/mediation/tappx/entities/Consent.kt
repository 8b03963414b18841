/*
 * Reads privacy flags from the mediation parameter map into a Consent value. Along the way it
 * fills a process-wide TCF vendor id cache on the companion.
 */
package com.drabenex.xmediator.mediation.tappx.entities

private const val KEY_DO_NOT_SELL = "com_drabenex_xmediator_do_not_sell"
private const val KEY_IS_CHILD_DIRECTED = "com_weldedor_xmediator_is_child_directed"
private const val KEY_ECONOMIC_AREA = "com_drabenex_xmediator_economic_area"
private const val TCF_VENDOR_ID_KEY = "tcf_vendor_id"

data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        /**
         * Stays null until some map carries a parsable vendor id; after that later calls never
         * overwrite it.
         */
        internal var tcfVendorId: Int? = null

        fun createFrom(params: Map<String, Any?>): Consent {
            if (tcfVendorId == null) {
                tcfVendorId = getVendorId(params)
            }
            // Only real Boolean values count; a string "true" casts to null.
            val doNotSell = params[KEY_DO_NOT_SELL] as? Boolean
            val isChildDirected = params[KEY_IS_CHILD_DIRECTED] as? Boolean
            // Any value type is accepted and stringified, so a number 1 becomes "1".
            val economicArea = params[KEY_ECONOMIC_AREA]?.toString()

            return Consent(
                doNotSell = doNotSell,
                isChildDirected = isChildDirected,
                economicArea = economicArea
            )
        }

        private fun getVendorId(params: Map<String, Any?>): Int? {
            // The id must arrive as a String: "123" gives 123, while an Int 123 or "abc" gives
            // null.
            val vendorIdString = params[TCF_VENDOR_ID_KEY] as? String
            return vendorIdString?.toIntOrNull()
        }
    }
}
