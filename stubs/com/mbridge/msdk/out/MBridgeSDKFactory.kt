// Stand-in for Mintegral (MBridge) SDK's consent calls: accepts the consent values and sends nothing.
package com.mbridge.msdk.out

import android.content.Context

object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    @JvmStatic fun getMBridgeSDK(): MBridgeSDK = sdk
}

class MBridgeSDK internal constructor() {
    /**
     * Both calls ignore their values and pass nothing on.
     */
    fun setConsentStatus(context: Context, status: Int) {}
    fun setDoNotTrackStatus(status: Boolean) {}
}
