/*
 * Shows an already loaded native ad in the native container during autorefresh. invoke clears the
 * container's content and then shows the ad there with the current render configuration and ad
 * space. On success it records the ad as current, reports load and show to the Native listener and
 * passes the show result to the Native. On failure, or when there is no container, it destroys the
 * ad.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.BannerAttachedViewable
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.domain.native_.NativeRenderState
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallLoadResult
import com.drabenex.xmediator.core.utils.logging.Level
import kotlinx.coroutines.CoroutineScope

private class AutorefreshShowAction(
    private val native: Native,
    private val ad: NativeAd,
    private val renderState: NativeRenderState,
    private val listener: Native.AutorefreshListener
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Old views are removed first so the new ad is not drawn beside the previous one.
        native.container.content?.removeAllViews()
        val viewable = native.container.content

        if (viewable != null) {
            when (val result = ad.show(
                viewable,
                renderState.renderConfiguration,
                renderState.adSpace,
                native.listener
            )) {
                is Either.Success -> {
                    native.log(Level.INFO) { successMessage(renderState) }
                    listener.setCurrentAd(ad)
                    native.listener?.onLoaded(WaterfallLoadResult.from(result.value.loadResult))
                    native.listener?.onShowed()
                    // This runs after the listener callbacks and receives the value from the
                    // successful show.
                    native.onAutorefreshEnabled(result.value)
                }
                is Either.Error -> {
                    native.logger.log(Level.INFO) { failureMessage(renderState, result.error) }
                    ad.destroy()

                    // Refresh restarts only when the content is a BannerAttachedViewable and a
                    // refresh mode is set. With no refresh mode, nothing is reactivated and
                    // nothing is logged.
                    val viewable = native.container.content as? BannerAttachedViewable

                    if (viewable != null) {
                        native.refreshMode?.let { native.autorefreshHandler.reactivateRefresh(it, viewable) }
                    } else {
                        native.log(Level.ERROR) { viewableNullMessage() }
                    }
                }
            }
        } else {
            native.log(Level.ERROR) { containerNullMessage() }
            // The ad is destroyed here because it was never shown.
            ad.destroy()
        }
    }

    private fun containerNullMessage() = "Show autorefresh failed. Container is null"

    private fun viewableNullMessage() = "Cannot reconfigure autorefresh. Viewable is null"

    private fun successMessage(renderState: com.drabenex.xmediator.core.domain.native_.NativeRenderState) =

        "Show autorefresh success. { layout: ${renderState.renderConfiguration.layout} }"

    private fun failureMessage(renderState: com.drabenex.xmediator.core.domain.native_.NativeRenderState, loadError: Any?) =
        "Show autorefresh failure. { layout: ${renderState.renderConfiguration.layout}, error: $loadError }"

}
