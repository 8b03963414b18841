/*
 * Runs the launch screen. initView wires a lifecycle observer, back blocking, edge-to-edge layout,
 * a persisted session counter and an HTML terms notice. initData either moves premium users on
 * after two seconds or starts SplashDataCoroutine. A SplashCountDownTimer built from
 * remainingMillis is tracked with the resumed, timerRunning and timerFinished flags: onPause
 * cancels it, and onResume rebuilds it or calls initSplashView. Every move onward is a
 * DelayedMoveRunnable posted to the main looper, with code 0 from initSplashView and code 1 from
 * cancelTimerAndMoveOnMain.
 */
package com.minobex.pdfreader.ui.splash

import analytics.AnalyticsHelper
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import base.BaseActivity
import com.minobex.pdfreader.R
import com.minobex.pdfreader.model.FILES_COUNT
import com.bumptech.glide.Glide
import databinding.ActivitySplashBinding
import initializers.SplashLifecycleObserverInitializer
import insets.WindowUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import observers.SplashLifecycleObserver
import splash.DelayedMoveRunnable
import splash.SplashCountDownTimer
import splash.SplashDataCoroutine
import splash.SplashSessionCoroutine
import splash.SplashViewModel
import user.UserStatus
import viewmodel.SplashViewModelFactory
import viewmodel.SplashViewModelInitializer

class SplashLauncherActivity : BaseActivity<ActivitySplashBinding>() {
    /**
     * Created on first access, which happens when initView adds it to the lifecycle.
     */
    val lifecycleObserver: SplashLifecycleObserver by lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = SplashLifecycleObserverInitializer(this@SplashLauncherActivity, 14)
    )

    /**
     * With mode NONE there is no locking, so this must only be accessed from the main thread.
     */
    val viewModel: SplashViewModel by lazy(
        mode = LazyThreadSafetyMode.NONE, initializer = SplashViewModelInitializer(
            this@SplashLauncherActivity, SplashViewModelFactory(this@SplashLauncherActivity, 9), 9
        )
    )

    val navigated = AtomicBoolean(false)
    val timeoutMillis = 15000L // 15 sec
    var countDownTimer: SplashCountDownTimer? = null
    /**
     * Starts at the full 15000 ms. onResume builds each new timer from this value.
     */
    var remainingMillis = timeoutMillis


    var timerFinished = false
    /**
     * This starts true, so the first onResume goes through neither branch and starts no timer. A
     * timer is only rebuilt after onPause has set this to false.
     */
    var resumed = true
    var timerRunning = false

    // Back presses are ignored while the splash screen is shown
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    override fun initView() {
        AppLogger.logger.d("splash__ : initView")
        com.bumptech.glide.c_2.x1(this, "Splash_Screen")
        lifecycle.addObserver(lifecycleObserver)
        try {
            onBackPressedDispatcher.addCallback(this, backPressedCallback)

            // Resets the shared FILES_COUNT to 0 each time the splash screen initialises.
            FILES_COUNT = 0
            window.setBackgroundDrawableResource(R.drawable.launcher_background);
            // edge to edge starts
            WindowUtils.applyEdgeToEdge(window, findViewById(R.id.cl_splash))

            // Touching the lazy property forces the view model to be created here rather than on
            // later use.
            viewModel


            // The counter sits in an IntRef so SplashSessionCoroutine receives the same holder.
            // With no saved value the result is -1 + 1 = 0, and a stored 3 becomes 4.
            val sessionCount = Ref.IntRef()
            sessionCount.element = PreferenceManager.getDefaultSharedPreferences(
                this
            ).getInt("KEY_SESSION_COUNT", -1) + 1
            // The incremented count is saved at once, so the next launch continues from this
            // value.
            PreferenceManager.getDefaultSharedPreferences(
                this
            ).edit { putInt("KEY_SESSION_COUNT", sessionCount.element) }
            if (com.bumptech.glide.d_2.l(this)) {
                lifecycleScope.launch(Dispatchers.Main) {
                    SplashSessionCoroutine(sessionCount, this@SplashLauncherActivity)
                }
            }


            // Builds HTML: the policy name in curly quotes, then a white, underlined, enlarged
            // link whose href is the terms_condition_link string.
            val text =
                "${getString(R.string.please_accept)} &ldquo;${getString(R.string.secondry_policy)}&rdquo; ${getString(R.string.to_proceed_further)}" + "<font color = #FFFFFF>" + " <a style='text-decoration:underline' " + "href='${getString(R.string.terms_condition_link)}'>" + "<big>" + getString(
                    R.string.terms_amp_condition
                ) + " </big>" + "</a>" + "</font>"
            // API 24 and above use the flags overload; older devices use the single-argument
            // fromHtml.
            binding?.descriptionText?.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
            else Html.fromHtml(text)
            // Without LinkMovementMethod the anchor would render but taps would not open the link.
            binding?.descriptionText?.movementMethod = LinkMovementMethod.getInstance()

            // The logo is only loaded for users who are not second users. The error drawable is
            // shown if loading fails.
            if (!UserStatus.isSecondUser(this@SplashLauncherActivity)) {
                binding?.let {
                    Glide.with(this@SplashLauncherActivity).load(R.drawable.logo_pdfreader)
                        .error(R.drawable.logo_pdfreader_error).into(it.logoImage)
                }
            }

        } catch (e: Error) {
            // Errors and exceptions are both logged and swallowed, so every step after the failing
            // one is skipped without crashing the activity.
            AppLogger.logger.e(e)
        } catch (e: Exception) {
            AppLogger.logger.e(e)
        }
    }

    override fun inflateBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    /**
     * Premium users are sent to the analytics helper with an "af_login" event. Everyone else goes
     * through SplashDataCoroutine on the main dispatcher.
     */
    override fun initData() {
        AppLogger.logger.d("splash__ : initData")
        if (UserStatus.isPremiumUser(this@SplashLauncherActivity)) {
            AppLogger.logger.d("splash__ : initData user is premium")
            AnalyticsHelper.initAnalytics(this@SplashLauncherActivity)
            AnalyticsHelper.logEvent(
                this@SplashLauncherActivity, "af_login", "User is Premium"
            )
            // The move goes ahead after 2000 ms, but only if the activity is resumed and not
            // finishing at this moment.
            cancelTimerAndMoveOnMain(2000, "User is premium")
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                SplashDataCoroutine(this@SplashLauncherActivity)
            }
        }
    }

    override fun setClickListeners() {
        binding?.skipButton?.setOnClickListener {
            // The move is posted with zero delay, yet it is still dropped if the activity is not
            // resumed.
            cancelTimerAndMoveOnMain(0, "Skip button")
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Edge-to-edge is re-applied on every focus change, as well as once in initView.
        WindowUtils.applyEdgeToEdge(window, findViewById(R.id.cl_splash))
    }

    override fun onResume() {
        super.onResume()
        // This resumes a paused countdown: after onPause, a new timer starts with remainingMillis.
        // If the timer had finished instead, the else branch moves on immediately.
        if (!resumed && !timerFinished && !timerRunning) {
            if (!timerRunning) {
                countDownTimer = SplashCountDownTimer(remainingMillis, this@SplashLauncherActivity)
                countDownTimer?.start()
                timerRunning = true
            }
        } else if (timerFinished) {
            resumed = true
            // Non-second users move on after a 0 ms delay. Second users go through
            // cancelTimerAndMoveOnMain with a 1000 ms delay.
            initSplashView(0L, 1000L, "onResume")
        }
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        // While this is false, cancelTimerAndMoveOnMain ignores calls, so a move requested during
        // a pause is dropped, not queued.
        resumed = false
        countDownTimer?.cancel()
        AppLogger.logger.d("splash__ : pauseTimer cancelled")
        timerRunning = false
    }


    fun cancelTimerAndMoveOnMain(delayMillis: Long, from: String) {
        AppLogger.logger.d("splash__ : cancelTimerAndMoveOnMain from : $from")
        // The timer is cancelled before the move is posted, so it cannot trigger a second move
        // afterwards.
        if (resumed && !isFinishing) {
            countDownTimer?.cancel()
            Handler(
                Looper.getMainLooper()
            ).postDelayed(DelayedMoveRunnable(this@SplashLauncherActivity, 1), delayMillis)
        }
    }

    fun initSplashView(delay: Long, delayFor2ndTime: Long, from: String) {
        AppLogger.logger.d("splash__ : initSplashView : $from")
        // Second users take the guarded path with delayFor2ndTime. Everyone else gets
        // DelayedMoveRunnable code 0 after delay, with no resumed check.
        if (!UserStatus.isSecondUser(this@SplashLauncherActivity)) {
            Handler(
                Looper.getMainLooper()
            ).postDelayed(DelayedMoveRunnable(this@SplashLauncherActivity, 0), delay)
        } else {
            AppLogger.logger.d("splash__ : initSplashView second user")
            cancelTimerAndMoveOnMain(delayFor2ndTime, "initSplashView")
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
