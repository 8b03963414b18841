// Stand-in for the Datadog Android SDK core (not served): records nothing, sends nothing.
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent

enum class DatadogSite { US1, EU1 }

object Datadog {
    @JvmStatic fun setVerbosity(level: Int) {}
    @JvmStatic fun initialize(context: Context, configuration: Configuration, trackingConsent: TrackingConsent) = Unit
    @JvmStatic fun setUserInfo(id: String?) {}
}
