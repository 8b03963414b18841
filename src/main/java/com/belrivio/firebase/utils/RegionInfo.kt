package com.belrivio.firebase.utils

import com.google.gson.annotations.SerializedName

data class RegionInfo(
    @SerializedName("region") val region: String = "en"
)
