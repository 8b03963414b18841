// Stand-in for the Adapty billing SDK (not served): answers UNPAID; purchase and restore end unpaid; only a test's setProfileForTest may set a paid profile.
package com.adapty

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.utils.AdaptyLogLevel
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ErrorCallback
import com.adapty.utils.TimeInterval
import java.math.BigDecimal

object Adapty {
    private val main = Handler(Looper.getMainLooper())
    private var customerUserId: String? = null
    private var profile: AdaptyProfile? = null
    private var profileListener: ((AdaptyProfile) -> Unit)? = null

    /** The stored profile: unpaid (no access level, no subscription) unless a test set another. */
    private fun currentProfile() =
        profile ?: AdaptyProfile(profileId = "local-profile", customerUserId = customerUserId)

    private fun post(block: () -> Unit) { main.post(block) }

    /**
     * Keeps only the customer user id. The Adapty SDK also uses the API key to reach its server.
     */
    fun activate(context: Context, config: AdaptyConfig) { customerUserId = config.customerUserId }

    fun setLogLevel(level: AdaptyLogLevel) {}

    fun identify(customerUserId: String, callback: ErrorCallback) {
        this.customerUserId = customerUserId
        post { callback.onResult(null) }
    }

    fun setIntegrationIdentifier(key: String, value: String, callback: ErrorCallback) = post { callback.onResult(null) }

    fun updateAttribution(attribution: Map<String, Any?>, source: String, callback: ErrorCallback) = post { callback.onResult(null) }

    fun getProfile(callback: (AdaptyResult<AdaptyProfile>) -> Unit) = post { callback(AdaptyResult.Success(currentProfile())) }

    fun setOnProfileUpdatedListener(listener: ((AdaptyProfile) -> Unit)?) { profileListener = listener }

    /**
     * Always succeeds here, with a paywall named after its placement, and ignores the locale and
     * timeout. The Adapty SDK loads the paywall from its server and can fail.
     */
    fun getPaywall(
        placementId: String,
        locale: String? = null,
        loadTimeout: TimeInterval = TimeInterval(5),
        callback: (AdaptyResult<AdaptyPaywall>) -> Unit,
    ) = post { callback(AdaptyResult.Success(AdaptyPaywall(placementId, placementId, "local"))) }

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: (AdaptyResult<List<AdaptyPaywallProduct>>) -> Unit) = post {
        callback(AdaptyResult.Success(listOf(
            AdaptyPaywallProduct.local("monthly", "Monthly", BigDecimal("4.99"), AdaptyPaywallProduct.PeriodUnit.MONTH, paywall.variationId),
            AdaptyPaywallProduct.local("yearly", "Yearly", BigDecimal("29.99"), AdaptyPaywallProduct.PeriodUnit.YEAR, paywall.variationId),
        )))
    }

    /** No store here: every purchase fails, so the profile stays unpaid. */
    fun makePurchase(context: Context, product: AdaptyPaywallProduct, callback: (AdaptyResult<AdaptyPurchaseResult>) -> Unit) =
        post { callback(AdaptyResult.Error(AdaptyError("Billing is not available"))) }

    /** Restores what the profile holds: nothing, unless a test set a profile. */
    fun restorePurchases(callback: (AdaptyResult<AdaptyProfile>) -> Unit) = post { callback(AdaptyResult.Success(currentProfile())) }

    /** For tests only: replaces the stored profile and tells the profile listener. */
    fun setProfileForTest(testProfile: AdaptyProfile?) {
        profile = testProfile
        profileListener?.invoke(currentProfile())
    }
}
