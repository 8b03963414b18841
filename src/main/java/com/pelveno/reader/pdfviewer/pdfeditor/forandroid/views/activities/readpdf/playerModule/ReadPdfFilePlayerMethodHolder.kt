/*
 * Adds a text-to-speech reading player to the PDF reader activity that subclasses build on.
 * Tapping the audio label opens the player (on Android 13+ only after the notification permission
 * is settled). Checking play shows a progress overlay, and speakStart then either speaks a cached
 * line of the current page or has speakPdf extract the page's text. That text arrives in the web
 * view's response listener, is split into lines in pageTextArray, and its first line is spoken
 * through speakOut. The shared state is pageNo, pageTextArray, currentPageTextIndex,
 * textToSpeechJobIO, playerHandler and pitch; stopSpeaking, the cancel button and onPause clear or
 * reset it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import android.Manifest
import android.speech.tts.TextToSpeech
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.slider.Slider
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.audio_accent.AudioAccentBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.NotificationButtonState
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.applyColorPlayerCheckbox
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.checkNotificationPermission
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.disappear
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideIf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setXSize
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showIf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.swipeNavigationImageView
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.player_notification.CustomPlayerNotification
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding
import com.dorrodex.utils.isInternetConnected
import com.dorrodex.utils.log
import jp.wasabeef.richeditor.WebAppInterface
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Implements TextToSpeech.OnInitListener so that passing `this` to the TextToSpeech constructor in
 * onCreate routes the engine's ready callback to onInit.
 */
abstract class ReadPdfFilePlayerMethodHolder :
    BaseActivity<ActivityReadPdfFileBinding>(ActivityReadPdfFileBinding::inflate),
    TextToSpeech.OnInitListener {

    /**
     * Resolved through Koin; this class uses it only to reach shared preferences.
     */
    val readPdfViewModel: ReadPdfViewModel by viewModel()

    /**
     * Created lazily and empty; speakPdf reads mAbsolute_path from it, and the player title and
     * notification read mFile_name.
     */
    val pdfModel: PdfModel by lazyAndroid { PdfModel() }
    /**
     * Its pageNo is read as a zero-based index of the page on screen: the slider shows pageNo + 1,
     * and speakStart copies it into this class's pageNo.
     */
    internal val pagesModel: PagesModel by lazyAndroid { PagesModel() }

    /**
     * Every stop or restart path removes this handler's callbacks and then nulls it.
     */
    internal var playerHandler: Handler? = null
    /**
     * Set only by handleButtonState; while it is true, taps on next and previous are ignored.
     */
    private var mProcessingFile: Boolean = false

    // TTS
    internal var tts: TextToSpeech? = null
    /**
     * Zero-based index of the page being read. speakPdf and extractTextUsingJS instead take a
     * one-based page number, so callers pass pageNo + 1.
     */
    internal var pageNo: Int = 0
    /**
     * Plain counter holding zero on start.
     */
    internal var emptyPageCheck: Int = 0
    /**
     * Holds the running text-extraction coroutine; it is cancelled before each new launch and on
     * every stop, so at most one is tracked.
     */
    protected var textToSpeechJobIO: Job? = null
    /**
     * Registered in onCreate, because the Activity Result API requires launchers to be registered
     * before the activity reaches STARTED.
     */
    private var ttsLanguageLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Index in pageTextArray of the line that speakStart speaks next. It is reset to 0 whenever
     * new page text arrives or the player is cancelled.
     */
    internal var currentPageTextIndex: Int = 0
    /**
     * Until this is true, the play button refuses to start and stops playback instead.
     */
    internal var pdfLoaded: Boolean = false
    protected var mIsReadPdfActivityPaused: Boolean = false
    /**
     * Applied in onInit, then immediately replaced by the user-chosen rate held in pitch.
     */
    private val speechRate = 1.0f
    /**
     * Becomes true in onInit only when the saved accent's locale is supported.
     */
    private var isTtsInitialized = false
    /**
     * Lines of the current page's extracted text, split on newlines; emptied when the page changes
     * or the player is cancelled.
     */
    internal var pageTextArray: List<String> = listOf()
    internal var lastUtteranceId: String = ""
    /**
     * Built lazily from the application context, so the notification helper does not hold this
     * activity.
     */
    internal val customNotification: CustomPlayerNotification by lazyAndroid {
        CustomPlayerNotification(applicationContext)
    }

    /**
     * Replaced with a new instance each time play is turned on.
     */
    protected var ttsPlayerHandler: TTSPlayerActionHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onInit arrives asynchronously, so the engine may not be configured yet when the first
        // listeners run.
        tts = TextToSpeech(applicationContext, this)

        ttsLanguageLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // TTS data installed successfully
                    log("TextToSpeech", "TTS installation completed successfully")
                } else {
                    // TTS data installation failed or was canceled
                    log("TextToSpeech", "TTS installation failed or canceled")
                }
            }
    }

    /**
     * Listeners are bound only once the view binding exists, because every handler below works on
     * binding views.
     */
    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        binding.bindListenersPlayerHolder()
    }

    private fun ActivityReadPdfFileBinding.bindListenersPlayerHolder() {
        bottomFlow.labelAudio.setSmartClickListener {
            logFirebaseEvent("b_doc_reader_listen", "Label audio clicked")
            bottomFlow.newTagListen.hide()
            readPdfViewModel.getSharedPreferences().saveTTSClicked(true)
            // From Android 13 (TIRAMISU), POST_NOTIFICATIONS is a runtime permission needed for
            // the player notification. When it is missing it is requested, and the answer comes
            // back in onNotificationPermissionGranted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (this@ReadPdfFilePlayerMethodHolder.checkNotificationPermission()) callAudio("bindListenersPlayerHolder 1")
                else notificationPermissionResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else callAudio("bindListenersPlayerHolder 2")
        }

        playerLayout.playButton.applyColorPlayerCheckbox()
        playerLayout.playButton.setSmartClickListener {

            // Any accent other than "en" is treated as needing a network connection; offline,
            // playback is stopped and the overlay hidden before returning.
            if (sharedPreferencesManager.audioAccentLangCode != "en" && !this@ReadPdfFilePlayerMethodHolder.isInternetConnected()) {
                toast(
                    getString(R.string.no_internet)
                )
                stopSpeaking(calledFrom = "playButton 1")
                includedProgressLayout.root.hide()
                logFirebaseEvent(
                    "dev_tts_play_button_no_internet", "Accent is : ${
                        sharedPreferencesManager.audioAccentLangCode
                    }"
                )
                return@setSmartClickListener
            }

            // Playing before the PDF has loaded would give no page text to extract, so the tap is
            // undone by stopSpeaking, which also unchecks the button.
            if (!pdfLoaded) {
                toast(
                    getString(R.string.pdf_not_loaded_please_wait)
                )
                includedProgressLayout.root.hide()
                stopSpeaking(calledFrom = "playButton 2")
                logFirebaseEvent(
                    "dev_tts_play_button_not_loaded",
                    "Accent is : ${sharedPreferencesManager.audioAccentLangCode}"
                )
                return@setSmartClickListener
            }

            // isChecked already holds the toggled state when the listener runs: true means the
            // user just asked to play, false means pause.
            when (playerLayout.playButton.isChecked) {
                true -> {
                    logFirebaseEvent("b_doc_reader_listen_play", "Play button clicked")
                    ivShare.hide()
                    ivOptions.hide()

                    ttsPlayerHandler = TTSPlayerActionHandler(
                        activity = this@ReadPdfFilePlayerMethodHolder, binding = binding, tts = tts
                    )

                    includedProgressLayout.apply {
                        logFirebaseEvent(
                            "dev_tts_extract_text_progress_start",
                            "Accent is : ${sharedPreferencesManager.audioAccentLangCode}"
                        )
                        viewBackground.show()
                        progressParent.show()
                        tvProgressMessage.textColor(R.color.white)
                        tvProgressMessage.text = getString(R.string.extract_text_please_wait)
                    }

                    // The 500 ms wait gives the "extracting text" overlay time to render before
                    // speakStart begins extraction.
                    500L.delay {
                        logFirebaseEvent(
                            "dev_tts_play_button_speak",
                            "Accent is : ${sharedPreferencesManager.audioAccentLangCode}"
                        )
                        speakStart("playButton")
                    }
                }

                false -> {
                    logFirebaseEvent("b_doc_reader_listen_pause", "Paused button clicked")
                    stopSpeaking(calledFrom = "playButton 3")
                    includedProgressLayout.root.hide()
                    logFirebaseEvent(
                        "dev_tts_pause_button_stop_speak",
                        "Accent is : ${sharedPreferencesManager.audioAccentLangCode}"
                    )
                }
            }
        }

        // Example with 5 pages and pageNo 2: 3 < 5, so the view jumps to index 3; ++pageNo makes
        // pageNo 3 and speakPdf receives 4, the one-based number of that same page.
        playerLayout.playNext.setSmartClickListener {
            logFirebaseEvent("b_doc_reader_listen_next", "Play Next Clicked")
            if (mProcessingFile)
                return@setSmartClickListener
            // pageNo + 1 >= pageCount means the current page is the last one.
            if (pageNo + 1 >= pdfView.pageCount) {
                toast(
                    getString(R.string.no_more_pages)
                )
            } else {
                handleButtonState(isProgress = true)

                // Speech and the pending extraction are stopped first so that the old page's text
                // cannot arrive after the new page starts.
                tts?.stop()
                textToSpeechJobIO?.cancel()

                pdfView.jumpTo(pageNo + 1)
                speakPdf(++pageNo + 1, "playNext")
            }
        }

        // Example with pageNo 3: the view jumps to index 2, and speakPdf gets the old pageNo 3,
        // which is the one-based number of index 2. Only then does pageNo drop to 2, so this order
        // of steps matters.
        playerLayout.playPrevious.setSmartClickListener {
            logFirebaseEvent("b_doc_reader_listen_previous", "Play Previous Clicked")
            if (mProcessingFile)
                return@setSmartClickListener
            if (pageNo <= 0) {
                toast(
                    getString(R.string.no_more_pages)
                )
            } else {
                handleButtonState(isProgress = true)

                tts?.stop()
                textToSpeechJobIO?.cancel()

                pdfView.jumpTo(pageNo - 1)
                speakPdf(pageNo, "playPrevious")
                pageNo--
            }
        }

        // Cancel returns the player to its defaults: page 0, no cached text, 1.0x speed, no
        // notification, player hidden, and the bottom bar shown again 50 ms later.
        playerLayout.playerCancel.setSmartClickListener {
            logFirebaseEvent("dev_tts_stop_button")
            stopSpeaking(calledFrom = "playerCancel")
            pageNo = 0
            pageTextArray = emptyList()
            currentPageTextIndex = 0
            customNotification.removeNotification()
            pitch = 1.0f
            tts?.setSpeechRate(1.0f)
            playerLayout.tvSetSpeed.text = "$pitch" + "x"
            bottomFlow.labelAudio.isChecked = false
            bottomFlow.labelAudio.typeface = Typeface.DEFAULT
            playerLayout.root.hide()
            tvFileName.text = pdfModel.mFile_name.orEmpty()
            ivBack.swipeNavigationImageView(true)

            includedProgressLayout.root.hide()
            50L.delay {
                binding.bottomFlow.root.show()
            }
            with(binding) {
                ivShare.show()
                ivOptions.show()
            }
        }

        // Speed cycles 1.0 → 1.5 → 2.0 → 1.0. A value outside these three matches no branch, and
        // the current rate is simply set again.
        playerLayout.tvSetSpeed.setSmartClickListener {
            tts?.also {
                when {
                    pitch == 1.0f -> {
                        logFirebaseEvent("b_doc_reader_listen_1_5x")
                        pitch = 1.5f
                    }

                    pitch == 1.5f -> {
                        logFirebaseEvent("b_doc_reader_listen_2_0x")
                        pitch = 2.0f
                    }

                    pitch == 2.0f -> {
                        logFirebaseEvent("b_doc_reader_listen_1_0x")
                        pitch = 1.0f
                    }
                }
                it.setSpeechRate(pitch)
                playerLayout.tvSetSpeed.text = "$pitch" + "x"

                // A new rate is only picked up by the next utterance. Speech is therefore stopped
                // and restarted 50 ms later through speakStart, which resumes at
                // currentPageTextIndex.
                if (it.isSpeaking) {
                    it.stop()
                    playerHandler?.removeCallbacksAndMessages(null)
                    playerHandler = null
                    50L.delay {
                        speakStart("tvSetSpeed")
                    }
                }
            }
        }

        // performClick toggles the play button and runs its listener exactly as a user tap would.
        playerLayout.ivReplay.setSmartClickListener {
            logFirebaseEvent("dev_tts_replay_button")
            playerLayout.playButton.performClick()
            playerLayout.ivReplay.hide()
            playerLayout.playButton.show()
        }

        playerLayout.languageAccent.setSmartClickListener {
            logFirebaseEvent("b_doc_reader_listen_language")
            // The bottom sheet returns a language code and a display name for the chosen accent.
            val fragment = AudioAccentBottomSheet { languageCode, language ->

                logFirebaseEvent("b_doc_reader_listen_language_$languageCode")
                if (!isInternetConnected() && languageCode != "en") {
                    toast(
                        getString(R.string.no_internet)
                    )
                } else {
                    tts?.also {
                        logFirebaseEvent("dev_tts_accent_change", "Accent is :$languageCode")
                        val locale = Locale(languageCode)

                        // setLanguage reports LANG_MISSING_DATA or LANG_NOT_SUPPORTED on failure.
                        // On any other result the lowercased code is saved as the accent and shown
                        // on the player.
                        val result = it.setLanguage(locale)
                        log("TextToSpeech", "Language Change Called ${it.availableLanguages}")

                        when (result) {
                            (TextToSpeech.LANG_MISSING_DATA) -> {
                                // Handle missing data
                                logFirebaseEvent("dev_tts_accent_not_supported")
                                // Inform the user and prompt to download the required voice data
                                promptLanguageDownload()
                                // On failure the engine's voice-data installer is offered and
                                // playback is stopped.
                                stopSpeaking(calledFrom = "languageAccent")
                                toast("$language ${getString(R.string.not_supported)}")
                            }

                            (TextToSpeech.LANG_NOT_SUPPORTED) -> {
                                // Handle unsupported language
                                logFirebaseEvent("dev_tts_accent_not_supported")
                                promptLanguageDownload()
                                stopSpeaking(calledFrom = "languageAccent")
                                toast("$language ${getString(R.string.not_supported)}")
                            }

                            else -> {
                                logFirebaseEvent("dev_tts_accent_changed_success")
                                sharedPreferencesManager.audioAccentLangCode =
                                    languageCode.lowercase()
                                binding.playerLayout.tvLanguageCode.text =
                                    languageCode.lowercase()
                            }
                        }
                    }
                }

                // if play button is checked
                if (playerLayout.playButton.isChecked) {
                    // This block runs whether or not the language change succeeded. If playing, it
                    // shows a loading overlay, stops speech and restarts with speakStart after
                    // 5000 ms.
                    includedProgressLayout.apply {
                        logFirebaseEvent(
                            "dev_tts_loading_resource_progress_start",
                            "Accent is : ${
                                sharedPreferencesManager.audioAccentLangCode
                            }"
                        )
                        viewBackground.show()
                        progressParent.show()
                        tvProgressMessage.text = getString(R.string.loading_resources)
                    }
                    playerHandler?.removeCallbacksAndMessages(null)
                    playerHandler = null

                    tts?.stop()
                    5000L.delay {
                        speakStart("languageAccent")
                    }
                }
            }
            fragment.show(supportFragmentManager, null)
        }

        // Only the release of the slider is handled; dragging does nothing until then.
        playerLayout.sliderIndicator.addOnSliderTouchListener(object :
            Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}

            override fun onStopTrackingTouch(slider: Slider) {
                val value = slider.value
                // One-based number of the page on screen. Example: page index 4 gives 5; releasing
                // at 2 takes the value < 5 branch, jumps to index 1, speaks page 2 and sets pageNo
                // to 1. Releasing on 5 matches no branch, so reading goes on unchanged.
                val pageNumber = pagesModel.pageNo + 1
                logFirebaseEvent("dev_tts_slider_change")
                binding.playerLayout.ivReplay.hide()
                binding.playerLayout.playButton.show()
                when {
                    // A value of 0 restarts reading from the first page.
                    value == 0f -> {
                        tts?.stop()
                        textToSpeechJobIO?.cancel()

                        if (binding.playerLayout.playButton.isChecked) {
                            handleButtonState(isProgress = true)
                        }
                        pdfView.jumpTo(0)
                        pageNo = 0
                        speakPdf(1, "addOnSliderTouchListener 3")
                    }

                    value > pageNumber -> {
                        tts?.stop()
                        textToSpeechJobIO?.cancel()

                        if (binding.playerLayout.playButton.isChecked) {
                            handleButtonState(isProgress = true)
                        }
                        pdfView.jumpTo(value.toInt() - 1)
                        pageNo = value.toInt() - 1
                        speakPdf(value.toInt(), "addOnSliderTouchListener")
                    }

                    value < pageNumber -> {
                        tts?.stop()
                        textToSpeechJobIO?.cancel()

                        if (binding.playerLayout.playButton.isChecked) {
                            handleButtonState(isProgress = true)
                        }
                        pdfView.jumpTo(value.toInt() - 1)
                        speakPdf(value.toInt(), "addOnSliderTouchListener")
                        pageNo = value.toInt() - 1
                    }
                }
                log("SliderValue", "Slider value on release: $value -- $pageNumber")
            }
        })

        // Shows the saved accent code on the player when the screen opens.
        playerLayout.tvLanguageCode.text = sharedPreferencesManager.audioAccentLangCode

        // repeatOnLifecycle restarts the block on every resume and cancels it when the activity
        // drops below RESUMED.
        launchMain {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectPlayerState()
            }
        }

        // Results of text extraction and reader mode arrive here from the rich web view.
        richWebView.setResponseListener(object : WebAppInterface.OnResponseListener {
            override fun returnText(pdfText: String?) {
                log("TextToSpeech returnText = ", "$pdfText")
                log("TextToSpeech returnTextCount = ", "${pdfText?.length}")
                // The busy state is cleared on every reply, including error and no-text replies,
                // before the text is looked at.
                launchMain { resetButtonStateForText(this@ReadPdfFilePlayerMethodHolder) }
                if (pdfText != null && pdfText.trim().toString()
                        .contains("error_richWebView --")
                ) {
                    // The message is whatever follows the first "--". Example: "error_richWebView
                    // --Timeout" splits into ["error_richWebView ", "Timeout"], giving "Timeout".
                    val error = pdfText.split("--")[1]
                    launchMain { toastAndCancelPlayer(this@ReadPdfFilePlayerMethodHolder, error) }
                    return
                }

                if (pdfText != null && pdfText.trim().toString()
                        .contains("no_text_richWebView --")
                ) {
                    launchMain { clickPlayAndToastNoAudio(this@ReadPdfFilePlayerMethodHolder) }
                    return
                }

                // Every "--" is removed, then the text is split on newlines. Example: "--Line
                // A\nLine B" becomes ["Line A", "Line B"].
                pageTextArray = pdfText?.replace("--", "")!!.split("\n")

                // Reset the page text index when starting a new page
                currentPageTextIndex = 0

                // Start reading the content of the current page
                if (playerLayout.playButton.isChecked) {
                    // Only the first line is spoken here; speakStart resumes from
                    // currentPageTextIndex after a restart.
                    if (pageTextArray.isNotEmpty())
                        speakOut(pageTextArray.first().trim().toString(), "setResponseListener")
                }
            }

            override fun returnReaderMode(html: String) {
                // Reader-mode HTML is handed to showReaderModeHtml inside launchMain.
                launchMain { showReaderModeHtml(binding, this@ReadPdfFilePlayerMethodHolder, html) }
            }

            override fun returnErrorInReaderMode(error: String) {
                log("extractTextUsingJS", "returnErrorInReaderMode: $error")
            }
        })
    }

    /**
     * The pageNo parameter is one-based and hides the field of the same name. progressPercentage
     * is only logged; for example page 3 of 12 gives 25.0.
     */
    internal fun ActivityReadPdfFileBinding.speakPdf(pageNo: Int, calledFrom: String) {
        log("ttsLogs", "speakPdf called from : $calledFrom")
        val progressPercentage = (pageNo.toFloat() / binding.pdfView.pageCount) * 100f
        Log.e(
            "filePath",
            "loadPdfFile: ${pdfModel.mAbsolute_path} -- ${pagesModel.pageNo} -- ${binding.pdfView.pageCount} -- $pageNo -- $progressPercentage"
        )
        // A single-page document keeps its slider hidden, and initPlayerSlider sets no upper bound
        // for it, so the slider value is only moved when there is more than one page.
        if (pdfView.pageCount > 1) {
            binding.playerLayout.sliderIndicator.value = pagesModel.pageNo.toFloat() + 1
        }
        extractTextUsingJS(pdfModel.mAbsolute_path.toString(), pageNo, "speakPdf")
    }

    // No player state flow is published anywhere in the app (play/pause lives on playButton and
    // the notification), so there is nothing to collect here.
    private suspend fun collectPlayerState() {}

    /**
     * runSpeakOut is launched through launchIO, so this returns before any speech is queued.
     */
    internal fun speakOut(text: String, calledFrom: String) {
        log("ttsLogs", "speakOut called from : $calledFrom")
        launchIO { runSpeakOut(text) }
    }

    /**
     * The previous extraction job is cancelled before a new one is stored, so only the latest
     * requested page is tracked.
     */
    private fun ActivityReadPdfFileBinding.extractTextUsingJS(filePath: String, pageNumber: Int, calledFrom: String) {
        log("ttsLogs", "extractTextUsingJS called from : $calledFrom")
        textToSpeechJobIO?.cancel()
        textToSpeechJobIO = launchIO { extractTextUsingJsCoroutine(this@ReadPdfFilePlayerMethodHolder, filePath, this@extractTextUsingJS, pageNumber) }
    }

    /**
     * Player visibility and the current page index are saved so the player can be shown again
     * after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(
            "isPlayerVisible", binding.playerLayout.root.visibility == View.VISIBLE
        )
        outState.putInt("current_page", pageNo)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val isPlayerVisible = savedInstanceState.getBoolean("isPlayerVisible")
        // getInt returns 0 when the key is absent, and the slider is hidden only when this is
        // exactly 1.
        val pagesCount = savedInstanceState.getInt("no_of_pages")
        try {
            when {
                // The player is restored only while the activity is alive. If the PDF is not
                // loaded yet, the controls are put in the busy state.
                !isFinishing && !isDestroyed && isPlayerVisible -> {
                    binding.bottomFlow.root.hide()
                    50L.delay {
                        if (!pdfLoaded) {
                            handleButtonState(isProgress = true)
                        }
                        binding.playerLayout.root.show()
                        binding.bottomFlow.labelAudio.isChecked = true
                        binding.playerLayout.tvSetSpeed.setXSize()
                        binding.playerLayout.sliderIndicator.hideIf(pagesCount == 1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Disables next and previous, stops the engine, cancels extraction, unchecks play and clears
     * playerHandler. If the audio label is still checked, the notification is set to REPLAY when
     * requested and to PAUSE otherwise.
     */
    internal fun stopSpeaking(
        replayCheck: NotificationButtonState = NotificationButtonState.PAUSE,
        calledFrom: String,
    ) {
        log("ttsLogs", "stopSpeaking called from : $calledFrom")
        binding.playerLayout.playNext.isEnabled = false
        binding.playerLayout.playNext.alpha = 0.5f
        binding.playerLayout.playPrevious.isEnabled = false
        binding.playerLayout.playPrevious.alpha = 0.5f
        binding.includedProgressLayout.root.hide()
        try {
            // A DeadObjectException from an engine whose service has died is swallowed, so the
            // rest of the stop still runs.
            tts?.stop()
        } catch (_: DeadObjectException) {
        }
        textToSpeechJobIO?.cancel()
        binding.playerLayout.playButton.isChecked = false
        playerHandler?.removeCallbacksAndMessages(null)
        playerHandler = null
        // Reflect the stopped state in the player notification
        if (binding.bottomFlow.labelAudio.isChecked) {
            pdfModel.mFile_name?.also {
                if (replayCheck.name == "REPLAY") customNotification.showNotificationCustom(
                    it, NotificationButtonState.REPLAY
                )
                else customNotification.showNotificationCustom(
                    it, NotificationButtonState.PAUSE
                )
            }
        }
    }

    /**
     * Playback stops every time the activity leaves the foreground; the notification shows the
     * paused state if the player is open.
     */
    override fun onPause() {
        super.onPause()
        log("ReadPdfFileActivity--", "onPause")
        stopSpeaking(calledFrom = "onPause")
        mIsReadPdfActivityPaused = true
    }

    /**
     * Despite its name, this holds the speech-rate multiplier (1.0, 1.5 or 2.0) shown as "1.0x"
     * and similar. Pitch itself is fixed at 1.0 in onInit.
     */
    private var pitch: Float = 1.0f

    /**
     * Toggles the audio mode. If the label is already checked, it is only unchecked. Otherwise the
     * main container is hidden and, 50 ms later, the player is shown and play is clicked to start
     * reading.
     */
    private fun ActivityReadPdfFileBinding.callAudio(calledFrom: String) {
        log("ttsLogs", "callAudio called from : $calledFrom")
        tvFileName.text = getString(R.string.reading)
        ivBack.swipeNavigationImageView(false)
        with(bottomFlow) {
            if (labelAudio.isChecked) {
                labelAudio.isChecked = false
                labelAudio.typeface = Typeface.DEFAULT
            } else {
                mainContainer.hide()
                labelAudio.typeface = Typeface.DEFAULT_BOLD
                50L.delay {
                    this@callAudio.playerLayout.root.show()
                    this@callAudio.playerLayout.sliderIndicator.hideIf(this@callAudio.pdfView.pageCount == 1)
                    this@callAudio.playerLayout.tvSetSpeed.setXSize()
                    this@callAudio.playerLayout.ivReplay.hide()
                    this@callAudio.playerLayout.playButton.performClick()
                }
                // The label is checked right away, before the delayed block runs, so a second
                // quick tap takes the uncheck branch.
                labelAudio.isChecked = true
            }
        }
    }

    /**
     * A one-page document gets the SINGLE_PAGE notification with next and previous disabled;
     * otherwise the PLAY notification is shown and both are enabled.
     */
    private fun ActivityReadPdfFileBinding.speakStart(calledFrom: String) {
        log("ttsLogs", "speakStart called from : $calledFrom")
        if (pdfView.pageCount == 1) {
            customNotification.showNotificationCustom(
                pdfModel.mFile_name.orEmpty(), NotificationButtonState.SINGLE_PAGE
            )
            binding.playerLayout.playNext.isEnabled = false
            binding.playerLayout.playNext.alpha = 0.5f
            binding.playerLayout.playPrevious.isEnabled = false
            binding.playerLayout.playPrevious.alpha = 0.5f
        } else {
            customNotification.showNotificationCustom(
                pdfModel.mFile_name.orEmpty(), NotificationButtonState.PLAY
            )
            binding.playerLayout.playNext.isEnabled = true
            binding.playerLayout.playPrevious.alpha = 1.0f
            binding.playerLayout.playNext.alpha = 1.0f
            binding.playerLayout.playPrevious.isEnabled = true
        }
        // Cached lines belong to the page in pageNo, so they are dropped if the visible page has
        // changed since then.
        if (pageNo != pagesModel.pageNo) {
            pageTextArray = emptyList()
        }
        pageNo = pagesModel.pageNo
        // With cached lines, the line at currentPageTextIndex is spoken, and nothing is spoken
        // once the index reaches the end. Without cached lines, the page's text is extracted by
        // its one-based number.
        if (pageTextArray.isNotEmpty()) {
            if (currentPageTextIndex < pageTextArray.size) {
                speakOut(pageTextArray[currentPageTextIndex].trim().toString(), "speakPdf")
            }
        } else {
            speakPdf(pageNo + 1, "speakStart")
        }
    }

    /**
     * The slider runs from 1 to pageCount, using one-based page numbers; its upper bound is only
     * set when there are at least two pages.
     */
    fun ActivityReadPdfFileBinding.initPlayerSlider() {
        log("SliderValue", "Slider value: ${pdfView.pageCount.toFloat()}")
        with(playerLayout) {
            if (pdfView.pageCount > 1)
                sliderIndicator.valueTo = pdfView.pageCount.toFloat()
            sliderIndicator.valueFrom = 1f
            sliderIndicator.value = pagesModel.pageNo.toFloat() + 1
        }
    }

    /**
     * When status is not SUCCESS, nothing is configured: no utterance listener and no speech rate.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // TTS engine is initialized successfully, now you can use it
            val language = readPdfViewModel.getSharedPreferences().audioAccentLangCode
            tts?.apply {
                val languageAvailable = isLanguageAvailable(Locale(language))
                // An unsupported saved accent only resets the displayed code to "en"; the saved
                // preference is left unchanged.
                if (languageAvailable == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // TTS language is not supported

                    binding.playerLayout.tvLanguageCode.text = "en"
                    log("TextToSpeech Not Supported", language)
                } else {
                    log("TTS Available Languages", "${this.language}")


                    // TTS language data is available
                    if (isInternetConnected() || language == "en") {
                        log("TextToSpeech Supported", language)
                    }
                    isTtsInitialized = true
                }

                // The listener and the speech rates are set whether or not the language is
                // supported.
                setupUtteranceListener()

                setSpeechRate(speechRate)
                setPitch(1.0f)
                // This second setSpeechRate wins, so the rate chosen in the player survives a
                // re-initialisation.
                setSpeechRate(pitch)
                when (pitch) {
                    1.0f -> {
                        logFirebaseEvent("b_doc_reader_listen_1_0x")
                    }

                    1.5f -> {
                        logFirebaseEvent("b_doc_reader_listen_1_5x")
                    }

                    2.0f -> {
                        logFirebaseEvent("b_doc_reader_listen_2_0x")
                    }
                }
            }
        }
    }

    /**
     * The activity is handed to PlayerUtteranceListener only through a WeakReference, so the
     * engine's listener holds no strong reference to it.
     */
    private fun setupUtteranceListener() {

        val weakReference =
            WeakReference(this@ReadPdfFilePlayerMethodHolder)

        tts?.setOnUtteranceProgressListener(PlayerUtteranceListener(weakReference, this))
    }

    /**
     * ACTION_INSTALL_TTS_DATA asks the engine to install voice data, and ttsLanguageLauncher logs
     * the result. ActivityNotFoundException is caught and logged when no installer activity
     * exists.
     */
    private fun promptLanguageDownload() {
        val intent = Intent()
        intent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA

        try {
            ttsLanguageLauncher?.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // Handle the case where the TTS language installation activity is not found
            Log.e("TextToSpeech", "TTS language installation activity not found.", e)
        }
    }

    /**
     * If the permission is granted, the audio label is clicked again, and its listener now passes
     * the permission check. If it is denied, audio starts anyway through callAudio.
     */
    override fun ActivityReadPdfFileBinding.onNotificationPermissionGranted(isGranted: Boolean) {
        if (isGranted) bottomFlow.labelAudio.performClick()
        else callAudio("onNotificationPermissionGranted")
    }

    /**
     * true puts the controls in a busy state: progress shown, play and replay hidden, accent,
     * next, previous and slider dimmed and disabled. false undoes this and shows play, but leaves
     * replay as it is.
     */
    internal fun handleButtonState(isProgress: Boolean = false) {
        with(binding.playerLayout) {
            // This is the flag that next and previous check, so navigation stays blocked until the
            // busy state is cleared.
            mProcessingFile = isProgress
            groupProgress.showIf(isProgress)
            if (isProgress) {
                logFirebaseEvent("dev_tts_pause_button_progress_start")
                playButton.disappear()
                ivReplay.disappear()
            } else {
                logFirebaseEvent("dev_tts_pause_button_progress_end")
                playButton.show()
            }
            languageAccent.isEnabled = !isProgress
            languageAccent.alpha = if (isProgress) 0.5f else 1.0f
            tvLanguageCode.alpha = if (isProgress) 0.8f else 1.0f
            playNext.isEnabled = !isProgress
            playNext.alpha = if (isProgress) 0.5f else 1.0f
            playPrevious.isEnabled = !isProgress
            playPrevious.alpha = if (isProgress) 0.5f else 1.0f
            sliderIndicator.isEnabled = !isProgress
            sliderIndicator.alpha = if (isProgress) 0.5f else 1.0f
        }
    }
}
