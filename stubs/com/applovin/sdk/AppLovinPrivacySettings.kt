// Stand-in for AppLovin's privacy settings: accepts the consent values and sends nothing.
package com.applovin.sdk

import android.content.Context

object AppLovinPrivacySettings {
    @JvmStatic fun setHasUserConsent(hasUserConsent: Boolean, context: Context) {}
    @JvmStatic fun setDoNotSell(doNotSell: Boolean, context: Context) {}
}
