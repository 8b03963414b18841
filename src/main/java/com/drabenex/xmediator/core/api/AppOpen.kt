/*
 * Public app-open ad handle that forwards every call to one FullscreenController, which holds the
 * ad's state. The companion factory throws IllegalStateException before initialization. Otherwise
 * it asks DependencyContainer for a controller set up with the app-open ad type and cache type for
 * the given placement. Callers load, check isReady and show, and destroy goes straight to the
 * controller.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenController
import com.drabenex.xmediator.core.domain.initialization.InitializationState
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class AppOpen internal constructor(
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
     * Reading gives back only an object that implements Listener, and anything else stored in the
     * controller reads as null. Setting stores the same object as both the show and the load
     * listener.
     */
    var listener: Listener?
        get() = fullscreen.listener as? Listener
        set(value) = run {
            fullscreen.listener = value
            fullscreen.loadListener = value
        }

    companion object {

        @JvmStatic
        fun create(placementId: String): AppOpen {
            if (!InitializationState(0).isInitialized()) {
                throw IllegalStateException("XMediator has not been initialized yet. Make sure to call XMediator.initialize()")
            } else {
                return AppOpen(
                    DependencyContainer.createFullscreenAd(
                        AdType.APP_OPEN,
                        AdCacheType.Fullscreen.AppOpen,
                        placementId
                    )
                )
            }
        }
    }

    interface Listener : LoadListener, ShowListener
}
