/*
 * Shows one onboarding page: a title, a description and a looping background video from the app's
 * raw resources, plus a continue button whose label and click are handed to the hosting
 * OnboardingActivity. newInstance packs the page data into the argument Bundle, onCreate rebuilds
 * it, and onViewCreated fills the views and starts the player. The binding and the player both
 * live only from view creation to onDestroyView, where both are released. onPause and onResume
 * pause and restart that same player.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.FragmentOnboardingBinding

class OnboardingFragment : Fragment() {

    companion object {
        private const val ARG_TITLE = "titleRes"
        private const val ARG_DESCRIPTION = "descriptionRes"
        private const val ARG_VIDEO_FILE = "videoFileName"
        private const val ARG_AUDIO_FILE = "audioFileName"
        private const val ARG_POSITION = "position"

        /**
         * Stores each field as a separate primitive argument so the framework can hand them back
         * when it re-creates the fragment. The position is used later to recognise the third page.
         */
        fun newInstance(data: OnboardingData, position: Int): OnboardingFragment {
            val fragment = OnboardingFragment()
            val args = Bundle().apply {
                putInt(ARG_TITLE, data.titleRes)
                putInt(ARG_DESCRIPTION, data.descriptionRes)
                putString(ARG_VIDEO_FILE, data.videoFileName)
                putString(ARG_AUDIO_FILE, data.audioFileName)
                putInt(ARG_POSITION, position)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws, for example from a callback that runs after the view is gone.
     */
    private var _binding: FragmentOnboardingBinding? = null
    private val binding get() = _binding!!

    private var onboardingData: OnboardingData? = null
    /**
     * -1 marks a fragment built without a position argument.
     */
    private var fragmentPosition: Int = -1
    /**
     * Stays null when the video resource is missing, so the pause, play and release calls below do
     * nothing for that page.
     */
    private var exoPlayer: Player? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, onboardingData stays null, and setupContent and setupVideo leave the
        // views untouched.
        arguments?.let { args ->
            onboardingData = OnboardingData(
                titleRes = args.getInt(ARG_TITLE),
                descriptionRes = args.getInt(ARG_DESCRIPTION),
                videoFileName = args.getString(ARG_VIDEO_FILE, ""),
                audioFileName = args.getString(ARG_AUDIO_FILE, "")
            )
            fragmentPosition = args.getInt(ARG_POSITION, -1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three setup calls need the binding inflated in onCreateView, so they cannot move
        // into onCreate.
        setupContent()
        setupVideo()
        setupButton()

        // Third screen queries the activity for the next screen name
        if (fragmentPosition == 2) {
            (activity as? OnboardingActivity)?.let { activity ->
                activity.getNextScreenName()
            }
        }
    }

    private fun setupContent() {
        onboardingData?.let { data ->
            binding.textTitle.setText(data.titleRes)
            binding.textDescription.setText(data.descriptionRes)
        }
    }

    private fun setupVideo() {
        onboardingData?.let { data ->
            // Get raw resource ID for the video file
            val videoResourceId = resources.getIdentifier(
                data.videoFileName,
                "raw",
                requireContext().packageName
            )

            if (videoResourceId != 0) {
                // Create Uri for raw resource
                val videoUri = Uri.parse("android.resource://${requireContext().packageName}/$videoResourceId")

                // Initialize ExoPlayer
                exoPlayer = ExoPlayer.Builder(requireContext()).build().apply {
                    setMediaItem(MediaItem.fromUri(videoUri))
                    // The video loops without end, and playWhenReady starts it as soon as prepare
                    // has buffered enough.
                    repeatMode = Player.REPEAT_MODE_ALL // Loop the video
                    playWhenReady = true
                    prepare()
                }

                // Set player to PlayerView
                binding.playerView.player = exoPlayer
                // Hides the playback controls so the video acts only as a background.
                binding.playerView.useController = false // Disable controls
                binding.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)

                // Set resize mode
                binding.playerView.resizeMode = com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            } else {
                // Video resource not found, show placeholder
                binding.playerView.visibility = View.GONE
                // Swaps the empty player area for a static background.
                binding.backgroundPlaceholder.visibility = View.VISIBLE
            }
        }
    }

    private fun setupButton() {
        binding.buttonContinue.setOnClickListener {
            // Notify parent activity to handle button press
            (activity as? OnboardingActivity)?.onContinuePressed()
        }

        // Update button text based on current screen
        updateButtonText()
    }

    private fun updateButtonText() {
        // Set button text
        val buttonText = (activity as? OnboardingActivity)?.getButtonText() ?: getString(R.string.text_continue)
        binding.buttonContinue.text = buttonText
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        // The player was already prepared in onViewCreated, which runs before onResume, so play
        // here only resumes it after a pause.
        exoPlayer?.play()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release ExoPlayer resources
        exoPlayer?.release()
        exoPlayer = null
        _binding = null
    }
}
