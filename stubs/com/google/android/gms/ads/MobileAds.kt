// Stand-in for the Google Mobile Ads (AdMob) SDK's common types; the stand-in never serves an ad.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

class AdapterResponseInfo(
    val adapterClassName: String,
    val adSourceName: String,
    val adSourceId: String,
    val adSourceInstanceName: String,
    val adSourceInstanceId: String,
)

class ResponseInfo(val loadedAdapterResponseInfo: AdapterResponseInfo?, val responseExtras: Bundle)

open class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError(code=$code, message=$message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

/** The activity a full-screen ad is shown in; the stand-in never starts it. */
class AdActivity : Activity()

/** A banner view that stays empty. */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Always null here, and this view never loads an ad; the library's AdView gives the loaded
     * ad's response info.
     */
    val responseInfo: ResponseInfo? = null
    fun setOnPaidEventListener(listener: OnPaidEventListener?) {}
    fun destroy() {}
}
