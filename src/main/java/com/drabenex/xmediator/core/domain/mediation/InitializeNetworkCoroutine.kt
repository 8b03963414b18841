package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationRequest
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

/**
 * Coroutine responsible for initializing a mediation network.
 *
 * Resolves the initialization parameters, calls the network's `initialize` method,
 * measures execution time, logs errors, and stores either a success or failure result.
 *
 * @property manager The [MediationNetworkSource] managing this process.
 * @property initRequest The request used to resolve the initialization parameters.
 * @property initEntity Provides the network id under which the initialization time is tracked.
 */
internal class InitializeNetworkCoroutine(
    private val manager: MediationNetworkSource,
    private val initRequest: InitializationRequest,
    private val application: Application,
    private val activityRef: WeakReference<Activity?>,
    private val initEntity: InitializationRequest
) {
    /**
     * Execute the coroutine to initialize the network.
     *
     * Invokes the network's `initialize` method with the resolved parameters,
     * measures the elapsed time, logs errors, and stores the result in the manager:
     * the network's result, or [AdapterLoadError.Initialization] on failure.
     */
    suspend fun run() {
        // Stores a result on every path, so failures are recorded rather than propagated.
        manager.initializationResult =
            try {
                // uptimeMillis is monotonic, so wall-clock changes cannot skew the measured
                // duration.
                val now = SystemClock.uptimeMillis()
                manager.network.initialize(
                    manager.getInitializationParams(initRequest),
                    application,
                    activityRef
                ).also { result ->
                    if (result is Either.Success) {
                        // Includes resolving the parameters, since the start is read first; e.g.
                        // 1000 to 1250 gives 250 ms. Only successful runs are tracked.
                        val time = SystemClock.uptimeMillis() - now
                        manager.statsRepository.trackInitializationTime(
                            initEntity.networkId, time
                        )
                    }
                }
            } catch (ex: Throwable) {
                XMediatorLogger.error { "(MediationNetwork) Init exception: ${ex.message}" }
                // Any thrown error becomes the same load error; its details survive only in the
                // log line.
                error(AdapterLoadError.Initialization)
            }
    }

}
