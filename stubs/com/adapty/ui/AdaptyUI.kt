// Stand-in for AdaptyUI view configuration and actions (Adapty UI SDK is not served).
package com.adapty.ui

import android.os.Handler
import android.os.Looper
import com.adapty.models.AdaptyPaywall
import com.adapty.utils.AdaptyResult
import com.adapty.utils.TimeInterval

object AdaptyUI {
    class LocalizedViewConfiguration(val paywall: AdaptyPaywall)

    sealed class Action {
        object Close : Action()
        class OpenUrl(val url: String) : Action()
        class Custom(val customId: String) : Action()
    }

    fun getViewConfiguration(
        paywall: AdaptyPaywall,
        loadTimeout: TimeInterval,
        callback: (AdaptyResult<LocalizedViewConfiguration>) -> Unit,
    ) {
        // Always succeeds here and ignores the timeout. The SDK fetches the configuration and can
        // fail.
        Handler(Looper.getMainLooper()).post { callback(AdaptyResult.Success(LocalizedViewConfiguration(paywall))) }
    }
}

class AdaptyPaywallInsets private constructor(val top: Int, val bottom: Int) {
    companion object {
        val NONE = AdaptyPaywallInsets(0, 0)
        fun vertical(top: Int, bottom: Int) = AdaptyPaywallInsets(top, bottom)
    }
}
