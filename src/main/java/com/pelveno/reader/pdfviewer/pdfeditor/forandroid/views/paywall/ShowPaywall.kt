/*
 * Opens PaywallActivity only when a cellular or Wi-Fi network is available. Offline, it shows a
 * network-error toast and goes straight to the follow-up Intent. Placement, source and follow-up
 * Intent travel as extras, and helpers read the source and a CallbackStates result back from an
 * Intent.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.widget.Toast
import com.galvonor.utils.CallbackStates
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

fun Activity.showPaywall(
    placementId: String = AdaptyConstants.PLACEMENT_DEFAULT,
    navigateToNext: Intent? = null,
    source: String? = null
) {
    if (isOnline(this)) {
        startActivity(
            Intent(this, PaywallActivity::class.java).apply {
                putExtra(AdaptyConstants.PAYWALL_PLACEMENT_ID_KEY, placementId)
                source?.let { putExtra(AdaptyConstants.PAYWALL_SOURCE_KEY, it) }
                navigateToNext?.let { putExtra(AdaptyConstants.PAYWALL_NAVIGATE_TO_NEXT_KEY, it) }
            }
        )
        // A calling PaywallActivity stays open, and any other caller is finished so it leaves the
        // back stack.
        if (this !is PaywallActivity) finish()
    } else {
        showToast(this, getString(R.string.network_error))
        // Offline, the follow-up Intent is started directly, so the user still reaches the next
        // screen without the paywall.
        navigateToNext?.let { startActivity(it) }
        if (this !is PaywallActivity) finish()
    }
}

fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

private fun isOnline(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 29, online means the active network has cellular or Wi-Fi transport, so a network
    // with only another transport, such as ethernet, returns false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?: return false
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI
        )
    } else {
        connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
    }
}

fun Intent.getPaywallCallbackState(): CallbackStates? {
    return this.getStringExtra(AdaptyConstants.PAYWALL_RESULT_STATE_KEY)?.let {
        // An unknown name makes valueOf throw, and that gives null, the same as a missing extra.
        try {
            CallbackStates.valueOf(it)
        } catch (e: Throwable) {
            null
        }
    }
}

fun Intent.getPaywallSource(): String? {
    return this.getStringExtra(AdaptyConstants.PAYWALL_SOURCE_KEY)
}
