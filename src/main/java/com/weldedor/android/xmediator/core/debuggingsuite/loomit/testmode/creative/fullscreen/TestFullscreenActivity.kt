/*
 * Full-screen test creative shown as its own activity and linked to its caller by a string session
 * id instead of passing listener objects in the intent. newTestFullscreenActivity stores the show
 * and reward listeners in TestFullscreenListenerRegistry and puts the returned id in the extras.
 * onCreate looks them up by that id, finishes at once if nothing is found, and otherwise registers
 * itself so finishActivity can close it by id. onStart reports showed and impression, the buttons
 * report reward and dismissal, and onDestroy cancels coroutines and removes both registry entries;
 * develop mode suppresses the onStart callbacks and both buttons.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TestFullscreenActivity : Activity() {

    private var sessionId: String? = null
    private var showListener: AdapterShowListener? = null
    private var rewardListener: RewardListener? = null
    private var developMode = false
    /**
     * Coroutines here run on Dispatchers.Default, so listener callbacks and the finish() from the
     * close job happen off the main thread; the scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Kept so a close still waiting in its delay can be cancelled when the activity is destroyed.
     */
    private var closeJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sessionId = intent.getStringExtra(EXTRA_SESSION_ID)
        developMode = intent.getBooleanExtra(EXTRA_DEVELOP_MODE, false)
        val hasRewardListener = intent.getBooleanExtra(EXTRA_HAS_REWARD_LISTENER, false)

        // With no session id, or an id the registry no longer knows, listeners is null and the
        // activity closes before any layout is set.
        val listeners = sessionId?.let { TestFullscreenListenerRegistry.get(it) }

        if (listeners == null) {
            finish()
            return
        }

        showListener = listeners.showListener
        rewardListener = listeners.rewardListener

        // Registration happens only after the lookup succeeds, so the early-finish path never adds
        // an entry here.
        sessionId?.let { TestFullscreenListenerRegistry.ActivityRegistry.register(it, this) }

        actionBar?.hide()

        // API 30 and later hide the bars through WindowInsetsController, while older versions use
        // the deprecated visibility flags for the same immersive result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            controller?.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
            controller?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        setContentView(R.layout.com_weldedor_layout_activity_test_fullscreen)

        findViewById<View>(R.id.com_weldedor_test_mode_main).setOnClickListener {
            // Fades to 0.3 over 100 ms and reverses once, about 200 ms in all; each tap reports
            // one onClicked.
            val alpha = AlphaAnimation(1f, 0.3f).apply {
                duration = 100
                repeatCount = 1
                repeatMode = Animation.REVERSE
            }
            it.startAnimation(alpha)
            showListener?.onClicked()
        }

        findViewById<View>(R.id.com_weldedor_test_mode_content).setOnClickListener {
            val alpha = AlphaAnimation(1f, 0.3f).apply {
                duration = 100
                repeatCount = 1
                repeatMode = Animation.REVERSE
            }
            it.startAnimation(alpha)
            showListener?.onClicked()
        }

        val btnClose = findViewById<ImageButton>(R.id.com_weldedor_btn_close)
        val btnSkip = findViewById<Button>(R.id.com_weldedor_btn_skip)

        // Develop mode hides both buttons and attaches no handlers to them, so no reward or
        // dismissal is reported from here.
        if (developMode) {
            btnClose.visibility = View.GONE
            btnSkip.visibility = View.GONE
        } else {
            btnClose.setOnClickListener {
                // The reward is reported first, then after 50 ms the dismissal and finish, so
                // listeners always see the reward before the dismissal; for app-open the reward
                // listener is null and only the dismissal fires.
                closeJob = scope.launch {
                    rewardListener?.onEarnReward()
                    delay(50)
                    showListener?.onDismissed()
                    finish()
                }
            }

            // Skip appears only when a reward listener was registered, and it dismisses without
            // reporting a reward.
            btnSkip.visibility = if (hasRewardListener) View.VISIBLE else View.GONE
            btnSkip.setOnClickListener {
                showListener?.onDismissed()
                finish()
            }
        }

        val logoImage = findViewById<ImageView>(R.id.com_weldedor_logo_image)
        // Passing true makes both animations share one interpolator; the logo pulses to 105
        // percent size around its center and to 0.7 alpha over 1500 ms, reversing forever.
        val logoAnimation = AnimationSet(true).apply {
            addAnimation(
                ScaleAnimation(1f, 1.05f, 1f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 1500
                    repeatCount = Animation.INFINITE
                    repeatMode = Animation.REVERSE
                },
            )
            addAnimation(
                AlphaAnimation(1f, 0.7f).apply {
                    duration = 1500
                    repeatCount = Animation.INFINITE
                    repeatMode = Animation.REVERSE
                },
            )
        }
        logoImage.startAnimation(logoAnimation)
    }

    override fun onDestroy() {
        // The close job is cancelled before the scope, so a pending close cannot call the
        // listeners after they are nulled below.
        closeJob?.cancel()
        scope.cancel()
        // Both registry entries are removed by id, so the same session id cannot be reused to find
        // these listeners.
        sessionId?.let {
            TestFullscreenListenerRegistry.unregister(it)
            TestFullscreenListenerRegistry.ActivityRegistry.unregister(it)
        }
        showListener = null
        rewardListener = null
        sessionId = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so showed and impression are reported
        // again each time, at about 50 ms and 100 ms after the start.
        if (!developMode) {
            scope.launch {
                delay(50)
                showListener?.onShowed()
                delay(50)
                showListener?.onNetworkImpression()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies immersive mode whenever focus returns, because bars shown by a swipe or a
        // dialog would otherwise stay visible.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val controller = window.insetsController
                controller?.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
                controller?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
    }

    companion object {
        private const val EXTRA_SESSION_ID = "com.weldedor.extra.SESSION_ID"
        private const val EXTRA_DEVELOP_MODE = "com.weldedor.extra.DEVELOP_MODE"
        private const val EXTRA_HAS_REWARD_LISTENER = "com.weldedor.extra.HAS_REWARD_LISTENER"

        /**
         * The listeners are registered before the intent exists, so the id in the extras is
         * already resolvable when onCreate runs.
         */
        internal fun newTestFullscreenActivity(
            context: Context,
            testLoadParams: TestLoadParams,
            showListener: AdapterShowListener?,
            rewardListener: RewardListener? = null,
        ): Intent {
            val sessionId = TestFullscreenListenerRegistry.register(showListener, rewardListener)
            // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context such
            // as the application context.
            return Intent(context, TestFullscreenActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_SESSION_ID, sessionId)
                .putExtra(EXTRA_DEVELOP_MODE, testLoadParams.developMode)
                .putExtra(EXTRA_HAS_REWARD_LISTENER, rewardListener != null)
        }

        /**
         * Closes the activity registered under this id through the registry; an id with no live
         * activity is left to the registry to handle.
         */
        internal fun finishActivity(sessionId: String) {
            TestFullscreenListenerRegistry.finishActivity(sessionId)
        }
    }
}
