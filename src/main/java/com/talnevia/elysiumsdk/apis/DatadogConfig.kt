package com.talnevia.elysiumsdk.apis

/**
 * Configuración de Datadog recibida desde la API remota.
 *
 * @property implementation Indica si Datadog debe estar habilitado.
 * @property percentage Porcentaje de muestreo.
 * @property applicationId Identificador de la aplicación en Datadog.
 * @property clientToken Token de cliente para enviar datos a Datadog.
 */
data class DatadogConfig(
    val implementation: Boolean,
    val percentage: Int,
    val applicationId: String,
    val clientToken: String
)
