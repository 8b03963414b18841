package com.talnevia.elysiumsdk.reviewgating.core.port

/**
 * Provides Play Store URLs for the review gating fallback.
 *
 * Implementations supply the `market://` intent URI and the `https://` web fallback URL.
 */
interface StoreUrlProvider {

    /** Returns the `market://details?id=<packageName>` intent URI. */
    val marketUri: String

    /** Returns the web fallback URL, e.g. `https://play.google.com/store/apps/details?id=<packageName>`. */
    val webStoreUrl: String
}
