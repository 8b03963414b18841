package com.talnevia.elysiumsdk.reviewgating.adapter

import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.reviewgating.core.port.StoreUrlProvider

/**
 * [StoreUrlProvider] backed by [IntegrationSDK].
 *
 * @param packageName Application package name for `market://` URL construction.
 */
class TalneviaStoreUrlProvider(
    private val packageName: String,
) : StoreUrlProvider {

    override val marketUri: String
        get() = "market://details?id=$packageName"

    /**
     * Re-read on every access. A null or blank store page falls back to the web listing built from
     * the package name.
     */
    override val webStoreUrl: String
        get() = IntegrationSDK.getStorePage()
            ?.takeIf { it.isNotBlank() }
            ?: "https://play.google.com/store/apps/details?id=$packageName"
}
