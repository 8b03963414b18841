package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.core.TimeProvider
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Holds mutable counters and delays of an ad's lifecycle. [AdLifecycleTracker] reads them
 * to build an [AdSnapshot] for event tracking.
 */
internal class AdTimingState(
    private val timeProvider: TimeProvider = DependencyContainer.timeProvider.value
) {
    /**
     * Fixed once, at construction, from monotonic time read as milliseconds, so wall-clock changes
     * do not shift it.
     */
    val createdAt: Duration = timeProvider.getMonotonicTime().toDuration(DurationUnit.MILLISECONDS)

    /**
     * Null until a delay has been measured.
     */
    var loadDelay: Duration? = null
    var showDelay: Duration? = null
    var loadCount: Int = 0
    var showCount: Int = 0
    var errorCount: Int = 0
}
