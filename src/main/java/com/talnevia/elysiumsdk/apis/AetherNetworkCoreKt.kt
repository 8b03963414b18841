@file:JvmName("AetherNetworkCoreKt")

package com.talnevia.elysiumsdk.apis

import android.util.Log
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

/**
 * Ejecuta [networkCall], loggeando códigos HTTP, errores de red
 * y errores inesperados bajo [tag]. Devuelve `true` si la llamada tuvo éxito.
 * Las cancelaciones se relanzan.
 *
 * [operationLabel] describe la operación en curso para que los logs sean consistentes.
 */
suspend fun runAetherCall(
    tag: String,
    operationLabel: String,
    networkCall: suspend () -> Unit
): Boolean = try {
    networkCall()
    true
} catch (exception: CancellationException) {
    // Rethrown before the generic catch below, so coroutine cancellation propagates instead of
    // being logged and reported as false.
    throw exception
} catch (exception: HttpException) {
    // Raised for non-2xx responses; catches run most specific first, ahead of the generic branch.
    Log.e(tag, "HTTP ${exception.code()} $operationLabel: ${exception.message}")
    false
} catch (exception: IOException) {
    Log.e(tag, "Error de red $operationLabel: ${exception.message}")
    false
} catch (exception: Exception) {
    Log.e(tag, "Error $operationLabel: ${exception.message}", exception)
    false
}
