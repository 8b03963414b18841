/*
 * Caches consent values in atomic fields and answers IConsentReader queries from them without
 * touching storage. Construction builds a DefaultConsentReader and launches a coroutine that loads
 * the stored IAB keys into that reader and replays them to a ConsentStoreAdapter wrapping this
 * resolver. It then registers the same adapter for later changes. Purpose and vendor checks go to
 * the two decoders.
 */
package com.drabenex.xmediator.consent

import android.app.Application
import com.drabenex.xmediator.consent.domain.ConsentDecoder
import com.drabenex.xmediator.consent.domain.ConsentStore
import com.drabenex.xmediator.consent.domain.IConsentReader
import com.drabenex.xmediator.consent.infrastructure.AcConsentDecoder
import com.drabenex.xmediator.consent.infrastructure.DefaultConsentReader
import com.drabenex.xmediator.consent.infrastructure.TcConsentDecoder
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConsentResolver(
    application: Application,
) : IConsentReader {

    /* The stored consent values are loaded in the background; the getters only return
       the values cached here and never read the SharedPreferences themselves. */
    private val coroutineScope = CoroutineScope(CoroutineDispatchers().dispatcher)

    /**
     * Always a DefaultConsentReader, which the cast in init relies on.
     */
    val consentReader: ConsentStore =
        DefaultConsentReader(application, coroutineScope)
    val tcDecoder: ConsentDecoder = TcConsentDecoder()
    val acDecoder: ConsentDecoder = AcConsentDecoder()

    /**
     * These start null, with gdprApplies at -1. The startup load in init writes the reader's
     * fields, not these, so the getters return the defaults until something sets them.
     */
    val consentString: AtomicReference<String?> = AtomicReference(null)

    val partnerList: AtomicReference<String?> = AtomicReference(null)

    /** -1 while unknown. */
    val gdprApplies: AtomicInteger = AtomicInteger(-1)

    val usPrivacy: AtomicReference<String?> = AtomicReference(null)

    val tcString: AtomicReference<String?> = AtomicReference(null)

    val additionalConsent: AtomicReference<String?> = AtomicReference(null)

    init {
        val listener = ConsentStoreAdapter(this@ConsentResolver)
        val reader = consentReader as DefaultConsentReader
        // Runs on the dispatcher, so the lazy preferences open there. GPP keys load only while
        // their toggle is on, and the adapter hears nothing until all keys are read.
        coroutineScope.launch {
            reader.tcString.set(reader.preferences.getString("IABTCF_TCString", null))
            reader.addtlConsent.set(reader.preferences.getString("IABTCF_AddtlConsent", null))
            reader.usPrivacy.set(reader.preferences.getString("IABUSPrivacy_String", null))
            reader.gdprApplies.set(reader.preferences.getInt("IABTCF_gdprApplies", -1))
            if (XMediatorToggles.isConsentGppStringEnabled) {
                reader.gppString.set(reader.preferences.getString("IABGPP_HDR_GppString", null))
                reader.gppSectionId.set(reader.preferences.getString("IABGPP_GppSID", null))
            }
            reader.notifyConsentListener(listener)
        }
        // Runs right after the launch, without waiting for the load to finish.
        reader.listeners.add(listener)
    }

    override fun getTcString(): String? = tcString.get()
    override fun getConsentString(): String? = consentString.get()
    override fun getGdprStatus(): Int = gdprApplies.get()
    override fun getUsPrivacy(): String? = usPrivacy.get()
    override fun getPartnerList(): String? = partnerList.get()
    override fun getAdditionalConsent(): String? = additionalConsent.get()
    /**
     * The nullable result comes straight from the decoder: vendors use acDecoder and purposes use
     * tcDecoder.
     */
    override fun isVendorAllowed(i: Int): Boolean? = acDecoder.isAllowed(i)
    override fun isPurposeAllowed(i: Int): Boolean? = tcDecoder.isAllowed(i)

}
