// Stand-in for AdaptyUI's default event listener (not served): every callback does nothing unless overridden.
package com.adapty.ui.listeners

import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI

open class AdaptyUiDefaultEventListener {
    open fun onProductSelected(product: AdaptyPaywallProduct, context: Context) {}
    open fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) {}
    open fun onPurchaseFinished(purchaseResult: AdaptyPurchaseResult, product: AdaptyPaywallProduct, context: Context) {}
    open fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context) {}
    open fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {}
    open fun onRestoreFailure(error: AdaptyError, context: Context) {}
    /**
     * Empty here. The SDK's default closes the screen on Close and opens links on OpenUrl.
     */
    open fun onActionPerformed(action: AdaptyUI.Action, context: Context) {}
}
