package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * Configuración de AppsFlyer recibida desde la API remota.
 *
 * @property implementation Indica si AppsFlyer debe estar habilitado.
 * @property sdkKey Clave del SDK de AppsFlyer (JSON: `apps_flyer_key`).
 * @property sdkSecret Valor recibido en el JSON como `apple_app_id`.
 */
data class AppFlyerConfig(
    val implementation: Boolean,
    @SerializedName("apps_flyer_key")
    val sdkKey: String,
    @SerializedName("apple_app_id")
    val sdkSecret: String
)
