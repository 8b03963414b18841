/*
 * Hosts a paywall screen. It reads a placement id, a source and an optional follow-up Intent from
 * the launching Intent, asks PaywallViewModel to load the paywall, and adds a PaywallUiFragment
 * once loading succeeds. Each exit path funnels into handlePaywallResult, which runs only once
 * because of hasResultDispatched: a fragment callback, a load error, the back button, or the
 * subscription LiveData turning true. That method tracks analytics, broadcasts the result on
 * "premium_listener", sets the activity result, starts the next screen and finishes.
 * navigationTriggered separately ensures at most one next screen is started.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.adapty.models.AdaptyPaywall
import com.galvonor.utils.CallbackStates
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.PaywallAnalyticsMapper
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.PaywallEventTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.manager.AdaptySubscriptionManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.presentation.viewmodels.PaywallViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.language.SelectLanguageActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityPaywallBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaywallActivity : AppCompatActivity() {

    /**
     * The trace is started and stopped inside onCreate, so it covers only that span. Anything the
     * load request finishes after onCreate returns falls outside it.
     */
    private var timeLoad: Trace = Firebase.performance.newTrace("paywall_load_time")
    
    private val viewModel: PaywallViewModel by viewModel()
    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    lateinit var binding: ActivityPaywallBinding
    private var paywall: AdaptyPaywall? = null
    /**
     * Kept as "default" when the launching Intent has no placement extra.
     */
    private var placementId = "default"
    private var paywallSource: String? = null
    private var navigateToNext: Intent? = null
    private var paywallFragment: PaywallUiFragment? = null
    private var isPaywallFragmentShown: Boolean = false
    /**
     * Once true, handlePaywallResult ignores further calls, so the analytics, broadcast, result
     * and finish happen once per activity.
     */
    var hasResultDispatched: Boolean = false
    /**
     * Guards both navigation helpers, so only one destination activity is started even if both
     * were reached.
     */
    private var navigationTriggered: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timeLoad.start()
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
        binding = ActivityPaywallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getIntent()?.let { intent ->
            if (intent.hasExtra("paywall_placement_id_key")) {
                placementId = intent.getStringExtra("paywall_placement_id_key")
                    .toString()
                Log.i("CheckPaywallType", "onCreate: $placementId")
            }
            if (intent.hasExtra("paywall_source_key")) {
                paywallSource = intent.getStringExtra("paywall_source_key")
            }
            if (intent.hasExtra("paywall_navigate_to_next_key")) {
                // The typed getParcelableExtra overload exists from API 33. Older versions fall
                // back to the deprecated untyped call.
                navigateToNext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("paywall_navigate_to_next_key", Intent::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra("paywall_navigate_to_next_key")
                }
            }
        }

        collectUiState()
        Log.i("Paywall", "Loading paywall for placement: $placementId")
        viewModel.loadPaywall(placementId)
        observeSubscriptionStatus()
        timeLoad.stop()
    }

    private fun collectUiState() {
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and restarts on return, so a
            // Success can be delivered again. isPaywallFragmentShown stops a second fragment from
            // being added.
            viewModel.paywallState
                .flowWithLifecycle(lifecycle)
                .collect { state ->
                    when (state) {
                        is PaywallViewModel.PaywallState.Loading -> {
                            binding.progressBar.visibility = View.VISIBLE
                        }
                        is PaywallViewModel.PaywallState.Success -> {
                            binding.progressBar.visibility = View.GONE
                            presentPaywall(state)
                        }

                        is PaywallViewModel.PaywallState.Error -> {
                            binding.progressBar.visibility = View.GONE
                            Log.e("Paywall", "Paywall load error: ${state.message}")
                            // A load failure closes the screen as a dismissal. No dismiss method
                            // is passed, so it is tracked as X_BUTTON.
                            if (!hasResultDispatched) {
                                handlePaywallResult(CallbackStates.DISMISSED)
                            }
                        }
                    }
                }
        }
    }

    private fun showMessage(error: String) {
        showToast(this, error)
    }

    
    fun presentPaywall(paywallState: PaywallViewModel.PaywallState.Success) {
        paywall = paywallState.paywall
        // Posting defers the fragment transaction to a later main-thread message. showPaywall then
        // rechecks the saved-state flag at that moment.
        binding.root.post { showPaywall() }
    }

    private fun showPaywall() {
        // When state is already saved, the flag is left false, so a later Success delivery can
        // still add the fragment.
        if (isPaywallFragmentShown || supportFragmentManager.isStateSaved) {
            return
        }
        isPaywallFragmentShown = true
        paywallFragment = PaywallUiFragment().also { fragment ->
            fragment.analyticsPlacementId = placementId
            fragment.analyticsSource = paywallSource
            // A lambda, so the variation id is read when analytics asks for it, not when the
            // fragment is created.
            fragment.analyticsPaywallVariant = { paywall?.variationId ?: "default" }
            fragment.onPaywallResult = { state, dismissMethod ->
                handlePaywallResult(state, dismissMethod)
            }
        }
        // Adding to android.R.id.content places the fragment over the activity's own layout and
        // progress bar.
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, paywallFragment!!)
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun handlePaywallResult(
        state: CallbackStates,
        dismissMethod: PaywallEventTracker.DismissMethod? = null
    ) {
        // The first result wins. For example, if back is pressed after the subscription callback
        // already dispatched SUBSCRIBED, nothing more happens.
        if (hasResultDispatched) {
            return
        }
        hasResultDispatched = true

        if (state == CallbackStates.DISMISSED) {
            trackPaywallDismissEvent(dismissMethod ?: PaywallEventTracker.DismissMethod.X_BUTTON)
            paywall?.let {
                // The close event needs a loaded paywall name, but the dismiss event above is sent
                // even when loading failed.
                PaywallEventTracker.trackClose(applicationContext, it.name, placementId)
            }
        }

        if (state == CallbackStates.SUBSCRIBED) {
            // This can make the subscription LiveData emit true. handleSubscriptionActivation then
            // sees hasResultDispatched already set and does nothing.
            AdaptySubscriptionManager.updateSubscriptionStatus(true)
        }
        // The same bundle feeds both the local broadcast and the activity result, so listeners and
        // result callers see the same state name and source.
        val resultBundle = bundleOf("paywall_result_state_key" to state.name).apply {
            paywallSource?.let { putString("paywall_source_key", it) }
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
            Intent("premium_listener").putExtras(resultBundle)
        )
        // RESULT_OK is used for every state, so callers must read paywall_result_state_key to tell
        // a dismissal from a subscription.
        setResult(
            Activity.RESULT_OK,
            Intent().putExtras(resultBundle)
        )
        // Any other CallbackStates value reports and finishes without starting another screen.
        when (state) {
            CallbackStates.DISMISSED -> navigateAfterDismiss()
            CallbackStates.SUBSCRIBED -> navigateToDefaultDestination()
            else -> Unit
        }
        if (!isFinishing) {
            finish()
        }
    }

    private fun trackPaywallDismissEvent(dismissMethod: PaywallEventTracker.DismissMethod) {
        // Null if the fragment was never shown, for example on a load error. The price then
        // becomes 0.0, currency and product id become empty, and time on paywall becomes 0.
        val product = paywallFragment?.analyticsProduct
        PaywallEventTracker.trackDismiss(
            applicationContext,
            PaywallEventTracker.DismissParams(
                placement = PaywallAnalyticsMapper.resolvePlacement(placementId, paywallSource),
                paywallVariant = paywall?.variationId ?: product?.variationId ?: "default",
                hasTrialOffer = PaywallAnalyticsMapper.hasTrialOffer(product),
                price = product?.price?.amount?.toDouble() ?: 0.0,
                currency = product?.price?.currencyCode ?: "",
                productId = product?.vendorProductId ?: "",
                period = PaywallAnalyticsMapper.resolvePeriod(product),
                dismissMethod = dismissMethod,
                timeOnPaywallMs = paywallFragment?.timeOnPaywallMs ?: 0
            )
        )
    }

    private fun navigateAfterDismiss() {
        if (navigationTriggered) {
            return
        }
        navigationTriggered = true
        // Only a dismissal honours the caller-supplied next Intent. A subscription always goes to
        // the default destination.
        startActivity(navigateToNext ?: buildDefaultNextIntent())
    }

    private fun navigateToDefaultDestination() {
        if (navigationTriggered) {
            return
        }
        navigationTriggered = true
        startActivity(buildDefaultNextIntent())
    }

    private fun buildDefaultNextIntent(): Intent {
        // The language picker is shown first until the language screen has been marked as seen.
        return if (sharedPreferencesManager.isLanguageScreenSeen) {
            Intent(this, HomeActivity::class.java)
        } else {
            Intent(this, SelectLanguageActivity::class.java).apply {
                putExtra("FROM_PAYWALL", true)
                putExtra("FIRST_OPEN", true)
                putExtra("SHOWN_SPLASH_AD", true)
            }
        }.apply {
            // NEW_TASK with CLEAR_TASK replaces the whole task, so back from the destination
            // cannot return to the paywall. A navigateToNext Intent does not get these flags here.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    private fun observeSubscriptionStatus() {
        // The observer is tied to this activity's lifecycle. An already-true value is delivered
        // once the activity is started, which can close the paywall right away.
        AdaptySubscriptionManager.isSubscriptionActive().observe(this) { isActive ->
            if (isActive == true) {
                handleSubscriptionActivation()
            }
        }
    }

    private fun handleSubscriptionActivation() {
        // These checks skip dispatch once a result was sent, navigation began, or the activity is
        // ending.
        if (!navigationTriggered && !hasResultDispatched && !isFinishing && !isDestroyed) {
            handlePaywallResult(CallbackStates.SUBSCRIBED)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called. Back is reported as a BACK_BUTTON dismissal, and
        // handlePaywallResult does the finishing.
        handlePaywallResult(CallbackStates.DISMISSED, PaywallEventTracker.DismissMethod.BACK_BUTTON)
    }
}
