/*
 * Loads ad settings from Firebase Remote Config, stores the raw JSON string in TinyDB under one
 * key, and exposes it parsed as RemoteAdSettings. Construction runs init and then a fetch.
 * fetchAndActivate uses shared flags so that only one fetch runs at a time, and a splash caller
 * that arrives mid-fetch waits for that fetch's outcome. Once a fetch succeeds, later calls get
 * the cached settings at once.
 */
package com.belrivio.firebase.utils

import android.content.Context
import com.google.gson.Gson
import com.belrivio.firebase.services.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class RemoteConfigUseCase(
    private val context: Context,
    private val remoteConfigData: FirebaseRemoteConfigData,
) {

    private var mIsInitSuccessfully: Boolean = false
    private var mIsActivateSuccessfully: Boolean = false
    /**
     * Set by every way a fetch can end (success, failure, cancellation, exception), and polled by
     * a waiting splash caller.
     */
    var mIsActivateResponseReceived: Boolean = false

    /**
     * True only while a fetch task is outstanding; every end path clears it so that a later call
     * can start a new fetch.
     */
    private var isAlreadyActivateCallSent = false
    var job: Job? = null

    // Last settings parsed from the remote config or from the cached response
    private var mRemoteAdSettings: RemoteAdSettings = RemoteAdSettings()

    init {
        initAndActivate()
    }

    fun initAndActivate() {

        if (!mIsInitSuccessfully) {
            remoteConfigData.init()
            log("FirebaseLogs", "RemoteConfigUseCase:- init()")
            mIsInitSuccessfully = true
        } else {
            log("FirebaseLogs", "RemoteConfigUseCase:- already init()")
            mIsInitSuccessfully = false
        }

        fetchAndActivate(){
        }

    }

    fun getRemoteConfigData() = remoteConfigData

    /**
     * Prefers the JSON saved by the last successful fetch and refreshes the field from it; with
     * nothing saved it returns the in-memory settings.
     */
    fun getRemoteAdSettings(): RemoteAdSettings {
            val previousResponse =
                TinyDB.getInstance(context).getString("pdf_reader_settings") ?: ""
            if (previousResponse.isNotBlank()) {
                val data: RemoteAdSettings =
                    Gson().fromJson(previousResponse, RemoteAdSettings::class.java)
                mRemoteAdSettings = data
                return data
            } else {
                return mRemoteAdSettings
            }
        }


    fun fetchAndActivate(isFromSplash:Boolean= false ,callback: (RemoteAdSettings?) -> Unit) {


        // A caller arriving during an in-flight fetch never starts a second one; only a splash
        // caller gets a callback, and any other caller returns without one.
        if(isAlreadyActivateCallSent){
            log("FirebaseLogs", "fetchAndActivate: already processing activation call")
            if(isFromSplash){
                job = CoroutineScope(Dispatchers.IO).launch {
                    log("FirebaseLogs", "fetchAndActivate: waiting for previous activation response")
                    // Polls every 100 ms; if the flag is still false after 5000 ms (about 50
                    // checks), data is null and the callback receives null.
                    val data = withTimeoutOrNull(5000) {
                        while (!mIsActivateResponseReceived) {
                            delay(100)
                        }
                        mRemoteAdSettings
                    }

                    withContext(Dispatchers.Main) {
                        log("FirebaseLogs", "fetchAndActivate: returning pending activation result")
                        callback(data)
                        job?.cancel()

                    }
                }
            }
            return
        }

        // The success path keeps this true, so every later call answers synchronously without
        // fetching again.
        if (mIsActivateSuccessfully) {
            log("FirebaseLogs", "fetchAndActivate: already activated")
            callback(mRemoteAdSettings)
            return
        }

        // Cleared before the task starts so that a waiting splash caller does not pick up the
        // previous round's result.
        mIsActivateResponseReceived = false
        isAlreadyActivateCallSent = true

        try {
            val task = remoteConfigData.remoteConfig?.fetchAndActivate()
            task?.addOnSuccessListener {
                log("FirebaseLogs", "fetchAndActivate: activation succeeded")
                val remoteConfigData = remoteConfigData.remoteConfig
                val remoteData = remoteConfigData?.getString("pdf_reader_settings")


                // Saved before parsing so that getRemoteAdSettings can read these values later.
                TinyDB.getInstance(context).putString("pdf_reader_settings", remoteData)

                // If Gson returns null, as it does for an empty string, the previous settings are
                // kept.
                mRemoteAdSettings =
                    Gson().fromJson(remoteData, RemoteAdSettings::class.java) ?: mRemoteAdSettings

                mIsActivateSuccessfully = true
                mIsActivateResponseReceived = true
                isAlreadyActivateCallSent = false

                callback(mRemoteAdSettings)
            }

            // Failure and cancellation both end the round with null and clear the busy flag, which
            // releases waiters and allows a retry.
            task?.addOnFailureListener {

                log("FirebaseLogs", "fetchAndActivate: activation failed")
                mIsActivateSuccessfully = false
                mIsActivateResponseReceived = true
                isAlreadyActivateCallSent = false
                callback(null)
            }
            task?.addOnCanceledListener {
                log("FirebaseLogs", "fetchAndActivate: activation failed")
                mIsActivateSuccessfully = false
                mIsActivateResponseReceived = true
                isAlreadyActivateCallSent = false
                callback(null)
            }

        } catch (e: Exception) {
            log("FirebaseLogs", "fetchAndActivate: Exception - ${e.message}")
            mIsActivateSuccessfully = false
            mIsActivateResponseReceived = true
            isAlreadyActivateCallSent = false
            callback(null)
            e.printStackTrace()
        }
    }
}
