/*
 * Wraps an optional a_2 value. isLoaded reports whether the value is set, and showAd calls its d
 * method with the context cast to Activity, returning true only when the value is present and
 * m_2.m(context) is false.
 */
package com.welsavel.adsmanager.advanced

import android.app.Activity
import android.content.Context
import androidx.activity.m_2
import androidx.annotation.Keep
import f6.a_2

@Keep
data class InterAdPair(var interAM: a_2? = null) {

    fun isLoaded(): Boolean {
        return interAM != null
    }

    fun showAd(context: Context): Boolean {
        if (m_2.m(context)) return false
        interAM?.let {
            it.d(context as Activity)
            return true
        }
        return false
    }
}
