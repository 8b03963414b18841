/*
 * Lazily creates one shared consent manager per process, using double-checked locking on a
 * volatile field so that concurrent first calls build only one.
 */
package com.dorrodex.ad_managers

import android.content.Context

object GoogleMobileAdsConsentManagerSingleton {

    @Volatile
    private var instance: GoogleMobileAdsConsentManager? = null

    fun getInstance(context: Context): GoogleMobileAdsConsentManager {
        return this.instance ?: synchronized(this) {
            instance ?: GoogleMobileAdsConsentManager(context.applicationContext).also {
                instance = it
            }
        }
    }
}
