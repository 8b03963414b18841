package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall

// UI State for Paywall
data class PaywallUiState(
    val isLoading: Boolean = false,
    val paywallConfigReady: Boolean = false,
    val error: Int? = null
)
