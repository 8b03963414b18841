// Stand-in for Yandex Mobile Ads common types (request configuration, errors, impression data).
package com.yandex.mobile.ads.common

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

class AdRequestError(val code: Int, val description: String)

class AdError(val description: String) {
    override fun toString() = "AdError($description)"
}

class ImpressionData
