// Stand-in for Vungle's privacy settings: accepts the consent values and sends nothing.
package com.vungle.ads

object VunglePrivacySettings {
    @JvmStatic fun setGDPRStatus(optIn: Boolean, consentMessageVersion: String?) {}
    @JvmStatic fun setCCPAStatus(optIn: Boolean) {}
}
