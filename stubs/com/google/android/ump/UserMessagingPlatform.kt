// Stand-in for Google's User Messaging Platform: consent info updates succeed, no form is required, ads may be requested.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    /** No form is required, so it is dismissed at once with no error. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, onConsentFormDismissed: (FormError?) -> Unit) {
        // Never shows a form and always reports dismissal with no error, where the library shows
        // the form when consent is required.
        Handler(Looper.getMainLooper()).post { onConsentFormDismissed(null) }
    }
}

class ConsentInformation internal constructor() {
    val isConsentFormAvailable: Boolean = false

    /**
     * Always true here; the library answers from the stored consent state.
     */
    fun canRequestAds(): Boolean = true

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onConsentInfoUpdateSuccess: () -> Unit,
        onConsentInfoUpdateFailure: (FormError) -> Unit,
    ) {
        Handler(Looper.getMainLooper()).post { onConsentInfoUpdateSuccess() }
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun setConsentDebugSettings(settings: ConsentDebugSettings?) = this
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = this
        fun build() = ConsentRequestParameters()
    }
}

class ConsentDebugSettings private constructor() {
    class Builder(context: Context) {
        fun build() = ConsentDebugSettings()
    }
}

class FormError(val errorCode: Int, val message: String)
