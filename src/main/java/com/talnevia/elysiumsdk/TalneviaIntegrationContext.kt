/*
 * Bundles the host app's setup values into one immutable object. The getters at the end give
 * constructor properties second names that say how each value is used. Because they are computed
 * getters, each name always reads the same value as its constructor property.
 */
package com.talnevia.elysiumsdk

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.talnevia.elysiumsdk.launch.AppLaunchSourceResult

/**
 * What the host app hands to [IntegrationSDK.initTalneviaApi]: its context, its Datadog settings
 * (appId is the environment, appLink the variant, appCost the default session sample rate), the
 * OneSignal subscription-id callback and the AppsFlyer conversion listener factory.
 */
class TalneviaIntegrationContext(
    val app: Context,
    val appId: String,
    val appLink: String,
    val appCost: Float,
    val onTalneviaSubscriptionId: ((String) -> Unit)? = null,
    val hardFailPostUserSync: Boolean = false,
    val appsflyerConversionProvider: (() -> AppsFlyerConversionListener)? = null,
    val onPushNotificationOpened: ((AppLaunchSourceResult) -> Unit)? = null,
    val runFirebaseSetup: Boolean = true,
    val singularDebug: Boolean = false,
    val appsFlyerDebug: Boolean = false,
) {
    /**
     * Each getter reads its constructor property on every access; nothing is stored twice.
     */
    val context: Context get() = app
    val conversionListenerFactory get() = appsflyerConversionProvider
    val onOneSignalSubscriptionIdReady get() = onTalneviaSubscriptionId
    val datadogEnv get() = appId
    val datadogVariant get() = appLink
    val datadogSessionSampleDefault get() = appCost
}
