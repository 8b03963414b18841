package com.drabenex.xmediator.core.domain.tpi

import android.content.Context
import com.drabenex.xmediator.core.domain.initialization.utils.InitLogTags
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal abstract class TpiInitializer(
    private val backgroundScope: CoroutineScope
) {

    /**
     * Main initialization flow for TPI modules.
     */
    suspend fun initializeAdapter(context: Context, config: AdapterConfig) {
        // First, we discover the adapter instance from the class name specified in the config
        val adapter = try {
            // Instantiate the adapter through its parameterless constructor.
            Class.forName(config.name).getDeclaredConstructor().newInstance()
                .also { XMediatorLogger.debug(InitLogTags.TPI) { describeFound(config) } }
        } catch (ex: Exception) {
            // Any failure here, such as a missing class or no parameterless constructor, is logged
            // and the adapter is skipped for good with no retry.
            XMediatorLogger.info(InitLogTags.TPI) { describeNotFound(config, ex) }
            return
        }

        // If the partner adapter implements the TPI Initialization interface, we trigger its init method
        val result = initializePartner(adapter, context, config.params)

        // An adapter that is not an InitializablePartner always lands in the success branch.
        if (result.isSuccess) {
            // In case of success, hand the adapter over to the concrete initializer.
            onAdapterReady(adapter, config.name)
        } else {
            // If initialization failed, we launch a retry job using the adapter's configured max retries.
            XMediatorLogger.info(InitLogTags.TPI) { describeFailure(config, result) }
            // Only a numeric value counts, so a string such as "5" falls back to 3 retries.
            val retries = (config.params["max_retries"] as? Number)?.toInt() ?: 3
            // The retry runs in the background scope, so this method returns without waiting for
            // it.
            backgroundScope.launch(block = RetryInitJob(retries, this@TpiInitializer, adapter, context, config))
        }
    }

    /**
     * This method is triggered right after any adapter is successfully initialized.
     */
    protected abstract fun onAdapterReady(partner: Any, name: String)

    /**
     * Partners without the TPI interface count as initialized without any call being made.
     */
    private suspend fun initializePartner(partner: Any, context: Context, params: Map<String, Any?>): Result<Any?> =
        when (partner) {
            is InitializablePartner -> partner.initialize(context, params)
            else -> Result.success("")
        }

    private companion object {

        fun describeFound(config: AdapterConfig) =
            "TPI adapter found: ${config.name}"

        fun describeNotFound(config: AdapterConfig, ex: Exception) =
            "TPI adapter not found: ${config.name} (${ex.message})"

        fun describeFailure(config: AdapterConfig, result: Result<Any?>) =
            "TPI initialization failed: ${config.name} (${result.exceptionOrNull()?.message})"
    }
}
