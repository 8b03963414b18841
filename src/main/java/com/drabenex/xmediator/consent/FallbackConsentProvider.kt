package com.drabenex.xmediator.consent

import com.drabenex.xmediator.consent.domain.IConsentReader
import com.drabenex.xmediator.core.domain.consent.ConsentRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * Answers with the values of [ConsentResolver]. While no consent string is stored and the
 * matching toggle is on, consent and GDPR applicability come from the CMP data in
 * [ConsentRepository] instead.
 */
internal class FallbackConsentProvider(
    private val resolver: ConsentResolver,
    private val cmpRepository: ConsentRepository,
) : IConsentReader {

    override fun getUsPrivacy(): String? = resolver.getUsPrivacy()

    /**
     * While no consent string is cached and the toggle is on, the CMP's hasUserConsent answers for
     * every vendor. The id is ignored, and null can come back.
     */
    override fun isVendorAllowed(i: Int): Boolean? {
        return if (XMediatorToggles.hasConsentByHasUserConsentEnabled &&
            resolver.consentString.get() == null
        ) {
            hasUserConsent()
        } else {
            resolver.isVendorAllowed(i)
        }
    }

    override fun getConsentString(): String? = resolver.getConsentString()

    /**
     * Same fallback as isVendorAllowed: every purpose gets one CMP answer.
     */
    override fun isPurposeAllowed(purposeId: Int): Boolean? {
        return if (XMediatorToggles.hasConsentByHasUserConsentEnabled &&
            resolver.consentString.get() == null
        ) {
            hasUserConsent()
        } else {
            resolver.isPurposeAllowed(purposeId)
        }
    }

    /**
     * Once a consent string is cached, the stored IABTCF_gdprApplies value is returned even when
     * it is -1.
     */
    override fun getGdprStatus(): Int {
        return if (XMediatorToggles.gdprAppliesByEconomicAreaEnabled &&
            resolver.consentString.get() == null
        ) {
            // 1 inside the EEA, 0 elsewhere, -1 when the area is unknown
            when (cmpRepository.currentConsent().economicArea) {
                null -> -1
                "eea" -> 1
                else -> 0
            }
        } else {
            resolver.gdprApplies.get()
        }
    }

    override fun getPartnerList(): String? = resolver.getPartnerList()

    override fun getTcString(): String? = resolver.getTcString()

    override fun getAdditionalConsent(): String? = resolver.getAdditionalConsent()

    private fun hasUserConsent(): Boolean? =
        cmpRepository.currentConsent().consentInfo.hasUserConsent

}
