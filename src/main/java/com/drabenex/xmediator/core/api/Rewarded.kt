/*
 * Public rewarded ad handle that forwards every call to one FullscreenController holding the ad's
 * state. Outside the module, instances come only from the companion create. It throws
 * IllegalStateException before initialization and otherwise asks DependencyContainer for a
 * controller built for the rewarded ad type, cache type and placement. Its Listener adds reward
 * callbacks to the load and show callbacks.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.RewardListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenController
import com.drabenex.xmediator.core.domain.initialization.InitializationState
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class Rewarded internal constructor(
    private val fullscreen: FullscreenController
) {

    fun destroy() = fullscreen.destroy()

    fun isAdSpaceCapped(adSpace: String): Boolean = fullscreen.isAdSpaceCapped(adSpace)

    fun isReady(): Boolean = fullscreen.isReady()

    fun show(activity: Activity) {
        // A null ad space is passed when the caller names none.
        fullscreen.show(activity, null)
    }

    fun show(activity: Activity, adSpace: String) {
        fullscreen.show(activity, adSpace)
    }

    @JvmOverloads
    fun load(customProperties: CustomProperties = CustomProperties()) = fullscreen.load(customProperties)

    /**
     * The getter returns null when the stored listener is not a Rewarded.Listener. The setter
     * registers the same object as the show, load and reward listener, so all three kinds of
     * callback reach it.
     */
    var listener: Listener?
        get() = fullscreen.listener as? Listener
        set(value) = run {
            fullscreen.listener = value
            fullscreen.loadListener = value
            fullscreen.rewardListener = value
        }

    /**
     * This is visible only inside the module and reads and writes the controller's expiration
     * listener directly.
     */
    internal var expirationListener: ExpirationListener?
        get() = fullscreen.expirationListener
        set(value) {
            fullscreen.expirationListener = value
        }

    interface Listener : LoadListener, ShowListener, RewardListener

    companion object {

        @Deprecated(
            "Use create(placementId) instead.",
            ReplaceWith("create(placementId)")
        )
        /**
         * In this deprecated overload, activity, test and verbose are ignored, and only
         * placementId reaches create.
         */
        @JvmStatic
        @JvmOverloads
        @Suppress("UNUSED_PARAMETER")
        fun create(
            activity: Activity,
            placementId: String,
            test: Boolean = false,
            verbose: Boolean = false
        ) = create(placementId)

        @JvmStatic
        fun create(placementId: String): Rewarded {
            if (!InitializationState(0).isInitialized()) {
                throw IllegalStateException("XMediator has not been initialized yet. Make sure to call XMediator.initialize()")
            } else {
                return Rewarded(
                    DependencyContainer.createFullscreenAd(
                        AdType.REWARDED,
                        AdCacheType.Fullscreen.Rewarded,
                        placementId
                    )
                )
            }
        }
    }
}
