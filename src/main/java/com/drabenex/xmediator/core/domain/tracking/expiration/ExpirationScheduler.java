/*
 * Declares how a Loadable's expiry is handled: scheduling takes the loadable, its WaterfallResult
 * and a callback that receives AdapterExpirationInfo, while cancelling and tracking take only the
 * loadable, which ties the three calls together.
 */
package com.drabenex.xmediator.core.domain.tracking.expiration;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ExpirationScheduler {
   void scheduleExpiration(Loadable loadable, WaterfallResult result, Function1<? super AdapterExpirationInfo, Unit> onExpired);

   void cancelExpiration(Loadable loadable);

   void trackExpiration(Loadable loadable);
}
