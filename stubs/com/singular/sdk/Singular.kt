// Stand-in for the Singular SDK (not served): records nothing, sends nothing.
package com.singular.sdk

import android.content.Context
import org.json.JSONObject

class SingularConfig(val apiKey: String, val secret: String) {
    fun withLoggingEnabled() = this
}

class SingularAdData(val adPlatform: String, val currency: String, val revenue: Double)

object Singular {
    @JvmStatic fun init(context: Context, config: SingularConfig): Boolean = true
    @JvmStatic fun setCustomUserId(customUserId: String) {}
    /**
     * Sends nothing and always returns true, unlike the real SDK, which sends the event.
     */
    @JvmStatic fun eventJSON(name: String, args: JSONObject): Boolean = true
    @JvmStatic fun adRevenue(data: SingularAdData) {}
}
