/*
 * Measures the timing of one shown ad and reports its impression, close and show-error events. A
 * caller sets startTime, then calls onAdDisplayed, which derives the load latency and stamps the
 * show and impression start times. trackImpression, trackClosed and trackShowError read that
 * shared state. Each of them looks up the waterfall result using the impression info stored by the
 * last trackImpression call. They then pass events to AdNotifierService and launch stats work in
 * the AdsEventsTracker coroutine scope.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.TimeProvider2
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResultProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.launch
import java.util.UUID

internal class AdLifecycleTracker(
    private val adType: AdType,
    private val waterfallResultProvider: WaterfallResultProvider,
    private val notifierService: AdNotifierService,
    private val timeProvider: TimeProvider2,
    private val timingState: AdTimingState?,
    private val adsEventsTracker: AdsEventsTracker,
    private val loadedAdObjectTracker: LoadedAdObjectTracker
) {
    /**
     * Time from startTime to onAdDisplayed; stays 0 when startTime was null at display.
     */
    private var loadLatency: Long = 0L
    private var showLatency: Long = 0L
    /**
     * If this is still null when onAdDisplayed runs, nothing is stamped: showTime stays null, so
     * trackImpression never measures impression latency and trackClosed leaves showLatency at 0.
     */
    var startTime: Long? = null
    private var showTime: Long? = null
    private var creativeId: String? = null
    private var impressionInfo: AdapterImpressionInfo? = null
    /**
     * Set once; later impressions or errors keep the first measured value.
     */
    private var impressionLatency: Long? = null
    private var impressionStart: Long = 0L
    private var elapsedTime: Long? = 0L

    /**
     * Each stamp takes its own clock reading. For example, startTime 1000 and a clock of 1600 give
     * loadLatency 600 and showTime of about 1600.
     */
    fun onAdDisplayed(creativeId: String?) {
        this.creativeId = creativeId
        startTime?.let {
            loadLatency = timeProvider.getMonotonicTime() - it
            showTime = timeProvider.getMonotonicTime()
            impressionStart = timeProvider.getMonotonicTime()
        }
    }

    /**
     * Returns the random UUID that is handed to the batched Impression notification.
     */
    fun trackImpression(adapterImpressionInfo: AdapterImpressionInfo?): String {
        impressionInfo = adapterImpressionInfo
        // Measured only on the first impression after a display. For example, impressionStart 1600
        // and a clock of 1850 give 250.
        if (impressionLatency == null && showTime != null) {
            impressionLatency = timeProvider.getMonotonicTime() - impressionStart
        }
        val waterfallResult = waterfallResultProvider.current().find(impressionInfo)
        // Copied into a local so the launched coroutines and the notify lambda read this value
        // rather than whatever creativeId holds when they run.
        val currentCreativeId = creativeId

        // Stats and impression events that need ecpm are sent only when the result has a loaded
        // instance. The notifier calls below run either way.
        val loadedInstance = waterfallResult.loadedInstance()
        if (loadedInstance != null) {
            val ecpm = loadedInstance.ecpm
            val realAdType = waterfallResult.adType
            // Reports the served ad type instead of the requested one when enabled
            val trackedAdType = if (XMediatorToggles.trackRealAdTypeEnabled) realAdType else adType
            if (XMediatorToggles.isSegmentationSessionStatsEnabled) {
                adsEventsTracker.scope.launch {
                    adsEventsTracker.sessionStats.trackEcpm(trackedAdType, ecpm)
                }
            }
            // adTypeStats always receives the served ad type, whatever the toggle says.
            adsEventsTracker.scope.launch {
                adsEventsTracker.adTypeStats.trackEcpm(realAdType, ecpm)
            }
            adsEventsTracker.scope.launch {
                adsEventsTracker.impressionEvents.track(waterfallResult, trackedAdType, ecpm, currentCreativeId)
            }
        }

        val creativeType = adapterImpressionInfo?.extras?.get("creative_type") as? String
        val adSnapshot = timingState?.let {
            AdSnapshot(
                it.loadCount,
                it.showCount,
                it.errorCount,
                it.loadDelay,
                it.showDelay
            )
        }
        // The instance snapshot is taken only when the Impression trigger is enabled in the
        // notifier config.
        val adInstancesSnapshot = if (!notifierService.config.isEnabled(TrackingTrigger.Impression)) {
            null
        } else {
            notifierService.instances.snapshot()
        }
        val fullscreenInfo = FullscreenInfo(
            impressionLatency = impressionLatency,
            loadLatency = loadLatency,
            elapsedTime = elapsedTime,
            creativeType = getCreativeType(creativeType)
        )

        val requestUUID = UUID.randomUUID().toString()

        // The batch send is deferred in a lambda tagged with the request UUID, while the second
        // notify call passes the result and info directly.
        notifierService.notify(TrackingTrigger.Impression, requestUUID) {
            notifierService.batch.sendBatch(
                waterfallResult = waterfallResult,
                fullscreenInfo = fullscreenInfo,
                adSnapshot = adSnapshot,
                creativeId = currentCreativeId,
                adInstances = adInstancesSnapshot
            )
        }

        notifierService.notify(TrackingTrigger.Impression, waterfallResult, fullscreenInfo)
        return requestUUID
    }

    private fun getCreativeType(creativeType: String?): String? {
        return if (XMediatorToggles.isTrackCreativeTypeEnabled) creativeType else null
    }

    /**
     * showLatency runs from display to close. For example, showTime 1600 and a clock of 31600 give
     * 30000. Without a display it stays 0.
     */
    fun trackClosed(closedByUser: Boolean?) {
        showTime?.let {
            showLatency = timeProvider.getMonotonicTime() - it
        }

        val waterfallResult = waterfallResultProvider.current().find(impressionInfo)
        // A local copy so the coroutines capture the latency measured by this call.
        val closedShowLatency = showLatency
        // Reports the served ad type instead of the requested one when enabled
        val trackedAdType = if (XMediatorToggles.trackRealAdTypeEnabled) waterfallResult.adType else adType
        if (XMediatorToggles.isSegmentationSessionStatsEnabled) {
            adsEventsTracker.scope.launch {
                adsEventsTracker.sessionStats.trackShowDuration(trackedAdType, closedShowLatency)
            }
        }
        adsEventsTracker.scope.launch {
            // Show duration is keyed by the waterfall result id rather than by ad type.
            adsEventsTracker.impressionStats.trackShowDuration(waterfallResult.id, closedShowLatency)
        }

        val currentCreativeId = creativeId
        val fullscreenInfo = FullscreenInfo(
            impressionLatency = impressionLatency,
            loadLatency = loadLatency,
            showLatency = showLatency,
            elapsedTime = elapsedTime,
            closeByUser = closedByUser
        )

        // The Closed batch uses no request id and sends no ad snapshot or instance snapshot.
        notifierService.notify(TrackingTrigger.Closed, null) {
            notifierService.batch.sendBatch(
                waterfallResult = waterfallResult,
                fullscreenInfo = fullscreenInfo,
                creativeId = currentCreativeId
            )
        }
        notifierService.notify(TrackingTrigger.Closed, waterfallResult, fullscreenInfo)
    }

    /**
     * Fills impressionLatency if no impression set it, so a later trackClosed reports the same
     * value.
     */
    fun trackShowError(showError: ShowError) {
        if (impressionLatency == null) {
            impressionLatency = timeProvider.getMonotonicTime() - impressionStart
        }

        // Uses whatever impression info the last trackImpression stored, which is null if none
        // ran.
        val waterfallResult = waterfallResultProvider.current().find(impressionInfo)
        val adSnapshot = timingState?.let {
            AdSnapshot(
                it.loadCount,
                it.showCount,
                it.errorCount,
                it.loadDelay,
                it.showDelay
            )
        }
        notifierService.notifyShowError(
            waterfallResult = waterfallResult,
            loadLatency = loadLatency,
            showError = showError,
            adSnapshot = adSnapshot,
            creativeId = creativeId,
            show = elapsedTime,
            impression = impressionLatency
        )
    }
}
