package com.belrivio.firebase.utils

import com.google.gson.annotations.SerializedName

data class RegionInfo(
    @SerializedName("region") val region: String = "en"
) {
    /** The remote region that selects the Yandex ad path instead of AdMob. */
    val isRussianRegion: Boolean get() = region.equals("ru", ignoreCase = true)
}
