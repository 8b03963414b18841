package com.talnevia.elysiumsdk.tracker

import android.content.Context
import kotlin.jvm.JvmStatic

/**
 * Acumula impresiones y revenue por sesión de usuario.
 *
 * Flujo:
 * - Durante la sesión: [record] acumula en memoria (rápido, síncrono).
 * - Al cerrar la app: [endSession] snapshotea el estado y lo guarda en SharedPreferences.
 * - Al iniciar la app: [flushPreviousSessionOnAppStart] lee el snapshot guardado, envía
 *   `ad_impression_sessions` con los datos de la sesión anterior y borra el snapshot.
 *
 * Los ingresos son siempre acumulados en EUR.
 */
object AdImpressionSessionTracker {

    /**
     * Snapshot keys live in their own file, and clearPersistedSnapshot wipes the whole file, so no
     * other data belongs here.
     */
    private const val PREFS_NAME = "ad_impression_session_tracker"
    private const val KEY_IMPRESSIONS_COUNT = "impressions_count"
    private const val KEY_AD_REVENUE = "ad_revenue_eur_session"
    private const val KEY_BANNER_COUNT = "banner_count"
    private const val KEY_INTERSTITIAL_COUNT = "interstitial_count"
    private const val KEY_REWARDED_COUNT = "rewarded_count"
    private const val KEY_NATIVE_COUNT = "native_count"
    private const val KEY_APP_OPEN_COUNT = "app_open_count"

    // Estado en memoria para la sesión activa
    @Volatile private var impressionsCount = 0
    @Volatile private var adRevenueEurSession = 0.0
    @Volatile private var bannerCount = 0
    @Volatile private var interstitialCount = 0
    @Volatile private var rewardedCount = 0
    @Volatile private var nativeCount = 0
    @Volatile private var appOpenCount = 0

    /**
     * Registra una impresión en la sesión activa.
     */
    @JvmStatic
    fun record(params: AdImpressionEventParams) {
        // One lock guards all counters. @Volatile does not make ++ or += atomic, and endSession
        // must read a consistent set.
        synchronized(this) {
            impressionsCount++
            adRevenueEurSession += params.revenueEur
            // Each listed format bumps its own counter as well as the total.
            when (params.adFormat) {
                AdImpressionEventParams.AdFormat.BANNER -> bannerCount++
                AdImpressionEventParams.AdFormat.INTERSTITIAL -> interstitialCount++
                AdImpressionEventParams.AdFormat.REWARDED -> rewardedCount++
                AdImpressionEventParams.AdFormat.NATIVE -> nativeCount++
                AdImpressionEventParams.AdFormat.APP_OPEN -> appOpenCount++
            }
        }
    }

    /**
     * Cierra la sesión activa: persiste el snapshot en SharedPreferences y resetea el estado.
     */
    @JvmStatic
    fun endSession(context: Context) {
        val snapshot: SessionSnapshot
        synchronized(this) {
            // Returning here leaves any earlier unflushed snapshot in storage untouched.
            if (impressionsCount == 0) return  // Sin impresiones, nada que guardar
            // Copy and reset happen under the same lock, so a concurrent record lands in this
            // session or the next, never both or neither.
            snapshot = SessionSnapshot(
                impressionsCount = impressionsCount,
                adRevenueEurSession = adRevenueEurSession,
                bannerCount = bannerCount,
                interstitialCount = interstitialCount,
                rewardedCount = rewardedCount,
                nativeCount = nativeCount,
                appOpenCount = appOpenCount
            )
            resetLocked()
        }
        // Written outside the lock. It replaces a snapshot not yet flushed rather than adding to
        // it.
        persistSnapshot(context.applicationContext, snapshot)
    }

    /**
     * Al iniciar la app: si hay un snapshot persistido de la sesión anterior,
     * lo envía como `ad_impression_sessions` y lo borra.
     */
    @JvmStatic
    fun flushPreviousSessionOnAppStart(context: Context) {
        val app = context.applicationContext
        // Only the persisted snapshot is read. The current session's in-memory counters stay as
        // they are.
        val snapshot = readPersistedSnapshot(app) ?: return
        // Cleared before sending, so a repeated call finds nothing and the session goes out at
        // most once, even if sending fails.
        clearPersistedSnapshot(app)

        TalneviaEventTracker.trackAdImpressionSessions(
            AdImpressionSessionEventParams(
                impressionsCount = snapshot.impressionsCount,
                adRevenueEurSession = snapshot.adRevenueEurSession,
                bannerCount = snapshot.bannerCount,
                interstitialCount = snapshot.interstitialCount,
                rewardedCount = snapshot.rewardedCount,
                nativeCount = snapshot.nativeCount,
                appOpenCount = snapshot.appOpenCount
            ),
            app
        )
    }

    // ---------------------------------------------------------------------------
    // SharedPreferences helpers
    // ---------------------------------------------------------------------------

    private fun persistSnapshot(context: Context, snapshot: SessionSnapshot) {
        // SharedPreferences has no double type, so revenue is stored as text, e.g. 1.25 -> "1.25"
        // -> 1.25 on read.
        val editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        editor.putInt(KEY_IMPRESSIONS_COUNT, snapshot.impressionsCount)
        // El revenue se guarda como String
        editor.putString(KEY_AD_REVENUE, snapshot.adRevenueEurSession.toString())
        editor.putInt(KEY_BANNER_COUNT, snapshot.bannerCount)
        editor.putInt(KEY_INTERSTITIAL_COUNT, snapshot.interstitialCount)
        editor.putInt(KEY_REWARDED_COUNT, snapshot.rewardedCount)
        editor.putInt(KEY_NATIVE_COUNT, snapshot.nativeCount)
        editor.putInt(KEY_APP_OPEN_COUNT, snapshot.appOpenCount)
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply()
    }

    private fun readPersistedSnapshot(context: Context): SessionSnapshot? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val impressions = prefs.getInt(KEY_IMPRESSIONS_COUNT, 0)
        // endSession never persists zero impressions, so zero or a missing key means there is no
        // snapshot.
        if (impressions <= 0) return null

        // Missing or unparsable revenue reads as 0.0, and missing counts read as 0.
        return SessionSnapshot(
            impressionsCount = impressions,
            adRevenueEurSession = prefs.getString(KEY_AD_REVENUE, "0")?.toDoubleOrNull() ?: 0.0,
            bannerCount = prefs.getInt(KEY_BANNER_COUNT, 0),
            interstitialCount = prefs.getInt(KEY_INTERSTITIAL_COUNT, 0),
            rewardedCount = prefs.getInt(KEY_REWARDED_COUNT, 0),
            nativeCount = prefs.getInt(KEY_NATIVE_COUNT, 0),
            appOpenCount = prefs.getInt(KEY_APP_OPEN_COUNT, 0)
        )
    }

    private fun clearPersistedSnapshot(context: Context) {
        val editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        editor.clear()
        editor.apply()
    }

    /**
     * Debe llamarse dentro de `synchronized(this)`.
     */
    private fun resetLocked() {
        impressionsCount = 0
        adRevenueEurSession = 0.0
        bannerCount = 0
        interstitialCount = 0
        rewardedCount = 0
        nativeCount = 0
        appOpenCount = 0
    }

    private data class SessionSnapshot(
        val impressionsCount: Int,
        val adRevenueEurSession: Double,
        val bannerCount: Int,
        val interstitialCount: Int,
        val rewardedCount: Int,
        val nativeCount: Int,
        val appOpenCount: Int
    )
}
