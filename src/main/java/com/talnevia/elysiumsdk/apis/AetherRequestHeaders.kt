package com.talnevia.elysiumsdk.apis

/**
 * Cabeceras comunes exigidas por la Aether API.
 */
data class AetherRequestHeaders(
    val aetherKey: String,
    val appId: String,
    val accept: String = "application/json"
)
