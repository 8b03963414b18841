/*
 * Mirrors the IAB consent keys of the app's default SharedPreferences into atomic fields and
 * pushes each change to the ConsentWriter listeners. Values arrive two ways. A caller can fill the
 * fields and call notifyConsentListener to replay them to one adapter. After init registers this
 * object with the preferences, onSharedPreferenceChanged updates a field and then every listener.
 * A null key, sent when the preferences are cleared, resets all fields and pushes nulls and -1 to
 * every listener. GPP keys are handled only while their toggle is on.
 */
package com.drabenex.xmediator.consent.infrastructure

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.drabenex.xmediator.consent.ConsentStoreAdapter
import com.drabenex.xmediator.consent.consent
import com.drabenex.xmediator.consent.domain.ConsentStore
import com.drabenex.xmediator.consent.domain.ConsentWriter
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class DefaultConsentReader(
    private val context: Application,
    coroutineScope: CoroutineScope
) : ConsentStore, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Writers that receive every change below; ConsentResolver adds its adapter here.
     */
    val listeners: ArrayList<ConsentWriter> = ArrayList<ConsentWriter>()

    /**
     * Each field starts null (gdprApplies at -1) and keeps the last value seen, so
     * notifyConsentListener can replay it later.
     */
    val tcString = AtomicReference<String?>(null)

    val addtlConsent = AtomicReference<String?>(null)

    /** Value of IABTCF_gdprApplies, -1 when unknown. */
    val gdprApplies = AtomicInteger(-1)

    val usPrivacy = AtomicReference<String?>(null)

    val gppString = AtomicReference<String?>(null)

    val gppSectionId = AtomicReference<String?>(null)

    /** The app's default shared preferences, where the IAB consent keys are stored. */
    val preferences: SharedPreferences by lazy {
        // Lazily opened, so the first caller's thread pays for the load. The file name is the
        // package name plus "_preferences", e.g. com.example.app_preferences for package
        // com.example.app.
        context.applicationContext.getSharedPreferences(
            context.applicationContext.packageName + "_preferences", Context.MODE_PRIVATE
        )
    }

    override fun init() {
        XMediatorLogger.debug(Category.consent) { describeInitMessage() }

        // Nothing reaches the listeners from storage changes until this registration runs.
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key != null) {
            when (key) {
                "IABTCF_TCString" -> {
                    val tcString = sharedPreferences.getString(key, null)
                    XMediatorLogger.debug(Category.consent) { describeStringChange(key, tcString) }
                    updateTcString(tcString)
                }
                "IABTCF_AddtlConsent" -> {
                    val addtlConsent = sharedPreferences.getString(key, null)
                    XMediatorLogger.debug(Category.consent) { describeStringChange(key, addtlConsent) }
                    updateAddtlConsent(addtlConsent)
                }
                "IABTCF_gdprApplies" -> {
                    // A missing key reads as -1, the same value used for unknown. Unlike the
                    // string keys, this one is pushed inline without a helper.
                    val gdpr = sharedPreferences.getInt(key, -1)
                    XMediatorLogger.debug(Category.consent) { describeIntChange(key, gdpr) }
                    gdprApplies.set(gdpr)
                    listeners.forEach { it.setGdprStatus(gdpr) }
                }
                "IABUSPrivacy_String" -> {
                    val usPrivacy = sharedPreferences.getString(key, null)
                    XMediatorLogger.debug(Category.consent) { describeStringChange(key, usPrivacy) }
                    updateUsPrivacy(usPrivacy)
                }
                "IABGPP_GppSID" -> {
                    // While the toggle is off, changes to this key are dropped and gppSectionId
                    // keeps its earlier value.
                    if (XMediatorToggles.isConsentGppStringEnabled) {
                        val gppSectionId = sharedPreferences.getString(key, null)
                        XMediatorLogger.debug(Category.consent) { describeStringChange(key, gppSectionId) }
                        updateGppSectionId(gppSectionId)
                    }
                }
                "IABGPP_HDR_GppString" -> {
                    if (XMediatorToggles.isConsentGppStringEnabled) {
                        val gppString = sharedPreferences.getString(key, null)
                        XMediatorLogger.debug(Category.consent) { describeStringChange(key, gppString) }
                        updateGppString(gppString)
                    }
                }
            }
        } else {
            // A null key means the preferences were cleared
            XMediatorLogger.debug(Category.consent) { describeClearedMessage() }
            // Fields are reset before any listener is told, so both end the clear in the same
            // state: null strings and -1 for GDPR.
            tcString.set(null)
            gdprApplies.set(-1)
            usPrivacy.set(null)
            addtlConsent.set(null)
            gppString.set(null)
            gppSectionId.set(null)

            listeners.forEach {
                it.setConsentString(null)
                it.setGdprStatus(-1)
                it.setUsPrivacy(null)
                it.setPartnerList(null)
                it.setTcString(null)
                it.setAdditionalConsent(null)
            }
        }
    }

    /**
     * The TC string is stored as tcString but reaches listeners through setConsentString, not
     * setTcString.
     */
    private fun updateTcString(tcString: String?) {
        this.tcString.set(tcString)
        listeners.forEach {
            it.setConsentString(tcString)
        }
    }

    /**
     * Additional consent reaches listeners as the partner list.
     */
    private fun updateAddtlConsent(addtlConsent: String?) {
        this.addtlConsent.set(addtlConsent)
        listeners.forEach {
            it.setPartnerList(addtlConsent)
        }
    }

    private fun updateUsPrivacy(usPrivacy: String?) {
        this.usPrivacy.set(usPrivacy)
        listeners.forEach { it.setUsPrivacy(usPrivacy) }
    }

    /**
     * The GPP string is delivered through setTcString, so a listener's TC string slot holds this
     * value.
     */
    private fun updateGppString(gppString: String?) {
        this.gppString.set(gppString)
        listeners.forEach { it.setTcString(gppString) }
    }

    /**
     * The GPP section id is delivered through setAdditionalConsent.
     */
    private fun updateGppSectionId(gppSectionId: String?) {
        this.gppSectionId.set(gppSectionId)
        listeners.forEach { it.setAdditionalConsent(gppSectionId) }
    }

    /**
     * Replays only the values that are set. Null strings and a GDPR value of -1 are skipped, so
     * the adapter keeps whatever it held for them. For example, with only tcString set and
     * gdprApplies at -1, the adapter gets exactly one call, setConsentString.
     */
    fun notifyConsentListener(latest: ConsentStoreAdapter) {
        tcString.get()?.let { value ->
            XMediatorLogger.debug(Category.consent) { describeTcString(value) }
            latest.setConsentString(value)
        }
        addtlConsent.get()?.let { value ->
            XMediatorLogger.debug(Category.consent) { describeAddtlConsent(value) }
            latest.setPartnerList(value)
        }
        usPrivacy.get()?.let { value ->
            XMediatorLogger.debug(Category.consent) { describeUsPrivacy(value) }
            latest.setUsPrivacy(value)
        }
        gppString.get()?.let { value ->
            XMediatorLogger.debug(Category.consent) { describeGppString(value) }
            latest.setTcString(value)
        }
        gppSectionId.get()?.let { value ->
            XMediatorLogger.debug(Category.consent) { describeGppSectionId(value) }
            latest.setAdditionalConsent(value)
        }
        val gdpr = gdprApplies.get()
        if (gdpr != -1) {
            latest.setGdprStatus(gdpr)
        }
    }

    /**
     * These builders are passed inside lambdas to the logger, so each message is only formed when
     * the logger runs the lambda.
     */
    private fun describeInitMessage() = "DefaultConsentReader init"

    private fun describeClearedMessage() = "Shared Preferences cleared"

    private fun describeStringChange(key: String, value: String?) = "Key Changed: $key with value: $value"

    private fun describeIntChange(key: String, value: Int) = "Key Changed: $key with value: $value"

    private fun describeTcString(value: String) = KeyFormatter.format("Inform last TCString: ", value)

    private fun describeAddtlConsent(value: String) = KeyFormatter.format("Inform last ACString: ", value)

    private fun describeUsPrivacy(value: String) = KeyFormatter.format("Inform last USPrivacy: ", value)

    private fun describeGppString(value: String) = KeyFormatter.format("Inform last GPPString: ", value)

    private fun describeGppSectionId(value: String) = KeyFormatter.format("Inform last GPPSectionId: ", value)
}
