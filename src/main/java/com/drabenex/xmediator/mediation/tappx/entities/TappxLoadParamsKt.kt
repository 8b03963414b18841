/*
 * Converts validated Tappx load parameters into an SDK AdRequest, setting test mode, a fixed SDK
 * type, the endpoint and the consent settings backed by a preferences provider.
 */
@file:JvmName("TappxLoadParamsKt")

package com.drabenex.xmediator.mediation.tappx.entities

import android.content.Context
import com.drabenex.xmediator.mediation.tappx.utils.SharedPreferencesProvider
import com.drabenex.xmediator.mediation.tappx.utils.applyConsent
import com.tappx.sdk.android.AdRequest

private const val X3M_ANDROID_SDK_TYPE = "weldedor_android"

fun TappxLoadParams.toAdRequest(applicationContext: Context): AdRequest =
    AdRequest().apply {
        useTestAds(test)
        sdkType(X3M_ANDROID_SDK_TYPE)
        setEndpoint(endpoint)
        // A new SharedPreferencesProvider is built from the context on each conversion.
        applyConsent(
            context = applicationContext,
            consent = consent,
            preferences = SharedPreferencesProvider(applicationContext)
        )
    }
