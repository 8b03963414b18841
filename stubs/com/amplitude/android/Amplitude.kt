// Stand-in for the Amplitude Android SDK (not served): records nothing, sends nothing.
package com.amplitude.android

import android.content.Context

class DefaultTrackingOptions private constructor() {
    companion object {
        val ALL = DefaultTrackingOptions()
    }
}

class Configuration(val apiKey: String, val context: Context, val defaultTracking: DefaultTrackingOptions)

class Amplitude(val configuration: Configuration) {
    fun setUserId(userId: String?) = this
    fun track(eventType: String, eventProperties: Map<String, Any?>? = null) = this
}
