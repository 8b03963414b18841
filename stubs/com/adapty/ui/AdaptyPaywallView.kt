// Stand-in for Adapty's paywall view (not served): a plain list of the products with close and restore buttons, wired to the Adapty stand-in.
package com.adapty.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.adapty.utils.AdaptyResult

class AdaptyPaywallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init { orientation = VERTICAL }

    /**
     * Draws plain buttons and the paywall name and ignores the configuration's layout. The Adapty
     * UI view renders the paywall as designed in Adapty's dashboard.
     */
    fun showPaywall(
        viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
        products: List<AdaptyPaywallProduct>,
        eventListener: AdaptyUiDefaultEventListener,
        insets: AdaptyPaywallInsets,
    ) {
        removeAllViews()
        setPadding(0, insets.top, 0, insets.bottom)
        addView(Button(context).apply {
            text = "×"
            setOnClickListener { eventListener.onActionPerformed(AdaptyUI.Action.Close, context) }
        })
        addView(TextView(context).apply { text = viewConfiguration.paywall.name })
        products.forEach { product ->
            addView(Button(context).apply {
                text = "${product.localizedTitle} ${product.price.localizedString}"
                setOnClickListener {
                    eventListener.onProductSelected(product, context)
                    eventListener.onPurchaseStarted(product, context)
                    Adapty.makePurchase(context, product) { result ->
                        when (result) {
                            is AdaptyResult.Success -> eventListener.onPurchaseFinished(result.value, product, context)
                            is AdaptyResult.Error -> eventListener.onPurchaseFailure(result.error, product, context)
                        }
                    }
                }
            })
        }
        addView(Button(context).apply {
            text = "Restore"
            setOnClickListener {
                Adapty.restorePurchases { result ->
                    when (result) {
                        is AdaptyResult.Success -> eventListener.onRestoreSuccess(result.value, context)
                        is AdaptyResult.Error -> eventListener.onRestoreFailure(result.error, context)
                    }
                }
            }
        })
    }
}
