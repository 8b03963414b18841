/*
 * Creates one AdLifecycleTracker per call. The tracker shares the factory's ad type, notifier
 * service, clock and events tracker, while the caller supplies the waterfall result provider and
 * the timing state. Each call also builds the tracker's loaded-ad-object tracker. It is an
 * AdOpportunityEventTracker, built from the placement, ad unit, type and notifier of the
 * LoadedAdObjectTrackerFactory, when the toggle is on and that factory's type is neither BANNER
 * nor NATIVE. Otherwise it is a no-op tracker.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.core.TimeProvider2
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityEventTracker
import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectTracker
import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectTrackerFactory
import com.drabenex.xmediator.core.domain.tracking.adopportunity.NoOpLoadedAdObjectTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResultProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class AdLifecycleTrackerFactory(
    private val adType: AdType,
    private val notifierService: AdNotifierService,
    private val timeProvider: TimeProvider2,
    private val adsEventsTracker: AdsEventsTracker,
    private val loadedAdObjectTrackerFactory: LoadedAdObjectTrackerFactory
) {
    fun createTracker(
        waterfallResultProvider: WaterfallResultProvider,
        timingState: AdTimingState?
    ): AdLifecycleTracker {
        // Banner and native ads are not tracked as ad opportunities
        val loadedAdObjectTracker: LoadedAdObjectTracker =
            if (XMediatorToggles.isAdOpportunityEventTrackerEnabled &&
                loadedAdObjectTrackerFactory.adType != AdType.BANNER &&
                loadedAdObjectTrackerFactory.adType != AdType.NATIVE
            ) {
                // A new instance is made on every call, so trackers never share opportunity state.
                AdOpportunityEventTracker(
                    loadedAdObjectTrackerFactory.placementId,
                    loadedAdObjectTrackerFactory.adUnitId,
                    loadedAdObjectTrackerFactory.adType,
                    loadedAdObjectTrackerFactory.eventNotifier
                )
            } else {
                NoOpLoadedAdObjectTracker()
            }
        return AdLifecycleTracker(
            adType = adType,
            waterfallResultProvider = waterfallResultProvider,
            notifierService = notifierService,
            timeProvider = timeProvider,
            timingState = timingState,
            adsEventsTracker = adsEventsTracker,
            loadedAdObjectTracker = loadedAdObjectTracker
        )
    }
}
