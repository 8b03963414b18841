/*
 * Gson model for one ad slot's remote settings; JSON fields that are absent keep these defaults.
 */
package com.belrivio.firebase.utils

import com.google.gson.annotations.SerializedName

data class RemoteAdDetails(
    @SerializedName("show") val show: Boolean = true,
    @SerializedName("priority") val priority: Int = 0,
    @SerializedName("list_ad_row_split") val list_ad_row_split: Int = 15,
)
