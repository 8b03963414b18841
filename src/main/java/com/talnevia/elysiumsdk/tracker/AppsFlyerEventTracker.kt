package com.talnevia.elysiumsdk.tracker

import android.content.Context
import android.util.Log
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AFLogger
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.appsflyer.logAdRevenue
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object AppsFlyerEventTracker {
    private const val TAG = "AppsFlyerEventTracker"

    /**
     * Set only after start returns without throwing. While false, sendEvent and logAdRevenue drop
     * their input.
     */
    @Volatile private var isInitialized = false

    @Volatile private var appContext: Context? = null

    fun isInitialized() = isInitialized

    /**
     * Inicializa AppsFlyer y arranca el tracking.
     * @param context Contexto de la aplicación
     * @param devKey Tu Dev Key de AppsFlyer
     * @param isDebug true para activar logs verbose en desarrollo
     * @param customerUserId ID de usuario único en tu plataforma (opcional)
     * @param conversionListener Listener opcional para atribución
     */
    @JvmStatic
    @JvmOverloads
    fun init(
        context: Context,
        devKey: String,
        isDebug: Boolean = false,
        customerUserId: String? = null,
        conversionListener: AppsFlyerConversionListener? = null
    ) {
        try {
            val app = context.applicationContext
            // Stored before anything can throw, so logEvent can pass its null check after a failed
            // init, but sendEvent still drops the event.
            appContext = app

            val instance = AppsFlyerLib.getInstance()

            // Debug logging is only switched on here, never off.
            if (isDebug) {
                instance.setDebugLog(true)
                instance.setLogLevel(AFLogger.LogLevel.VERBOSE)
            }

            // init must come before start, and the customer user ID is set in between.
            instance.init(devKey, conversionListener, app)

            // Identificar usuario si se proporciona
            if (!customerUserId.isNullOrBlank()) {
                instance.setCustomerUserId(customerUserId)
            }

            // Se arranca con el context original recibido
            instance.start(context)

            isInitialized = true

            Log.d("IntegrationSDK", "✅ AppsFlyer inicializado")
        } catch (e: Exception) {
            // Failures are logged and swallowed, and isInitialized stays false.
            Log.e("IntegrationSDK", "❌ Error inicializando AppsFlyer: ${e.message}", e)
        }
    }

    /**
     * Envía un evento personalizado a AppsFlyer
     * @param context Contexto
     * @param eventName Nombre del evento
     * @param params Mapa de parámetros (opcional)
     */
    @JvmStatic
    @JvmOverloads
    fun sendEvent(context: Context, eventName: String, params: Map<String, Any>? = null) {
        if (!isInitialized) {
            Log.w(TAG, "AppsFlyer no inicializado, evento omitido: $eventName")
            return
        }
        try {
            // Events always go out with the application context, whatever context was passed.
            AppsFlyerLib.getInstance().logEvent(context.applicationContext, eventName, params)
            Log.d(TAG, "✅ Evento enviado a AppsFlyer: $eventName -> $params")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error enviando evento '$eventName': ${e.message}", e)
        }
    }

    /**
     * Uso simple sin context explícito.
     * Usa el applicationContext guardado en [init].
     */
    @JvmStatic
    @JvmOverloads
    fun logEvent(eventName: String, params: Map<String, Any>? = null) {
        // Requires init to have been called at least once.
        val ctx = appContext
        if (ctx == null) {
            Log.w(TAG, "AppsFlyer no inicializado (sin appContext), evento omitido: $eventName")
            return
        }
        sendEvent(ctx, eventName, params)
    }

    /**
     * The amount is reported in the given currency, with no conversion here.
     */
    @JvmStatic
    @JvmOverloads
    fun logAdRevenue(
        monetizationNetwork: String?,
        currency: String,
        amount: Double,
        mediation: MediationNetwork = MediationNetwork.CUSTOM_MEDIATION,
        additionalParameters: Map<String, Any>? = null
    ) {
        if (!isInitialized) {
            Log.w(TAG, "AppsFlyer no inicializado, ad revenue omitido")
            return
        }
        try {
            // A null network is reported as "Unknown".
            val adRevenueData = AFAdRevenueData(
                monetizationNetwork ?: "Unknown",
                mediation,
                currency,
                amount
            )
            AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, additionalParameters)
            Log.d(TAG, "✅ AdRevenue reportado: $amount $currency via $monetizationNetwork")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error logAdRevenue: ${e.message}", e)
        }
    }
}
