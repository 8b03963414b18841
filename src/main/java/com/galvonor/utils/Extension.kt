/*
 * Context and Activity helpers: a connectivity check that chooses its API by Android version, a
 * short toast that catches any exception thrown while showing it, and a night-mode check that
 * reads the current configuration.
 */
package com.galvonor.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.widget.Toast

fun Context.isInternetConnected(): Boolean {

    val connectivityManager =
        applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // On Android 10 (Q) or higher
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Null capabilities, as when there is no active network, give false. The result reflects
        // the transport type only, so a network reporting none of Wi-Fi, Ethernet or cellular
        // gives false.
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }else {
        // Below Q the deprecated NetworkInfo is used, and a network that is still connecting also
        // counts as connected.
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo != null
                && connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
    }
}

fun Context.toast(message: String) {
    try {
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.isSystemThemeDark(): Boolean {
    // Masks uiMode down to its night bits, so UNDEFINED or any other value falls through to false.
    return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        else -> false
    }
}
