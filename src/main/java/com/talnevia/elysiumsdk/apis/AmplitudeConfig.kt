package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * Configuración de Amplitude recibida desde la API remota.
 *
 * @property implementation Indica si Amplitude debe estar habilitado.
 * @property region Región del servidor.
 * @property applicationKey Clave de aplicación de Amplitude (JSON: `applicationkey`).
 */
data class AmplitudeConfig(
    val implementation: Boolean,
    val region: String?,
    @SerializedName("applicationkey")
    val applicationKey: String?
)
