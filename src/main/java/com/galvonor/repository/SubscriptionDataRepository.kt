/*
 * Watches the device's default network and only logs when it becomes available or is lost.
 * listenForNetworkChanges fetches and caches the ConnectivityManager on first use, then registers
 * the callback. unregisterNetworkListener removes that same callback and clears the cache, so a
 * later listen call fetches the manager again.
 */
package com.galvonor.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log

private const val TAG = "SubscriptionDataRepository__"
class SubscriptionDataRepository {

    private var mConnectivityManager: ConnectivityManager? = null

    /**
     * A single callback instance is kept for the object's lifetime so that the unregister call can
     * match the earlier registration.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Log.d(TAG, "SubscriptionDataRepository - onAvailable")
        }

        override fun onLost(network: Network) {
            Log.d(TAG, "SubscriptionDataRepository - onLost")
        }
    }

    fun listenForNetworkChanges(context: Context) {

        try {
            if(mConnectivityManager == null) {
                mConnectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
            // To check internet connection is available in system or not
            mConnectivityManager?.registerDefaultNetworkCallback(networkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun unregisterNetworkListener() {
        try {
            mConnectivityManager?.unregisterNetworkCallback(networkCallback)
            // Clearing the manager makes a second unregister call a no-op through the safe call.
            mConnectivityManager = null
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}
