/*
 * Hosts a paywall view from the Adapty library. It turns that view's purchase, restore and close
 * events into a single result callback and sends paywall analytics. onViewCreated collects
 * paywallState from the activity-scoped view model while the view is STARTED. The first Success
 * waits for layout, reads the system bar insets, loads the products, starts the on-screen timer,
 * tracks the view and then renders the paywall with the listener. Listener events update
 * selectedProduct, show toasts and call dispatchResult, which lets only the first result through.
 * The host must set onPaywallResult and the analytics fields before any of these events fire.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyPaywallInsets
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.adapty.utils.AdaptyResult
import com.galvonor.utils.CallbackStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.PaywallAnalyticsMapper
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.PaywallEventTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.manager.AdaptySubscriptionManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.manager.isSubscriptionActive
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.presentation.viewmodels.PaywallViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import kotlinx.coroutines.launch

class PaywallUiFragment : Fragment(R.layout.fragment_paywall_ui) {

    /**
     * Scoped to the host activity, so other fragments of that activity see the same paywallState.
     */
    private val viewModel: PaywallViewModel by activityViewModels()
    /**
     * Gate for dispatchResult; nothing in this class resets it, so each fragment instance reports
     * at most one result.
     */
    private var isResultSent = false
    /**
     * Keeps the view event to one per fragment instance.
     */
    private var isPaywallViewTracked = false
    /**
     * Set before the asynchronous product load starts, so any later Success emission cannot load
     * the products or render the paywall a second time.
     */
    private var isPaywallContentShown = false
    private var products: List<AdaptyPaywallProduct> = emptyList()
    private var selectedProduct: AdaptyPaywallProduct? = null
    /**
     * Zero means the products have not loaded yet; timeOnPaywallMs reads that as no time on
     * screen.
     */
    private var paywallShownAtElapsedMs: Long = 0L

    /**
     * Called at most once, through dispatchResult. The dismiss method is null for SUBSCRIBED and
     * for a pending purchase.
     */
    var onPaywallResult: ((CallbackStates, PaywallEventTracker.DismissMethod?) -> Unit)? = null
    var analyticsPlacementId: String? = null
    var analyticsSource: String? = null
    /**
     * Called at each tracking call and takes precedence over the product's variationId.
     */
    var analyticsPaywallVariant: (() -> String)? = null

    /**
     * Falls back to the first loaded product; null before the products load or when the list is
     * empty.
     */
    val analyticsProduct: AdaptyPaywallProduct?
        get() = selectedProduct ?: products.firstOrNull()

    /**
     * Milliseconds since the products loaded, e.g. shown at 10000 and now 13500 gives 3500;
     * negative differences become 0 before toInt.
     */
    val timeOnPaywallMs: Int
        get() {
            if (paywallShownAtElapsedMs <= 0L) return 0
            return (SystemClock.elapsedRealtime() - paywallShownAtElapsedMs)
                .coerceAtLeast(0L)
                .toInt()
        }

    /**
     * Passed to showPaywall, so every paywall interaction comes back through these overrides.
     */
    private val listener: AdaptyUiDefaultEventListener = object : AdaptyUiDefaultEventListener() {

        override fun onProductSelected(
            product: AdaptyPaywallProduct,
            context: Context
        ) {
            super.onProductSelected(product, context)
            // Keeps analyticsProduct in step with the user's current choice.
            selectedProduct = product
            Log.d("PaywallUiFragment", "onProductSelected called for product: ${product.vendorProductId} - ${product.localizedTitle}")
        }

        override fun onPurchaseFailure(
            error: AdaptyError,
            product: AdaptyPaywallProduct,
            context: Context
        ) {
            super.onPurchaseFailure(error, product, context)
            Log.d("PaywallUiFragment", "onPurchaseFailure called for product: ${product.vendorProductId}, error: ${error.message}")
            // Only a toast; no result is sent, so the paywall stays open for another try.
            showErrorMessage()
        }

        override fun onActionPerformed(
            action: AdaptyUI.Action,
            context: Context
        ) {
            super.onActionPerformed(action, context)
            Log.d("PaywallUiFragment", "onActionPerformed called with action: $action")

            // Only Close produces a result, DISMISSED with X_BUTTON; OpenUrl and Custom are just
            // logged here after the super call.
            when (action) {
                AdaptyUI.Action.Close -> {
                    Log.d("PaywallUiFragment", "Action: Close - dismissing paywall")
                    dispatchResult(CallbackStates.DISMISSED, PaywallEventTracker.DismissMethod.X_BUTTON)
                }
                is AdaptyUI.Action.OpenUrl -> {
                    Log.d("PaywallUiFragment", "Action: OpenUrl - opening URL: ${action.url}")
                }
                is AdaptyUI.Action.Custom -> {
                    Log.d("PaywallUiFragment", "Action: Custom - custom action ID: ${action.customId}")
                }
            }
        }

        override fun onPurchaseStarted(
            product: AdaptyPaywallProduct,
            context: Context
        ) {
            super.onPurchaseStarted(product, context)
            selectedProduct = product
            Log.d("PaywallUiFragment", "onPurchaseStarted called for product: ${product.vendorProductId} - ${product.localizedTitle}")
            // Tracked at purchase start, carrying the time since the products loaded.
            trackTrialCtaClick(product, context)
        }

        override fun onPurchaseFinished(
            purchaseResult: AdaptyPurchaseResult,
            product: AdaptyPaywallProduct,
            context: Context
        ) {
            super.onPurchaseFinished(purchaseResult, product, context)
            selectedProduct = product
            Log.d("PaywallUiFragment", "onPurchaseFinished called for product: ${product.vendorProductId}")

            // Success marks the subscription active before reporting SUBSCRIBED; UserCanceled
            // reports DISMISSED with X_BUTTON; Pending reports DISMISSED with no method.
            when (purchaseResult) {
                is AdaptyPurchaseResult.Success -> {
                    AdaptySubscriptionManager.updateSubscriptionStatus(true)
                    dispatchResult(CallbackStates.SUBSCRIBED, null)
                }
                AdaptyPurchaseResult.UserCanceled -> {
                    dispatchResult(CallbackStates.DISMISSED, PaywallEventTracker.DismissMethod.X_BUTTON)
                }
                AdaptyPurchaseResult.Pending -> {
                    dispatchResult(CallbackStates.DISMISSED, null)
                }
            }
        }

        override fun onRestoreFailure(error: AdaptyError, context: Context) {
            super.onRestoreFailure(error, context)
            Log.d("PaywallUiFragment", "onRestoreFailure called with error: ${error.message}")
            // The message depends on whether a usable network exists when the failure arrives.
            showRestoreMessage(resolveRestoreFailureMessageRes(context))
        }

        override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {
            Log.d("PaywallUiFragment", "onRestoreSuccess called for profile: ${profile.profileId}")
            // An inactive profile only shows a toast and sends no result, so the paywall stays
            // open.
            if (isSubscriptionActive(profile)) {
                Log.d("PaywallUiFragment", "Subscription access is active - finishing restore")
                showRestoreMessage(R.string.restore_purchases_success)
                AdaptySubscriptionManager.updateSubscriptionStatus(true)
                dispatchResult(CallbackStates.SUBSCRIBED, null)
            } else {
                Log.d("PaywallUiFragment", "No active subscription access on restore")
                showRestoreMessage(R.string.restore_purchases_not_found)
            }
        }
    }

    /**
     * Reuses the toast helper with the loading error string.
     */
    private fun showErrorMessage() {
        showRestoreMessage(R.string.adapty_loading_error)
    }

    private fun trackPaywallViewEvent(loadedProducts: List<AdaptyPaywallProduct>) {
        if (isPaywallViewTracked) return
        // Returns before the flag is set, so a call made while detached leaves the view event open
        // for a later attempt.
        val context = context?.applicationContext ?: return
        isPaywallViewTracked = true
        PaywallEventTracker.trackView(
            context = context,
            params = PaywallAnalyticsMapper.toPaywallViewParams(
                placementId = analyticsPlacementId,
                source = analyticsSource,
                paywallVariant = analyticsPaywallVariant?.invoke() ?: loadedProducts.firstOrNull()?.variationId ?: "default",
                products = loadedProducts
            )
        )
    }

    /**
     * Not deduplicated; each purchase start sends one event.
     */
    private fun trackTrialCtaClick(product: AdaptyPaywallProduct, context: Context) {
        val applicationContext = context.applicationContext
        PaywallEventTracker.trackTrialCtaClick(
            context = applicationContext,
            params = PaywallEventTracker.TrialCtaClickParams(
                placement = PaywallAnalyticsMapper.resolvePlacement(
                    placementId = analyticsPlacementId,
                    source = analyticsSource
                ),
                paywallVariant = analyticsPaywallVariant?.invoke() ?: product.variationId ?: "default",
                hasTrialOffer = PaywallAnalyticsMapper.hasTrialOffer(product),
                period = PaywallAnalyticsMapper.resolvePeriod(product),
                productSelected = product.vendorProductId,
                price = product.price.amount.toDouble(),
                currency = product.price.currencyCode.orEmpty(),
                timeOnPaywallMs = timeOnPaywallMs
            )
        )
    }

    private fun showRestoreMessage(messageRes: Int) {
        // Uses the application context, and silently skips the toast when the fragment is detached
        // and context is null.
        val context = context?.applicationContext ?: return
        Toast.makeText(
            context,
            context.getString(messageRes),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun resolveRestoreFailureMessageRes(context: Context): Int {
        // Online gives the generic restore error and offline gives the network error, e.g.
        // airplane mode gives network_error.
        return if (isRestoreOnline(context)) {
            R.string.restore_purchases_error
        } else {
            R.string.network_error
        }
    }

    private fun isRestoreOnline(context: Context): Boolean {
        // If the connectivity service is unavailable, the device is assumed online.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return true
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only the transports are checked, so Wi-Fi with no internet access counts as online,
        // while a network offering only another transport, such as Bluetooth, counts as offline.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("PaywallUiFragment", "onViewCreated called")

        (view as? AdaptyPaywallView)?.let { paywallView ->

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled on STOP and restarted on START; isPaywallContentShown
                // stops a restart from showing the paywall again.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.paywallState.collect { state ->
                        when (state) {
                            is PaywallViewModel.PaywallState.Loading -> {
                                Log.d("PaywallUiFragment", "PaywallState: Loading...")
                            }
                            is PaywallViewModel.PaywallState.Success -> {
                                Log.d("PaywallUiFragment", "PaywallState: Success - showing paywall")
                                showPaywallWithState(paywallView, state)
                            }
                            is PaywallViewModel.PaywallState.Error -> {
                                Log.e("PaywallUiFragment", "PaywallState: Error - ${state.message}")
                                showErrorMessage()
                                // A load failure closes the flow as DISMISSED with X_BUTTON after
                                // the error toast.
                                dispatchResult(CallbackStates.DISMISSED, PaywallEventTracker.DismissMethod.X_BUTTON)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showPaywallWithState(
        paywallView: AdaptyPaywallView,
        state: PaywallViewModel.PaywallState.Success
    ) {
        if (isPaywallContentShown) return
        isPaywallContentShown = true
        // Posting waits until the view is attached, so root window insets can be read; without
        // them no insets are applied.
        paywallView.post {
            val systemBars = ViewCompat.getRootWindowInsets(paywallView)
                ?.getInsets(WindowInsetsCompat.Type.systemBars())
            val paywallInsets = if (systemBars != null) {
                // Only the top and bottom system bar sizes are passed; the side insets are
                // ignored.
                AdaptyPaywallInsets.vertical(systemBars.top, systemBars.bottom)
            } else {
                AdaptyPaywallInsets.NONE
            }
            // Asynchronous; the callback below decides whether the paywall is rendered at all.
            Adapty.getPaywallProducts(state.paywall) { productResult ->
                when (productResult) {
                    is AdaptyResult.Success -> {
                        Log.d("PaywallUiFragment", "Products loaded successfully: ${productResult.value.size}")
                        products = productResult.value
                        // Preselects the first product so analytics have a product before the user
                        // picks one.
                        selectedProduct = products.firstOrNull()
                        // The timer starts when the products arrive, just before rendering, not
                        // when the fragment was created.
                        paywallShownAtElapsedMs = SystemClock.elapsedRealtime()
                        trackPaywallViewEvent(products)
                        // The products used for rendering are the same list stored in products, so
                        // selections refer to that list.
                        paywallView.showPaywall(
                            state.viewConfiguration,
                            productResult.value,
                            listener,
                            paywallInsets
                        )
                    }
                    is AdaptyResult.Error -> {
                        Log.e("PaywallUiFragment", "Failed to load products: ${productResult.error.message}")
                        showErrorMessage()
                        // A product load failure ends the flow just like a paywall load error.
                        dispatchResult(CallbackStates.DISMISSED, PaywallEventTracker.DismissMethod.X_BUTTON)
                    }
                }
            }
        }
    }

    private fun dispatchResult(state: CallbackStates, dismissMethod: PaywallEventTracker.DismissMethod?) {
        if (isResultSent) return
        // Set before the callback runs, so a result raised from inside it is ignored. If
        // onPaywallResult is still null, the result is lost for good.
        isResultSent = true
        onPaywallResult?.invoke(state, dismissMethod)
    }

}
