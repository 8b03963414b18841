/*
 * Runs the first-launch onboarding: three pager pages whose videos depend on the screen type, one
 * looping background track, and a Continue action that moves through the pages and then ends the
 * flow. Each page selection sends a step event. The last Continue stores completion, goes through
 * ReviewGatingManager, and then opens SelectLanguageActivity for subscribers or shows a paywall
 * for everyone else. The audio state is mediaPlayer plus the isAudioPlaying and isAudioPrepared
 * flags, which onPause, onResume and onDestroy keep in step with the lifecycle.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.onboarding

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewpager2.widget.ViewPager2
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.manager.AdaptySubscriptionManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DisplayType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getDisplayType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.language.SelectLanguageActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityOnboardingBinding

class OnboardingActivity :
    BaseActivity<ActivityOnboardingBinding>(ActivityOnboardingBinding::inflate) {

    private lateinit var onboardingAdapter: OnboardingAdapter
    /**
     * Built on first use because getDisplayType needs the activity. Example: an OLDER_MOBILE
     * device gets names like pdf_reader_option_2_720_1280, and any other type gets the 720_1560
     * suffix. All pages share one audio name.
     */
    private val onboardingData: List<OnboardingData> by lazy {
        val lastDigits = when (getDisplayType(this@OnboardingActivity)) {
            DisplayType.OLDER_MOBILE -> "720_1280"
            else -> "720_1560"
        }
        listOf(
            OnboardingData(
                titleRes = R.string.onb_title_1,
                descriptionRes = R.string.onb_subtitle_1,
                videoFileName = "pdf_reader_option_1_${lastDigits}",
                audioFileName = "onboarding_audio"
            ),
            OnboardingData(
                titleRes = R.string.onb_title_2,
                descriptionRes = R.string.onb_subtitle_2,
                videoFileName = "pdf_reader_option_2_${lastDigits}",
                audioFileName = "onboarding_audio"
            ),
            OnboardingData(
                titleRes = R.string.onb_title_3,
                descriptionRes = R.string.onb_subtitle_3,
                videoFileName = "pdf_reader_option_3_${lastDigits}",
                audioFileName = "onboarding_audio"
            )
        )
    }

    private var currentAudioUri: Uri? = null
    private var mediaPlayer: MediaPlayer? = null
    private var currentPagePosition = 0
    private var isAudioPlaying = false
    /**
     * Set true only in the prepared listener; resumeAudio reads it so it never calls start on a
     * player that is still preparing.
     */
    private var isAudioPrepared = false
    /**
     * Set on the first navigateToLanguage call, so repeated callbacks cannot launch the language
     * screen twice.
     */
    private var hasNavigatedToLanguage = false

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        setupEdgeToEdgeForOnboarding()
        // Reading onboardingData here triggers the lazy list before the pager uses it.
        initAudioAudio()
        setupViewPager()
    }

    override fun ActivityOnboardingBinding.bindViews() {
        onboardingAdapter = OnboardingAdapter(this@OnboardingActivity, onboardingData)
        viewPagerOnboarding.adapter = onboardingAdapter

        // Setup page change callback to track onboarding
        viewPagerOnboarding.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Positions are zero-based while steps are one-based, so page 0 is reported as step 1.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPagePosition = position
                trackOnboardingProcess(position + 1)
            }
        })
    }

    /**
     * Empty body, so whatever the base class routes here does nothing during onboarding.
     */
    override fun onBackPress() {
    }

    private fun setupViewPager() {
        // Swiping is off, so in this code the page changes only through onContinuePressed.
        binding.viewPagerOnboarding.isUserInputEnabled = false
    }

    // Setup edge-to-edge display for onboarding
    private fun setupEdgeToEdgeForOnboarding() {
        // Make the activity draw edge-to-edge
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // Ensure navigation bar is transparent
        window.navigationBarColor = android.graphics.Color.TRANSPARENT

        // Configure system bars for light icons
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
    }

    fun onContinuePressed() {
        val currentItem = binding.viewPagerOnboarding.currentItem
        // With three pages, currentItem 0 or 1 moves forward one page; at 2, which is size - 1,
        // the flow finishes.
        if (currentItem < onboardingData.size - 1) {
            // Go to next page
            binding.viewPagerOnboarding.currentItem = currentItem + 1
        } else {
            // Finish onboarding
            finishOnboarding()
        }
    }

    private fun trackOnboardingProcess(stepNumber: Int) {
        // Steps 1 to 3 map to fixed names; any other number falls back to the same pattern built
        // from the number.
        val stepName = when (stepNumber) {
            1 -> "onb_title_1"
            2 -> "onb_title_2"
            3 -> "onb_title_3"
            else -> "onb_title_$stepNumber"
        }
        TalneviaEventTracker.trackOnboardingStart(stepNumber, stepName, this)
    }

    fun getButtonText(): String {
        return getString(R.string.text_continue)
    }

    /**
     * Reports the expected next screen from the current subscription state only; it does not
     * navigate.
     */
    fun getNextScreenName(): String {
        return if (hasActiveSubscription()) {
            // If already subscribed, next will be language screen (via review gating flow)
            "language_screen"
        } else {
            // If not subscribed, next will be paywall
            "paywall"
        }
    }

    /**
     * Releases any earlier player, then looks up the first page's audio name as a raw resource.
     * getIdentifier returns 0 when no such resource exists, and then no player is created.
     * Preparation is asynchronous, so playback starts and both flags are set only in the prepared
     * listener.
     */
    private fun initAudioAudio() {
        // Stop any existing audio first
        stopCurrentAudio()

        val audioFileName = onboardingData[0].audioFileName
        val resourceId = resources.getIdentifier(audioFileName, "raw", packageName)

        if (resourceId != 0) {
            try {
                currentAudioUri = Uri.parse("android.resource://$packageName/$resourceId")
                mediaPlayer = MediaPlayer().apply {
                    setDataSource(this@OnboardingActivity, currentAudioUri!!)
                    isLooping = true
                    setOnPreparedListener {
                        isAudioPrepared = true
                        start()
                        isAudioPlaying = true
                    }
                    // Clearing isAudioPlaying means a later resumeAudio tries start again and
                    // rebuilds the player if that throws.
                    setOnErrorListener { _, _, _ ->
                        isAudioPlaying = false
                        false
                    }
                    prepareAsync()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * stop is called only while playing, but release runs either way; the reference and both flags
     * are reset so the next init starts from scratch.
     */
    private fun stopCurrentAudio() {
        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                player.stop()
            }
            player.release()
        }
        mediaPlayer = null
        isAudioPlaying = false
        isAudioPrepared = false
    }

    /**
     * isAudioPlaying is cleared only if the player was actually playing.
     */
    private fun pauseAudio() {
        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                player.pause()
                isAudioPlaying = false
            }
        }
    }

    /**
     * A player that is still preparing is left alone, and a prepared but stopped player is
     * restarted. With no player, or when start throws, initAudioAudio rebuilds it. A player
     * already marked as playing is left as is.
     */
    private fun resumeAudio() {
        val player = mediaPlayer
        if (player != null && !isAudioPrepared) {
            // Still preparing; the prepared listener starts playback.
            return
        }
        if (player != null && !isAudioPlaying) {
            try {
                player.start()
                isAudioPlaying = true
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // If playback could not be resumed, reinitialize it
        if (!isAudioPlaying) {
            try {
                initAudioAudio()
            } catch (e: Exception) {
                e.printStackTrace()
                isAudioPlaying = false
            }
        }
    }

    /**
     * Completion is saved before review gating runs, so the flag is stored whatever happens
     * afterwards. The step count 3 matches the three pages.
     */
    private fun finishOnboarding() {
        sharedPreferencesManager.setOnboardingCompleted(true)

        // Track onboarding completion
        TalneviaEventTracker.trackOnboardingComplete(3, "onb_title_3", this)

        // Apply review gating after onboarding
        binding.root.post {
            // The posted block runs later, when the activity may already be closing, so gating is
            // skipped in that case.
            if (!isFinishing && !isDestroyed) {
                ReviewGatingManager.showOrProceed(this@OnboardingActivity, {
                    // Continue after review gating
                    proceedAfterOnboardingReview()
                }, true)
            }
        }
    }

    /**
     * Subscribers go straight to the language screen; everyone else gets a paywall under the
     * Onboarding placement, and shouldShowHardPaywall picks which source is sent.
     */
    private fun proceedAfterOnboardingReview() {
        // Navigate to the next screen based on subscription status

        // Check if user has active subscription (via Adapty)
        if (hasActiveSubscription()) {
            // User has subscription, go to language screen
            navigateToLanguage()
            return
        }

        // User doesn't have subscription, check paywall logic
        if (shouldShowHardPaywall()) {
            showHardPaywall()
        } else {
            showSubscriptionFragment()
        }
    }

    private fun shouldShowHardPaywall(): Boolean {
        // Check if user has subscription first
        if (hasActiveSubscription()) {
            return false
        }

        return true
    }

    private fun navigateToLanguage() {
        if (hasNavigatedToLanguage) {
            return
        }
        hasNavigatedToLanguage = true
        val intent = Intent(this, SelectLanguageActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK empties the task, so back from the language screen
            // cannot return here; finish then closes this instance as well.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("FROM_PAYWALL", true)
            putExtra("FIRST_OPEN", true)
            putExtra("SHOWN_SPLASH_AD", true)
        }
        startActivity(intent)
        finish()
    }

    private fun showHardPaywall() {
        showPaywall(
            placementId = "Onboarding",
            source = "after_call_permissions_paywall"
        )
    }

    private fun showSubscriptionFragment() {
        // Checks the subscription again at call time, so a subscriber skips the paywall.
        if (hasActiveSubscription()) {
            navigateToLanguage()
        } else {
            showPaywall(
                placementId = "Onboarding",
                source = "after_call_permissions_subs"
            )
        }
    }

    private fun hasActiveSubscription(): Boolean {
        // Use AdaptySubscriptionManager to check active subscription status
        return try {
            // Comparing with true treats a null value as not subscribed; an exception from the
            // manager also counts as not subscribed.
            AdaptySubscriptionManager.isSubscriptionActive().value == true
        } catch (e: Exception) {
            false
        }
    }

    override fun onPause() {
        super.onPause()
        pauseAudio()
    }

    override fun onResume() {
        super.onResume()
        resumeAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the native player when the activity is destroyed, so no audio outlives the
        // screen.
        stopCurrentAudio()
    }
}
