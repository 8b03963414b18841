/*
 * Decides whether a remotely configured ad may be shown: it needs non-null config, no stored
 * premium status, no active subscription, a connection and the config's show flag.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads

import android.content.Context
import com.dorrodex.utils.isInternetConnected
import com.belrivio.firebase.utils.RemoteAdDetails
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.manager.AdaptySubscriptionManager

fun isAdEnabled(context: Context, sharedPreferencesManager: SharedPreferencesManager,ad: RemoteAdDetails?) : Boolean{
    try {
        ad?.let {
            println("AdsLogs: ${it.show}")
            return !sharedPreferencesManager.readPremiumStatus() &&
                context.let { !AdaptySubscriptionManager.isSubscriptionActiveNow()} &&
                context.isInternetConnected() && it.show
        }?:kotlin.run {
            return false
        }
    } catch (e: Exception) {
        // Any exception from these checks ends in false, so a failing lookup hides the ad instead
        // of crashing.
        e.printStackTrace()
        return false
    }
}
