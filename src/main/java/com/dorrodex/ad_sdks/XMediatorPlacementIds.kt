/*
 * Holds the placement ID strings AdManager passes to XMediator when it preloads the interstitial,
 * the app open ad and the phone-size banner after a successful init.
 */
package com.dorrodex.ad_sdks

object XMediatorPlacementIds {
    // Banner
    const val BANNER: String = "YOUR_XMEDIATOR_BANNER_PLACEMENT_ID"

    // ---------------------------------------------------------------------------
    // Interstitial
    // ---------------------------------------------------------------------------
    const val INTERSTITIAL: String = "YOUR_XMEDIATOR_INTERSTITIAL_PLACEMENT_ID"

    // App open
    const val APP_OPEN: String = "YOUR_XMEDIATOR_APP_OPEN_PLACEMENT_ID"
}
