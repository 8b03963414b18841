/*
 * Tracks one shown fullscreen ad and turns its lifecycle into tracking notifications. onShow
 * records the ad space and start times, notifyShowed or notifyImpressionError fixes the show
 * delay, and notifyImpression stores the impression info that later click, close and error
 * notifications put into their ids. Click, impression and close each enqueue a notification lambda
 * on the notifier service and publish the same trigger, ids and metrics. onShow must come first,
 * because startTime otherwise stays 0 and the show delay becomes the whole uptime.
 * notifyImpression must come before click and close for their ids to carry impression info.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import android.os.SystemClock
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.TimeProvider2
import com.drabenex.xmediator.core.domain.fullscreen.TrackingMetrics
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.tracking.AdNotifierService
import com.drabenex.xmediator.core.domain.tracking.ClickNotificationLambda
import com.drabenex.xmediator.core.domain.tracking.CloseNotificationLambda
import com.drabenex.xmediator.core.domain.tracking.SendBatchWithInstancesLambda
import com.drabenex.xmediator.core.domain.tracking.TrackingTrigger
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.util.UUID

internal class FullscreenAdNotifier(
    private val loadResult: WaterfallResult,
    private val notifierService: AdNotifierService,
    private val timeProvider: TimeProvider2
) {

    private val logTag = "IAFFullscreenAdNotifier"

    /**
     * Stays null until the first notifyShowed or notifyImpressionError, and is never overwritten
     * after that.
     */
    private var showDelay: Long? = null
    private var closeDuration: Long = 0
    private var adSpace: String? = null
    private var impressionInfo: AdapterImpressionInfo? = null
    /**
     * Nullable so that notifyClose can tell whether onShow ever ran; startTime has no such marker.
     */
    private var showTimestamp: Long? = null
    private var startTime: Long = 0

    fun onShow(adSpace: String?) {
        IafLogger.log(logTag) { "#onShow adSpace=$adSpace" }
        this.adSpace = adSpace
        // uptimeMillis is monotonic, so the durations derived from these two values cannot go
        // negative when the wall clock changes.
        this.showTimestamp = SystemClock.uptimeMillis()
        this.startTime = SystemClock.uptimeMillis()
    }

    fun notifyShowed() {
        IafLogger.log(logTag) { "#notifyShowed" }
        // Only the first call sets the delay, for example onShow at 1000 and notifyShowed at 1250
        // give 250.
        if (showDelay == null) {
            showDelay = SystemClock.uptimeMillis() - startTime
        }
    }

    fun notifyClick() {
        IafLogger.log(logTag) { "#notifyClick" }
        // Before any impression, impressionInfo is null and the ids are built without it.
        val ids = loadResult.withImpressionInfo(impressionInfo)
        val metrics = TrackingMetrics(
            showDelay = showDelay,
            loadDelay = 0L,
            waterfallDelay = 0L
        )
        notifierService.enqueue(
            TrackingTrigger.Click,
            null,
            ClickNotificationLambda(notifierService, ids, metrics, adSpace, null)
        )
        notifierService.publish(
            TrackingTrigger.Click,
            ids,
            metrics
        )
    }

    fun notifyImpression(impressionInfo: AdapterImpressionInfo?): String {
        IafLogger.log(logTag) { "#notifyImpression impressionInfo=$impressionInfo" }
        this.impressionInfo = impressionInfo
        val ids = loadResult.withImpressionInfo(impressionInfo)
        // Any creative_type extra that is not a String gives null here.
        val creativeTypeFromExtras: String? = impressionInfo?.extras?.get("creative_type") as? String
        // The extra fields are collected only when the Impression trigger is enabled in the
        // config; otherwise takeIf turns false into null and no fields are sent.
        val immediateFields = notifierService.triggerConfig.isEnabled(TrackingTrigger.Impression).takeIf {
            it
        }?.let { notifierService.fieldsProvider.collect() }
        val metrics = TrackingMetrics(
            showDelay = showDelay,
            loadDelay = 0L,
            waterfallDelay = 0L,
            creativeType = if (XMediatorToggles.isTrackCreativeTypeEnabled) creativeTypeFromExtras else null
        )
        // A fresh id is enqueued with the impression and returned, so the caller can refer to this
        // queued notification.
        val trackingId = UUID.randomUUID().toString()
        notifierService.enqueue(
            TrackingTrigger.Impression,
            trackingId,
            SendBatchWithInstancesLambda(notifierService, ids, metrics, null, adSpace, immediateFields, null)
        )
        notifierService.publish(
            TrackingTrigger.Impression,
            ids,
            metrics
        )
        return trackingId
    }

    fun notifyImpressionError(impressionError: ShowError) {
        IafLogger.log(logTag) { "#notifyImpressionError $impressionError" }
        // A show error also fixes the show delay when notifyShowed never ran.
        if (showDelay == null) {
            showDelay = SystemClock.uptimeMillis() - startTime
        }
        notifierService.notifyShowError(
            waterfallInstanceIds = loadResult.withImpressionInfo(impressionInfo),
            loadDelay = 0,
            error = impressionError,
            illustration = null,
            adspace = adSpace,
            waterfallDelay = 0,
            showDelay = showDelay,
        )
    }

    fun notifyClose(isVideoAdSkipped: Boolean?) {
        IafLogger.log(logTag) { "#notifyClose" }
        // For example, onShow at 5000 and close at 35000 give 30000; without onShow the previous
        // closeDuration is sent, which is 0 at first.
        if (showTimestamp != null) {
            closeDuration = SystemClock.uptimeMillis() - showTimestamp!!
        }
        val ids = loadResult.withImpressionInfo(impressionInfo)
        val metrics = TrackingMetrics(
            showDelay = showDelay,
            loadDelay = 0L,
            closeDuration = closeDuration,
            waterfallDelay = 0L,
            isVideoAdSkipped = isVideoAdSkipped,
        )
        notifierService.enqueue(
            TrackingTrigger.Closed,
            null,
            CloseNotificationLambda(notifierService, ids, metrics, adSpace, null)
        )
        notifierService.publish(
            TrackingTrigger.Closed,
            ids,
            metrics
        )
    }
}
