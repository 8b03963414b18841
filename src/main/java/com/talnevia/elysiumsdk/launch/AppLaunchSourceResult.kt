package com.talnevia.elysiumsdk.launch

/**
 * Resultado da análise da Activity de launch para origem (orgânico, push, deeplink).
 */
data class AppLaunchSourceResult(
    val source: AppLaunchSource,
    val pushProvider: String? = null,
    val notificationId: String? = null,
    val metadata: Map<String, String> = emptyMap(),
)
