/*
 * Collects ad consent through Google's User Messaging Platform and copies the result into the
 * AppLovin, Vungle and MBridge SDKs. gatherConsent first refreshes the consent info, then lets UMP
 * load and show the form only if it is required. Once that finishes, it updates the partner SDKs
 * before calling the listener with a FormError or null.
 */
package com.dorrodex.ad_managers

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.vungle.ads.VunglePrivacySettings
import java.lang.ref.WeakReference

class GoogleMobileAdsConsentManager(
    context: Context
) {
    private var shouldShowConsent = true
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context.applicationContext)

    /**
     * This is read fresh from ConsentInformation on every access, so it reflects the last
     * completed update.
     */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    fun gatherConsent(
        activity: Activity,
        onConsentShown: (() -> Unit)? = null,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        val activityRef = WeakReference(activity)

        activityRef.get() ?: return
        val builder = ConsentDebugSettings.Builder(activity)
        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(builder.build())
            .build()

        // Both steps run asynchronously. If the update itself fails, the listener gets that error
        // and the partner SDKs are not touched.
        consentInformation.requestConsentInfoUpdate(activity, params, {
            if (shouldShowConsent) {
                onConsentShown?.invoke()
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity)
                { loadAndShowError ->
                    handleConsentSDKs(activity)
                    onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError)
                }
            }
        }, { requestConsentError -> onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError) }

        )
    }

    // Passes the consent on to the mediation partner SDKs
    private fun handleConsentSDKs(activity: Activity) {
        // Any exception from a partner SDK is caught and printed, so it cannot stop the listener
        // call that follows.
        try {
            val hasConsent = hasUserConsent(activity.applicationContext)
            AppLovinPrivacySettings.setHasUserConsent(hasConsent, activity.applicationContext)
            AppLovinPrivacySettings.setDoNotSell(!hasConsent, activity.applicationContext)
            VunglePrivacySettings.setGDPRStatus(hasConsent, "1.0.0")
            VunglePrivacySettings.setCCPAStatus(hasConsent)
            MBridgeSDKFactory.getMBridgeSDK().apply {
                setConsentStatus(activity.applicationContext, if (hasConsent) 1 else 0)
                setDoNotTrackStatus(!hasConsent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hasUserConsent(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // This reads the IAB TCF keys stored in default shared preferences. A missing gdprApplies
        // key counts as GDPR not applying.
        val gdprApplies = prefs.getInt("IABTCF_gdprApplies", 0) == 1
        val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        // Where GDPR applies, the first character of the purpose string must be '1'. For example,
        // gdprApplies 1 with "0111" gives false. With gdprApplies 0, any string gives true as long
        // as canRequestAds is true.
        return consentInformation.canRequestAds() && (!gdprApplies || purposeConsents.startsWith("1"))
    }

    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    companion object {
        private val testDeviceIds = listOf(
            "E7138FDC2E2E3C9E58AA3E6692974A3F",
            "38DCF8FD345132C192D7916DB5838F67",
            "0FFEB5F6F3D797DC169F653394DF9B26",
            "1AAC649CBAD79CA898EC1294B08956B2",
            "E02B12AF83DC45041D1B6CF583629D86",
            "D5CF14619CF4B4CAD1DA14C5353B52F4",
            "D487CE638BA199F1A33C4082BB3D9EC6",
            "76aa1163-5ab0-4fcc-b46b-39b334150d25",
            "b3903755-3733-42d4-bd8e-e81566c3f180"
        )
        private const val TAG = "AdsManager"
    }


}
