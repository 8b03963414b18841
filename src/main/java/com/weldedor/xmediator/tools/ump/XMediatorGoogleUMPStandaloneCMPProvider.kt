/*
 * Adapts Google's User Messaging Platform consent SDK to the CMPProvider interface, turning its
 * callback-based calls into Either results. requestConsentInfoUpdate returns a CompletableDeferred
 * that the SDK's success or failure listener completes. The two form methods instead suspend on
 * the main dispatcher through wrapCallback until the form callback resumes them. Each method that
 * needs an Activity reads it from the WeakReference first and returns a ShowPrivacyFormFailed
 * error with code 999 if it has been cleared. Status queries and reset go straight to the SDK's
 * ConsentInformation for the given context.
 */
package com.weldedor.xmediator.tools.ump

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.api.entities.CMPDebugGeography
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.cmp.CMPProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.lang.ref.WeakReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.UMP

class XMediatorGoogleUMPStandaloneCMPProvider : CMPProvider {

    companion object {
        /**
         * Used through activityNotFound by all three Activity-dependent methods, so a cleared
         * Activity in requestConsentInfoUpdate is also reported as ShowPrivacyFormFailed with this
         * code and message.
         */
        const val ACTIVITY_NOT_FOUND = "Activity not found."
        const val ACTIVITY_NOT_FOUND_CODE = 999
        const val CMP_NAME = "UMP"
    }

    override val CMPName: String
        get() = CMP_NAME

    /**
     * A fixed string, also written into the debug log by showPrivacyOptionsForm.
     */
    override val CMPVersion: String
        get() = "4.0.0"

    override fun canRequestAds(activityWeakReference: WeakReference<Activity>, application: Application) =
        UserMessagingPlatform.getConsentInformation(application).canRequestAds()

    /**
     * True only for the REQUIRED status; any other requirement status gives false.
     */
    override fun isPrivacyFormAvailable(context: Context) =
        UserMessagingPlatform.getConsentInformation(
            context
        ).privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    override fun requestConsentInfoUpdate(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
        params: CMPParams
    ): CompletableDeferred<Either<CMPError, Unit>> {
        val consentInformationUpdateDeferred = CompletableDeferred<Either<CMPError, Unit>>()

        val activity = activityWeakReference.get()

        // Completing the deferred before returning means a caller awaiting it gets the error at
        // once instead of waiting on a listener that will never be registered.
        if (activity == null) {
            consentInformationUpdateDeferred.complete(activityNotFound())
            return consentInformationUpdateDeferred
        }

        // The SDK calls one of the two listeners. Success completes with Unit, and failure maps
        // the FormError's code and message to RequirementsUpdateFailed.
        UserMessagingPlatform
            .getConsentInformation(application)
            .requestConsentInfoUpdate(
                activity,
                crateRequestParameters(params, application),
                { consentInformationUpdateDeferred.complete(Unit.success()) },
                { consentInformationUpdateDeferred.complete(it.requestConsentInfoError()) }
            )

        return consentInformationUpdateDeferred
    }

    override suspend fun gatherConsentIfRequired(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Either<CMPError, Unit> {

        // The Activity is captured as a strong reference here, so it stays reachable until the
        // form callback fires.
        val activity = activityWeakReference.get() ?: return activityNotFound()

        // The form calls run on the main dispatcher. wrapCallback supplies a continuation that
        // suspends this coroutine until the SDK callback resumes it with the mapped result.
        return withContext(Dispatchers.Main) {
            wrapCallback(coroutineContext) { continuation ->
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    XMediatorLogger.debug(Category.UMP) { "gatherConsentIfRequired: $formError" }
                    // A null formError becomes success, and a non-null one becomes
                    // ShowPrivacyFormFailed.
                    continuation.resume(formError.handleFormResult())
                }
            }
        }
    }

    override suspend fun showPrivacyOptionsForm(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Either<CMPError, Unit> {
        val activity = activityWeakReference.get() ?: return activityNotFound()

        XMediatorLogger.debug(Category.UMP) { "showPrivacyOptionsForm with version: $CMPVersion" }
        return withContext(Dispatchers.Main) {
            wrapCallback(coroutineContext) { continuation ->
                UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
                    continuation.resume(formError.handleFormResult())
                }
            }
        }
    }

    override fun reset(context: Context) {
        UserMessagingPlatform.getConsentInformation(context).reset()
    }

    /**
     * This one mapping is shared by both form methods: a null receiver yields Unit.success(), and
     * otherwise the error is converted.
     */
    internal fun FormError?.handleFormResult(): Either<CMPError, Unit> {
        return this?.toCMPError() ?: Unit.success()
    }

    /**
     * Because both form paths use this, a failure while gathering consent is also reported as
     * ShowPrivacyFormFailed.
     */
    private fun FormError.toCMPError(): Either.Error<CMPError.ShowPrivacyFormFailed> {
        return CMPError.ShowPrivacyFormFailed(errorCode, message).error()
    }

    private fun activityNotFound(): Either.Error<CMPError.ShowPrivacyFormFailed> {
        return CMPError.ShowPrivacyFormFailed(ACTIVITY_NOT_FOUND_CODE, ACTIVITY_NOT_FOUND).error()
    }

    /**
     * isChildDirected is sent as the under-age-of-consent tag. The debug settings argument is null
     * unless a debug geography was configured.
     */
    private fun crateRequestParameters(params: CMPParams, context: Context): ConsentRequestParameters {
        return ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(params.isChildDirected)
            .setConsentDebugSettings(createConsentDebugSettings(params, context))
            .build()
    }

    private fun createConsentDebugSettings(params: CMPParams, context: Context): ConsentDebugSettings? {
        // If cmpDebugSettings or its geography is null, no debug settings are built. When a
        // geography is set, force testing is switched on as well.
        return params.cmpDebugSettings?.cmpDebugGeography?.let { geography ->
            ConsentDebugSettings.Builder(context)
                .setDebugGeography(geography.mapDebugGeography())
                .setForceTesting(true) // needed for testing
                .build()
        }
    }

    private fun CMPDebugGeography.mapDebugGeography(): Int {
        // NotEEA and Other both map to DEBUG_GEOGRAPHY_OTHER. Any value not listed falls to
        // DEBUG_GEOGRAPHY_DISABLED.
        return when (this) {
            CMPDebugGeography.EEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
            CMPDebugGeography.NotEEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
            CMPDebugGeography.RegulatedUSState -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_REGULATED_US_STATE
            CMPDebugGeography.Other -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
            else -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        }
    }

    /**
     * Used only by the failure listener of requestConsentInfoUpdate, which keeps update failures
     * apart from form failures.
     */
    private fun FormError.requestConsentInfoError(): Either.Error<CMPError.RequirementsUpdateFailed> {
        return CMPError.RequirementsUpdateFailed(errorCode, message).error()
    }
}
