/*
 * Applies the consent state from ConsentManager to a TrackingInfo record, fetching consent on
 * every call.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import com.drabenex.xmediator.core.domain.consent.ChildDirectedClearProcessor
import com.drabenex.xmediator.core.domain.consent.ConsentManager
import com.drabenex.xmediator.core.domain.tracking.TrackingInfo

class TrackingDataSanitizer(private val consentRepository: ConsentManager) :
    ChildDirectedClearProcessor {

    override suspend fun sanitize(trackingInfo: TrackingInfo): TrackingInfo {
        val consentInformation = consentRepository.fetchConsentInformation()
        // Child-directed traffic is sent without the advertising identifier.
        return if (consentInformation.isChildDirected == true) {
            trackingInfo.copy(ifa = "")
        } else {
            trackingInfo
        }
    }
}
