/*
 * Coroutine exception handler that logs uncaught failures. Built with the
 * CoroutineExceptionHandler key, it fills the handler slot of the scope's context.
 */
package com.drabenex.xmediator.core.domain.tracking.expiration

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class LoggingExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged, and the exception is not rethrown.
        XMediatorLogger.error(LogCategory) { "Error tracking ad expiration: ${exception.message}" }
    }
}
