// Stand-in for XMediator's entity types (init settings and result, consent, impression, show error).
package com.drabenex.xmediator.core.api.entities

class InitSettings private constructor() {
    class Builder {
        fun setClientVersion(clientVersion: String) = this
        fun setTest(test: Boolean) = this
        fun setVerbose(verbose: Boolean) = this
        fun setUserProperties(userProperties: UserProperties) = this
        fun setConsentInformation(consentInformation: ConsentInformation) = this
        fun build() = InitSettings()
    }
}

class InitResult

class UserProperties

data class ConsentInformation(val didObtainGdprConsent: Boolean? = null)

class ImpressionData(val revenue: Double, val adNetwork: String?, val mediation: String)

class ShowError(val message: String?)
