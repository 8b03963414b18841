/*
 * Turns a NetworkCpmRecord into a two-entry map keyed "network" and "cpm", with the cpm boxed as a
 * Float.
 */
package com.drabenex.xmediator.core.domain.stats;

import java.util.Map;

import com.drabenex.xmediator.core.infrastructure.room.NetworkCpmRecord;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class NetworkStatsMapKt {
   public static final Map<String, Object> toStatsMap(NetworkCpmRecord record) {
      return MapsKt.mapOf(TuplesKt.to("network", record.networkName), TuplesKt.to("cpm", Float.valueOf(record.cpm)));
   }
}
