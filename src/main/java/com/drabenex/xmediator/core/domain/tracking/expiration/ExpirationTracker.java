/*
 * Callback contract that receives a WaterfallResult together with the AdapterExpirationInfo
 * describing how that result expired.
 */
package com.drabenex.xmediator.core.domain.tracking.expiration;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult;

public interface ExpirationTracker {
   void onExpired(WaterfallResult result, AdapterExpirationInfo expirationInfo);
}
