// Stand-in for Datadog RUM (not served): records nothing, sends nothing.
package com.datadog.android.rum

import com.datadog.android.rum.tracking.FragmentViewTrackingStrategy

object Rum {
    /**
     * Empty here; in Datadog's SDK this starts RUM tracking.
     */
    @JvmStatic fun enable(configuration: RumConfiguration) {}
}

class RumConfiguration private constructor() {
    class Builder(applicationId: String) {
        fun trackUserInteractions() = this
        fun trackLongTasks(longTaskThresholdMs: Long) = this
        fun setSessionSampleRate(sampleRate: Float) = this
        fun useViewTrackingStrategy(strategy: FragmentViewTrackingStrategy) = this
        fun build() = RumConfiguration()
    }
}
