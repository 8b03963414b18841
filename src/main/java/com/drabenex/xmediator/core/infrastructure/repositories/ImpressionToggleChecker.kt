/*
 * Decides whether an adapter's own SDK impression is on for one ad format by reading three toggles
 * whose keys are built from the format and the adapter name lowercased with the English locale.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.util.Locale

internal fun isSdkImpressionEnabled(
    toggles: XMediatorToggles,
    adapterName: String,
    adFormat: String
): Boolean {

    val adapter = adapterName.lowercase(Locale.ENGLISH)

    val allNetworksEnabledKey = "xmediator_all_networks_sdk_${adFormat}_impression_enabled"
    val allNetworksEnabled = toggles.isEnabled(allNetworksEnabledKey)

    val enabledKey = "xmediator_${adapter}_sdk_${adFormat}_impression_enabled"
    val enabled = toggles.isEnabled(enabledKey)

    val disabledKey = "xmediator_${adapter}_sdk_${adFormat}_impression_disabled"
    val disabled = toggles.isEnabled(disabledKey)

    // A per-adapter disabled toggle overrides both enabled toggles, so all-networks enabled plus
    // adapter disabled gives false, while either enabled toggle alone with no disabled toggle
    // gives true.
    return (allNetworksEnabled || enabled) && !disabled
}
