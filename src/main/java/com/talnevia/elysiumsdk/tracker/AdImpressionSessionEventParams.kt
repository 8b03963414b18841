package com.talnevia.elysiumsdk.tracker

/**
 * One finished session's impression counts and EUR revenue, sent as ad_impression_sessions.
 */
data class AdImpressionSessionEventParams(
    /**
     * Número total de impresiones desde el inicio de la sesión
     */
    val impressionsCount: Int,

    /**
     * Ingreso de anuncios convertido a EUR desde el inicio de la sesión
     */
    val adRevenueEurSession: Double,

    val bannerCount: Int,
    val interstitialCount: Int,
    val rewardedCount: Int,
    val nativeCount: Int,
    val appOpenCount: Int
)
