/*
 * Fetches a paywall for a placement and then its view configuration, exposing progress as a
 * read-only state flow. loadPaywall resets the state to Loading and requests the paywall; on
 * success it hands the paywall to loadPaywallConfig, which publishes Success only once the
 * configuration also arrives. A failure in either step publishes Error with the failure message,
 * or "Unknown error" when there is none.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.presentation.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.seconds
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PaywallViewModel : ViewModel() {
    /**
     * Starts as Loading, so observers see loading even before loadPaywall is first called.
     */
    private val _paywallState = MutableStateFlow<PaywallState>(PaywallState.Loading)
    val paywallState: StateFlow<PaywallState> = _paywallState.asStateFlow()

    fun loadPaywall(placementId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _paywallState.value = PaywallState.Loading

                // Requests the paywall in the device's language code, such as "en", with a
                // one-second load timeout.
                Adapty.getPaywall(
                    placementId, locale = Locale.getDefault().language, loadTimeout = 1.seconds,
                ) { result ->
                    when (result) {
                        is AdaptyResult.Success -> {
                            val paywall = result.value
                            // The fetched paywall is captured here and paired with the
                            // configuration later, so Success always carries both.
                            loadPaywallConfig(paywall) {
                                _paywallState.value = PaywallState.Success(paywall, it)
                            }
                        }

                        is AdaptyResult.Error -> {
                            val error = result.error
                            Log.d("PaywallViewModel", "Failed to load paywall: ${error.message}")
                            _paywallState.value =
                                PaywallState.Error(error.message ?: "Unknown error")
                        }
                    }
                }

            } catch (e: Exception) {
                // Exceptions thrown inside the try block end in Error the same way as a failed
                // result.
                Log.d("PaywallViewModel", "Failed to load paywall: ${e.message}")
                _paywallState.value = PaywallState.Error(e.message ?: "Unknown error")
            }
        }
    }
    private fun loadPaywallConfig(
        paywall: AdaptyPaywall,
        onLoaded: (AdaptyUI.LocalizedViewConfiguration) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Also limited to one second; a failure here replaces the state with Error even though
            // the paywall itself loaded.
            AdaptyUI.getViewConfiguration(
                paywall, 1.seconds
            ) { result ->
                when (result) {
                    is AdaptyResult.Success -> {
                        val paywallConfig = result.value
                        onLoaded(paywallConfig)
                    }

                    is AdaptyResult.Error -> {
                        val error = result.error
                        Log.d("PaywallViewModel", "Failed to load paywall config: ${error.message}")
                        _paywallState.value = PaywallState.Error(error.message ?: "Unknown error")
                    }
                }
            }
        }
    }
    /**
     * Loading, Success and Error are the only states the flow can hold.
     */
    sealed class PaywallState {
        data object Loading : PaywallState()
        data class Success(val paywall: AdaptyPaywall, val viewConfiguration: AdaptyUI.LocalizedViewConfiguration) :
            PaywallState()

        data class Error(val message: String) : PaywallState()

    }
}
