/*
 * Rate-limits interstitial display by comparing whole seconds since lastShowTimeInMillis with a
 * threshold from j_2.a().b under INTERSTITIAL_DELAY_TIME. The property resets the timestamp
 * whenever the delay has passed, and the function does so only when updateTime is true.
 */
package com.welsavel.adsmanager.advanced

import androidx.annotation.Keep
import g.h.d.b0.j_2
import java.util.Calendar

@Keep
object InterDelayTimer {
    const val INTERSTITIAL_DELAY_TIME = "inter_delay_reader"

    var lastShowTimeInMillis = 0L


    val isDelaySpent: Boolean
        get() {
            val currentTimeInMs = Calendar.getInstance().timeInMillis
            // Integer division truncates, so last 10_000 ms and now 14_500 ms give 4 s, and a
            // threshold of 5 returns false without a reset.
            val delaySpent =
                (currentTimeInMs - lastShowTimeInMillis).div(1000) >= (j_2.a().b(INTERSTITIAL_DELAY_TIME))
            if (delaySpent) lastShowTimeInMillis = currentTimeInMs
            return delaySpent
        }

    fun isDelaySpent(updateTime: Boolean = true): Boolean {
        val currentTimeInMs = Calendar.getInstance().timeInMillis
        val delaySpent =
            (currentTimeInMs - lastShowTimeInMillis).div(1000) >= (j_2.a()
                .b(INTERSTITIAL_DELAY_TIME))
        if (delaySpent && updateTime) lastShowTimeInMillis = currentTimeInMs
        return delaySpent
    }

}
