/*
 * Keeps a registry of mediation adapter classes, loaded by name through reflection, and gives out
 * one lazily built instance per class. Registration accepts only classes that implement one of the
 * supported adapter interfaces. Later calls find the handle by class name, build the instance on
 * first use and cast it to the interface they need, skipping adapters that lack it. Configuration
 * updates and app events reach enabled adapters only, in comparator order, while banner height
 * queries walk every registered handle.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.content.Context
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class MediationNetworkManager() {
    /**
     * Backed by a ConcurrentHashMap, so registration and lookups can run on different threads
     * without extra locking; duplicates are decided by the handle's own equality.
     */
    internal val registeredNetworks: MutableSet<MediationAdapterHandle> =
        Collections.newSetFromMap(ConcurrentHashMap())
    /**
     * Gives each new handle its order number; a number is used up even when the class turns out to
     * be registered already.
     */
    internal val nextOrder = AtomicInteger(0)
    /**
     * Holds the last configuration id pushed to adapters; it starts as null, so a first update
     * with null does nothing.
     */
    private var currentConfigId: String? = null

    /**
     * Registers an adapter by class name. Re-enables it if already present.
     *
     * @param mediationClassname Fully qualified adapter class name
     */
    fun registerMediationNetwork(mediationClassname: String) {
        val clazz = loadNetworkClass(mediationClassname) ?: return
        // Drops classes that fail to load or implement none of the supported interfaces, without
        // registering them.
        if (supportedAdapterClasses.none { it.isAssignableFrom(clazz) }) return

        val handle =
            MediationAdapterHandle(mediationClassname, AtomicBoolean(true), nextOrder.getAndIncrement())
        // When an equal handle already exists, the stored one keeps its order and instance and is
        // only enabled again.
        if (!registeredNetworks.add(handle)) {
            registeredNetworks.find { it.className == mediationClassname }?.enabled?.set(true)
        }
    }

    /**
     * Returns the adapter instance for the given class name,
     * creating it lazily if necessary. Returns null if the adapter is not registered.
     *
     * @param className Fully qualified adapter class name
     * @return The mediation network instance or null
     */
    fun getOrCreateNetwork(className: String): Any? {
        val handle = registeredNetworks.find { it.className == className } ?: return null
        // Reads the flag a second time under the handle's lock, so only one thread builds the
        // instance. If creation fails, instance stays null and the flag is still set, so later
        // calls return null without retrying.
        if (!handle.initialized) {
            synchronized(handle.lock) {
                if (!handle.initialized) {
                    handle.instance = createMediationNetworkInstance(handle.className)
                    handle.initialized = true
                }
            }
        }

        return handle.instance
    }

    /**
     * Calculates an adaptive banner height using the first registered adapter that supports it.
     *
     * @param context Android context
     * @param adWidthDp Ad width
     * @param maxAdHeightDp Maximum allowed ad height
     * @return Height or null if no adapter provided a value
     */
    fun calculateAdaptiveBannerHeight(
        context: Context,
        adWidthDp: Int,
        maxAdHeightDp: Int?
    ): Int? {
        // Walks every registered handle, enabled or not, in comparator order.
        val enabledAdapters = registeredNetworks.sortedWith(RegisteredNetworkComparator())
            .map { it.className }

        enabledAdapters.forEach { className ->
            val sizeResolver =
                getOrCreateNetwork(className) as? MediationAdapterBannerSizeResolver ?: return@forEach

            // The first adapter whose call does not throw decides the result, even if that result
            // is null; an exception is logged and the next adapter is tried.
            try {
                return sizeResolver.calculateAdaptiveHeight(
                    context = context, adWidthDp = adWidthDp, maxAdHeightDp = maxAdHeightDp
                )
            } catch (e: Exception) {
                XMediatorLogger.error(Category.mediation) {
                    "Error calculating adaptive banner height via $className: $e"
                }
            }
        }
        return null
    }

    internal fun loadNetworkClass(className: String): Class<*>? {
        return try {
            Class.forName(className)
        } catch (e: Exception) {
            XMediatorLogger.error(Category.mediation) { "Error trying to load mediation network class: $className with error: $e" }
            null
        }
    }

    private fun createMediationNetworkInstance(className: String): Any? {
        try {
            val mediationNetworkClass: Class<*> = loadNetworkClass(className) ?: return null
            // Picks a public constructor with no parameters; a class without one yields null.
            val constructor = mediationNetworkClass.constructors.find {
                it.parameters.isEmpty()
            }

            return constructor?.newInstance()
        } catch (e: Exception) {
            XMediatorLogger.error(Category.mediation) { "Error trying to create mediation network: $className with error: $e" }
        }
        return null
    }

    fun updateConfiguration(sdkConfigId: String?) {
        // Example: two calls with "a" send one update, and a later call with "b" sends another.
        if (currentConfigId == sdkConfigId) return
        currentConfigId = sdkConfigId
        val configuration =
            MediationAdapterConfiguration(MediationAdapterProperty.Updated(sdkConfigId))
        val enabledAdapters = getEnabledAdapterNames()
        XMediatorLogger.info(Category.mediation) { "Update configuration: $configuration for adapters: $enabledAdapters" }
        enabledAdapters.map {
            getOrCreateNetwork(it) as? ConfigurableMediationNetwork
        }.forEach { networkConfig ->
            networkConfig?.let {
                it.update(configuration)
            }
        }
    }

    fun getEnabledAdapterNames(): List<String> {
        return registeredNetworks.sortedWith(RegisteredNetworkComparator())
            .filter { it.enabled.get() }
            .map { it.className }
    }

    fun trackEvent(event: AppEvent) {
        val enabledNetworks = getEnabledAdapterNames()
        XMediatorLogger.info(Category.mediation) { "trackEvent: $event for adapters: $enabledNetworks" }
        enabledNetworks.map { getOrCreateNetwork(className = it) as? MediationAdapterEventTracker }
            .forEach { eventTracker ->
                eventTracker?.trackEvent(event)
            }
    }

    companion object {
        /**
         * Registration checks isAssignableFrom against these, so a class that implements any one
         * of them qualifies.
         */
        internal val supportedAdapterClasses: List<Class<out Any>> = listOf(
            ConfigurableMediationNetwork::class.java,
            MediationAdapterEventTracker::class.java,
            MediationAdapterBannerSizeResolver::class.java
        )
    }
}
