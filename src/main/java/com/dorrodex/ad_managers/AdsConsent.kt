/*
 * Runs the Google User Messaging Platform consent flow and passes the result to the AppLovin,
 * Vungle and MBridge SDKs. loadConsent only fetches consent status, while loadAndShowConsent
 * fetches it and, when a form exists, continues into showConsentForm. All paths share one cached
 * ConsentInformation, and canRequestAds reads from it. After each form outcome, handleConsentSDKs
 * copies the current decision to the partner SDKs.
 */
package com.dorrodex.ad_managers

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.dorrodex.utils.log
import com.vungle.ads.VunglePrivacySettings
import timber.log.Timber

object AdsConsent {

    private const val TAG = "AdsConsent"

    /**
     * Result of a status fetch: AVAILABLE when a form can be shown, NOT_AVAILABLE when the fetch
     * succeeded with no form, ERROR when it failed.
     */
    enum class ConsentLoadState {
        AVAILABLE,
        NOT_AVAILABLE,
        ERROR
    }

    enum class ConsentLoadOrShowState {
        SUCCESS,
        FAIL,
        NOT_AVAILABLE
    }

    /**
     * Set while a loadConsent request is in flight and cleared in both of its callbacks;
     * loadAndShowConsent neither reads nor sets it.
     */
    private var mAlreadyLoading: Boolean = false

    fun loadConsent(activity: AppCompatActivity, afterLoadConsent: (ConsentLoadState) -> Unit): Unit = with(activity) {
        // A second call while a request is pending returns at once, and its callback is never
        // invoked.
        if (mAlreadyLoading) return
        mAlreadyLoading = true
        val consentInformation = getConsentInformation(this)

        val consentRequestParameters = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(null)
            .setTagForUnderAgeOfConsent(false)
            .build()

        log(TAG, "Requesting consent info update")
        // Both callbacks clear the flag before calling afterLoadConsent, so the caller can start a
        // new load from inside its callback.
        consentInformation.requestConsentInfoUpdate(this, consentRequestParameters, {
            log(
                TAG,
                "Consent info update successful. ConsentForm available: ${consentInformation.isConsentFormAvailable}"
            )
            mAlreadyLoading = false
            if (consentInformation.isConsentFormAvailable) {
                afterLoadConsent(ConsentLoadState.AVAILABLE)
            } else {
                afterLoadConsent(ConsentLoadState.NOT_AVAILABLE)
            }
        }, { error ->
            mAlreadyLoading = false
            log(TAG, "Consent info update failed: ${error.errorCode} - ${error.message}")
            afterLoadConsent(ConsentLoadState.ERROR)
        })
    }

    fun showConsentForm(
        activity: Activity,
        afterShowConsent: (ConsentLoadOrShowState) -> Unit
    ) {
        // The library decides whether a form is required; when none is needed it completes with a
        // null error, which maps to SUCCESS.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            if (formError != null) {
                afterShowConsent(ConsentLoadOrShowState.FAIL)
                log(TAG, "Error loading consent form: ${formError.errorCode} - ${formError.message}")
            } else {
                afterShowConsent(ConsentLoadOrShowState.SUCCESS)
                log(TAG, "Consent form dismissed. Can request ads: $canRequestAds")
            }
            // Runs after afterShowConsent on both branches, so partner SDKs are updated even when
            // the form failed.
            handleConsentSDKs(activity)
        }
    }

    /**
     * Requests a consent info update and shows the consent form if one is available.
     *
     * @param onLoadConsent Invoked when a consent form is available, before it is shown.
     * @param afterConsent Invoked with the result once the consent flow has finished.
     */
    fun loadAndShowConsent(
        activity: Activity,
        onLoadConsent: (() -> Unit)? = null,
        afterConsent: (ConsentLoadOrShowState) -> Unit
    ) {
        val consentInformation = getConsentInformation(activity)

        val consentRequestParameters = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(null)
            .setTagForUnderAgeOfConsent(false)
            .build()

        Timber.d("$TAG - Requesting consent info update")
        consentInformation.requestConsentInfoUpdate(
            activity,
            consentRequestParameters,
            {
                log("$TAG - Consent info update successful. ConsentForm available: ${consentInformation.isConsentFormAvailable}")
                if (consentInformation.isConsentFormAvailable) {
                    onLoadConsent?.invoke()
                    showConsentForm(activity, afterConsent)
                } else {
                    afterConsent(ConsentLoadOrShowState.NOT_AVAILABLE)
                }
            },
            { error ->
                log("$TAG - Consent info update failed: ${error.errorCode} - ${error.message}")
                afterConsent(ConsentLoadOrShowState.FAIL)
            }
        )
    }

    /**
     * False until some call has created the cached ConsentInformation, because the null cache does
     * not equal true.
     */
    private val canRequestAds: Boolean
        get() = consentInformation?.canRequestAds() == true

    private var consentInformation: ConsentInformation? = null

    /**
     * Created once from the application context, so the cached object is not tied to the activity
     * passed in, and later calls return the same instance.
     */
    private fun getConsentInformation(context: Activity): ConsentInformation {
        if (consentInformation == null) {
            consentInformation = UserMessagingPlatform.getConsentInformation(context.applicationContext)
        }
        return consentInformation!!
    }

    private fun handleConsentSDKs(context: Activity) {
        try {
            // Read once so all three SDKs get the same decision; for example, false gives AppLovin
            // consent false with do-not-sell true, and MBridge status 0 with do-not-track true.
            val hasConsent = canRequestAds

            // For AppLovin
            AppLovinPrivacySettings.setHasUserConsent(hasConsent, context.applicationContext)
            AppLovinPrivacySettings.setDoNotSell(!hasConsent, context.applicationContext)

            // For Vungle
            VunglePrivacySettings.setGDPRStatus(hasConsent, "1.0.0")
            VunglePrivacySettings.setCCPAStatus(hasConsent)

            // For MBridge
            val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
            mBridgeSDK.setConsentStatus(context.applicationContext, if (hasConsent) 1 else 0) // 1 means has consent
            mBridgeSDK.setDoNotTrackStatus(!hasConsent)
        } catch (e: Exception) {
            // Partner SDK exceptions are logged and swallowed; settings applied before the throw
            // stay in place.
            log("$TAG - Error handling SDK-specific consent: ${e.message}")
        }
    }
}
