/*
 * Identifies a cached waterfall by placement id and ad type, compared by value.
 */
package com.drabenex.xmediator.core.infrastructure.api.cache

internal data class PlacementCacheKey(val placementId: String, val adType: String)
