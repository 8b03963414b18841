/*
 * Assembles the per-request context for a waterfall request. It takes screen tags from
 * StatsRepository2 and app visibility and memory readings from four property groups. When the
 * toggles enable it, it also adds a description of a previous app exit. get gathers everything
 * again on each call and returns a new WaterfallRequest.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import com.drabenex.android.xmediator.device_properties.collectProperties
import com.drabenex.android.xmediator.device_properties.getDeviceProperty
import com.drabenex.android.xmediator.device_properties.device.custom.CustomProperties
import com.drabenex.android.xmediator.device_properties.device.lifecycle.LifecycleProperties
import com.drabenex.android.xmediator.device_properties.device.memory.MemoryProperties
import com.drabenex.android.xmediator.device_properties.device.software.ExtraSoftwareProperties
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyKey
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyUnset
import com.drabenex.xmediator.core.domain.stats.StatsRepository2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequestSource
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.AppExitReasonType
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.repository.AppExitRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles

class RequestInfoProvider(
    private val statsRepository: StatsRepository2,
    private val appExitRepository: AppExitRepository?
) : WaterfallRequestSource {

    override fun get(): WaterfallRequest {
        // An empty tag list is turned into null, so screenTags is either null or non-empty.
        val tags = statsRepository.getTags().takeUnless { it.isEmpty() }
        val deviceProperties = collectProperties(
            listOf(
                MemoryProperties::class,
                LifecycleProperties::class,
                CustomProperties::class,
                ExtraSoftwareProperties::class,
            ),
            DevicePropertyUnset.UNSET,
        )

        val visibility = deviceProperties.getDeviceProperty(
            key = DevicePropertyKey.LIFECYCLE_APP_VISIBILITY,
            defaultValue = "",
        )
        // The memory readings are nullable with a null fallback, so an unavailable value is passed
        // on as null. MEMORY_APP_USAGE fills availableMemoryPercent and MEMORY_APP_FREE_PERCENTAGE
        // fills heapFreeMemoryPercent.
        val availableMemory = deviceProperties.getDeviceProperty<Int?>(
            key = DevicePropertyKey.MEMORY_APP_USAGE,
            defaultValue = null,
        )
        val freeMemory = deviceProperties.getDeviceProperty<Int?>(
            key = DevicePropertyKey.MEMORY_APP_FREE_PERCENTAGE,
            defaultValue = null,
        )
        val heapMaxMemory = deviceProperties.getDeviceProperty<Int?>(
            key = DevicePropertyKey.MEMORY_APP_MAX,
            defaultValue = null,
        )

        val appExitInfo = if (XMediatorToggles.isApplicationExitTrackingEnabled) {
            // Only one reason type is requested, chosen by the first enabled toggle in the order
            // crash, user exit, system exit. With crash and user-exit both enabled, only CRASH is
            // asked for; with none of the three enabled, UNKNOWN is asked for.
            val requestedReasonType = when {
                XMediatorToggles.isApplicationExitTrackingCrashReasonsEnabled -> AppExitReasonType.CRASH
                XMediatorToggles.isApplicationExitTrackingUserExitReasonsEnabled -> AppExitReasonType.USER_EXIT
                XMediatorToggles.isApplicationExitTrackingSystemExitReasonsEnabled -> AppExitReasonType.SYSTEM_EXIT
                else -> AppExitReasonType.UNKNOWN
            }
            // appExitInfo stays null when the master toggle is off, when no repository was
            // supplied, or when the repository returns no exit info for the requested type.
            appExitRepository
                ?.getExitInfo(requestedReasonType)
                ?.describe()
        } else null

        return WaterfallRequest(
            screenView = visibility,
            screenTags = tags,
            availableMemoryPercent = availableMemory,
            heapFreeMemoryPercent = freeMemory,
            heapMaxMemory = heapMaxMemory,
            appExitInfo = appExitInfo,
        )
    }
}
