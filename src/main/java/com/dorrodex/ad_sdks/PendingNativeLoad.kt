/*
 * Pairs a success callback taking a String with a failure callback taking any error value.
 */
package com.dorrodex.ad_sdks

internal data class PendingNativeLoad(
    val onSuccess: (view: String) -> Unit,
    val onFail: (error: Any?) -> Unit,
)
