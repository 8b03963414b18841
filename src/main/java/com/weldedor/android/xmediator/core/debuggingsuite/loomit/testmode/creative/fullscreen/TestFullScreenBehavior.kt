/*
 * Simulates a fullscreen ad for test mode. show either reports a configured failure at once or,
 * after an optional delay, starts a test activity and, in develop mode, fires timed fake
 * callbacks. Listeners are fetched through provider lambdas only when an event fires, so destroy
 * can cut off later callbacks by nulling them. All work runs in one main-thread scope that destroy
 * cancels, and any show launched after that does nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.content.Context
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class TestFullScreenBehavior(
    private val loadParams: TestLoadParams,
    private val applicationContext: Context,
    getShowListener: () -> AdapterShowListener?,
    getRewardListener: () -> RewardListener?,
    private val adType: AdType,
) {

    /**
     * These are nullable vars so destroy can drop them, and each fake calls its provider when it
     * fires, so it notifies whatever listener the provider returns at that moment.
     */
    private var showListenerProvider: (() -> AdapterShowListener?)? = getShowListener
    private var rewardListenerProvider: (() -> RewardListener?)? = getRewardListener

    private val openTime = loadParams.openTime
    private val showTime = loadParams.showTime
    private val impressionTime = loadParams.impressionTime
    private val clickTime = loadParams.clickTime
    private val closeTime = loadParams.closeTime
    private val rewardTime = loadParams.rewardTime
    private val exceptionTime = loadParams.exceptionTime
    private val presentErrorCode = loadParams.presentErrorCode
    private val presentErrorName = loadParams.presentErrorName
    private val developMode = loadParams.developMode

    /**
     * This is set by openActivity from the intent extra. It stays null until then, and closeFake
     * finishes no activity while it is null.
     */
    private var sessionId: String? = null

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * A null clickTime returns before the delay, so that event is never faked. Each fake below
     * follows the same rule.
     */
    private suspend fun clickFake() {
        delay(clickTime ?: return)
        showListenerProvider?.invoke()?.onClicked()
    }

    private suspend fun closeFake() {
        delay(closeTime ?: return)
        showListenerProvider?.invoke()?.onDismissed()
        sessionId?.let {
            TestFullscreenActivity.finishActivity(it)
        }
    }

    /**
     * The throw fails this child coroutine. Because the scope uses a plain Job, the failure
     * cancels the scope and any sibling fakes still waiting.
     */
    private suspend fun exceptionFake() {
        delay(exceptionTime ?: return)
        withContext(Dispatchers.Main) {
            @Suppress("TooGenericExceptionThrown")
            throw Exception("Test Mode Fake exception")
        }
    }

    private suspend fun impressionFake() {
        delay(impressionTime ?: return)
        showListenerProvider?.invoke()?.onNetworkImpression()
    }

    private fun openActivity() {
        val adapterShowListener = showListenerProvider?.invoke()
        // Only pass rewardListener for rewarded ad types
        val rewardListener = if (adType == AdType.REWARDED) rewardListenerProvider?.invoke() else null
        val intent = TestFullscreenActivity.newTestFullscreenActivity(applicationContext, loadParams, adapterShowListener, rewardListener)
        // The session id is read back from the intent that newTestFullscreenActivity built, so it
        // can later be matched when the activity is finished.
        sessionId = intent.getStringExtra("com.weldedor.extra.SESSION_ID")
        applicationContext.startActivity(intent)
    }

    private suspend fun rewardFake() {
        delay(rewardTime ?: return)
        rewardListenerProvider?.invoke()?.onEarnReward()
    }

    private suspend fun showFake() {
        delay(showTime ?: return)
        showListenerProvider?.invoke()?.onShowed()
    }

    fun destroy() {
        scope.cancel()
        showListenerProvider = null
        rewardListenerProvider = null
    }

    fun show() {
        // A failure is configured when there is an error code or a non-blank error name.
        val shouldThrowException =
            presentErrorCode != null ||
                presentErrorName.isNullOrBlank().not()

        // Also check if the ad format matches; a blank format matches every ad type
        val shouldFail = shouldThrowException && run {
            val presentErrorAdFormat = loadParams.presentErrorAdFormat
            // For example, " Interstitial ,Rewarded" becomes "interstitial" and "rewarded". These
            // are compared case-insensitively with adType.value.
            presentErrorAdFormat.isNullOrBlank() ||
                presentErrorAdFormat.split(",").map {
                    it.trim().lowercase()
                }.contains(adType.value.lowercase())
        }

        if (shouldFail) {
            val adapterShowListener = showListenerProvider?.invoke()
            adapterShowListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    presentErrorCode,
                    presentErrorName,
                ),
            )
            // Returning here means no activity opens and no fake events are scheduled.
            return
        }

        scope.launch {
            // Unlike the fakes, a null openTime opens the activity at once rather than skipping
            // it.
            delay(openTime ?: 0L)
            openActivity()

            // Each fake is its own child coroutine, so all delays count from the activity opening
            // and run side by side instead of adding up.
            if (developMode) {
                launch { impressionFake() }
                launch { showFake() }
                launch { clickFake() }
                if (adType == AdType.REWARDED) {
                    launch { rewardFake() }
                }
                launch { closeFake() }
                launch { exceptionFake() }
            }
        }
    }
}
