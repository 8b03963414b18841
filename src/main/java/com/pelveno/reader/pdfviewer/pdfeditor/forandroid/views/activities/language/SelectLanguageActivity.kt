/*
 * Shows the language picker: it builds rows of language titles, codes and flag images with the
 * current language moved to the top, and lets the user mark one row as selected. The Done or back
 * action saves the chosen code if it differs from the top row, clears the cached native ad, and
 * leaves either at once or after an interstitial. It then returns to the caller or restarts the
 * task at the home screen. A native ad is loaded into a shared repository LiveData once the ad SDK
 * is ready, and an observer renders whatever that LiveData holds. selectedPosition is shared by
 * the list, the Done button and openNextScreen, where 0 means the top row.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.language

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvonor.utils.format
import com.dorrodex.ad_sdks.XMediatorNativeTemplate
import com.dorrodex.ad_sdks.disposeXMediatorInterstitial
import com.dorrodex.ad_sdks.loadNativeAd
import com.dorrodex.ad_sdks.showAppOpenAd
import com.dorrodex.ad_sdks.showInterstitialAd
import com.dorrodex.ad_sdks.showNativeAd
import com.dorrodex.utils.AdManager
import com.dorrodex.utils.ignoreAdClosingAction
import com.dorrodex.utils.initializeXMediatorSdk
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.isAdEnabled
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.manager.AdaptySubscriptionManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.GenericModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getCurrentLanguage
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isDarkModeEnabledForAds
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setCurrentLanguage
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setStatusBarColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash.loadingLanguageNative
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.LanguagesAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivitySelectLanguageBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectLanguageActivity : BaseActivity<ActivitySelectLanguageBinding>(
    ActivitySelectLanguageBinding::inflate
) {
    /**
     * Index into arrayList of the highlighted row. It is reset to 0 after reordering, moved by
     * updateSelectedLanguage, and read on Done and in openNextScreen to tell whether the language
     * changed.
     */
    private var selectedPosition = 0
    private var fromSplash: Boolean = false
    /**
     * True only between onResume and onPause, so an app-open ad is requested only while the screen
     * is visible.
     */
    private var mIsActiveScreen = false
    /**
     * Set when an app-open ad was wanted while the screen was paused. onResume then retries
     * showSplashAppOpenAd, which clears this flag once the ad is requested.
     */
    private var showAdOnResume = false
    override fun onResume() {
        super.onResume()
        mIsActiveScreen = true
        if (showAdOnResume) {
            showSplashAppOpenAd()
        }
    }

    override fun onPause() {
        super.onPause()
        mIsActiveScreen = false
    }

    private var fromPaywall: Boolean = false
    private var isSplashInterAdShown: Boolean = true
    private var isFirstInstall: Boolean = false
    private val mLanguageViewModel: LanguageViewModel by viewModel()
    /**
     * Row models handed to the adapter. They are filled once in bindViews and then changed in
     * place, so every isSelected change must be paired with a notifyItemChanged call.
     */
    private val arrayList: ArrayList<GenericModel> by lazyAndroid {
        ArrayList<GenericModel>()
    }

    /**
     * Flag drawables in the same order as the appLanguages and appLanguageCodes resource arrays.
     * Entry i is paired with title i and code i, so a language must sit at the same index in all
     * three.
     */
    private var imageList: MutableList<Int> = mutableListOf(
        R.drawable.ic_flag_english,
        R.drawable.ic_flag_arabic,
        R.drawable.ic_flag_chinesee,
        R.drawable.ic_flag_czech,
        R.drawable.ic_flag_danish,
        R.drawable.ic_flag_dutch,
        R.drawable.ic_flag_french,
        R.drawable.ic_flag_german,
        R.drawable.ic_flag_greek,
        R.drawable.ic_flag_hebrew,
        R.drawable.ic_flag_hindi,
        R.drawable.ic_flag_indonesian,
        R.drawable.ic_flag_italy,
        R.drawable.ic_flag_japanese,
        R.drawable.ic_flag_korean,
        R.drawable.ic_flag_malay,
        R.drawable.ic_flag_persian,
        R.drawable.ic_flag_polish,
        R.drawable.ic_flag_portueguse,
        R.drawable.ic_flag_romaniann,
        R.drawable.ic_flag_russia,
        R.drawable.ic_flag_spanish,
        R.drawable.ic_flag_thai,
        R.drawable.ic_flag_turkish,
        R.drawable.ic_flag_urdu,
        R.drawable.ic_flag_uzbbek,
        R.drawable.ic_flag_vietnamese
    )
    /**
     * Created on first access. Each row click reports its position to updateSelectedLanguage.
     */
    private val languageAdapter: LanguagesAdapter by lazyAndroid {
        LanguagesAdapter(arrayList) {
            updateSelectedLanguage(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.colorBackground, true)
    }

    override fun ActivitySelectLanguageBinding.bindViews() {
        fromSplash = intent?.extras?.getBoolean("FROM_SPLASH", false) ?: false
        fromPaywall = intent?.extras?.getBoolean("FROM_PAYWALL", false) ?: false
        if (fromSplash) {
            logFirebaseEvent(
                "b_splash_language_opened",
                "Splash to language screen shown"
            )
        }
        // Both extras fall back when the intent lacks them: SHOWN_SPLASH_AD to true and FIRST_OPEN
        // to false.
        isSplashInterAdShown = intent?.getBooleanExtra("SHOWN_SPLASH_AD", true) ?: true
        isFirstInstall = intent?.getBooleanExtra("FIRST_OPEN", false) ?: false
        var langArr = resources.getStringArray(R.array.appLanguages)
        var langCodes = resources.getStringArray(R.array.appLanguageCodes)
        // indexOf gives -1 when the stored code is not in the array. The checks below then leave
        // the order untouched, and the first resource entry ends up selected.
        selectedPosition = langCodes.indexOf(getCurrentLanguage())
        // When the current code is "en", its title is replaced by the first resource title
        // followed by the system-default label in parentheses.
        if (selectedPosition in langCodes.indices && langCodes[selectedPosition] == "en") {
            langArr[selectedPosition] =
                langArr.first() + " (%s)".format(
                    getString(R.string.system_default)
                )
        }
        // Move the current language to the top of the list
        if (selectedPosition > 0) {
            // The title, code and flag lists are rotated the same way so rows stay aligned. For
            // example, with the current language at index 3, entries 0 to 2 shift to 1 to 3, entry
            // 3 moves to 0, and entries from 4 on keep their index.
            val selectedTitle = langArr[selectedPosition]
            val selectedTitleMutable: MutableList<String> = langArr.toMutableList()
            selectedTitleMutable.removeAt(selectedPosition)
            selectedTitleMutable.add(0, selectedTitle)
            langArr = selectedTitleMutable.toTypedArray()
            val selectedCode = langCodes[selectedPosition]
            val selectedCodeMutable: MutableList<String> = langCodes.toMutableList()
            selectedCodeMutable.removeAt(selectedPosition)
            selectedCodeMutable.add(0, selectedCode)
            langCodes = selectedCodeMutable.toTypedArray()
            val selectedImage = imageList[selectedPosition]
            val selectedImageMutable: MutableList<Int> = imageList.toMutableList()
            selectedImageMutable.removeAt(selectedPosition)
            selectedImageMutable.add(0, selectedImage)
            imageList = selectedImageMutable
        }
        // After the move the current language sits at index 0 (or no match was found), so the
        // first row is the one marked selected.
        selectedPosition = 0
        // Each title i is paired with code i and flag i. imageList needs at least as many entries
        // as langArr, or the lookup throws.
        for ((index, item) in langArr.withIndex()) {
            arrayList.add(
                GenericModel(
                    title = item,
                    code = langCodes[index],
                    isSelected = index == selectedPosition,
                    image = imageList[index]
                )
            )
        }

        binding.rvLanguages.layoutManager = LinearLayoutManager(this@SelectLanguageActivity)
        binding.rvLanguages.adapter = languageAdapter
        // With no item animator, the two notifyItemChanged calls in updateSelectedLanguage redraw
        // rows without a change animation.
        binding.rvLanguages.itemAnimator = null
        if (selectedPosition > 6) {
            binding.rvLanguages.scrollToPosition(selectedPosition)
        }
        // No failure callback is passed, so if SDK initialization fails the native ad is simply
        // not loaded.
        ensureXMediatorInitialized {
            loadLanguageNativeAd(binding)
        }
    }

    /**
     * Runs onReady at once when the ad SDK is already initialized. Otherwise it starts
     * initialization and calls onReady, or onInitFailed on failure, from the SDK callback. Callers
     * that must leave the screen pass openNextScreen as onInitFailed so a failed start still moves
     * the user on.
     */
    private fun ensureXMediatorInitialized(onInitFailed: (() -> Unit)? = null, onReady: () -> Unit) {
        if (AdManager.isInitialized()) {
            onReady()
            return
        }
        initializeXMediatorSdk(
            appVersion = "5.4.2",
            isDebug = false
        ) { isSuccess ->
            if (isSuccess) {
                onReady()
            } else {
                onInitFailed?.invoke()
            }
        }
    }

    /**
     * Premium users, and cases where the app-open ad is not allowed, go straight to the next
     * screen. Otherwise the ad is shown only while the screen is active, and closing it opens the
     * next screen.
     */
    private fun showSplashAppOpenAd() {
        if (isPremiumUser()) {
            openNextScreen()
            return
        }
        val canShowAppOpenAd = mLanguageViewModel.sharedPreferenceManager.let {
            AOAGlobal.canShowAppOpenAd(it, this)
        }
        if (canShowAppOpenAd.not()) {
            openNextScreen()
            return
        }

        if (mIsActiveScreen) {
            ensureXMediatorInitialized(onInitFailed = { openNextScreen() }) {
                showAdOnResume = false
                showAppOpenAd(
                    adSpace = "selectLanguage",
                    onAdCloseCallback = { openNextScreen() }
                )
            }
        } else {
            // Deferred: onResume calls this method again when the screen becomes active.
            showAdOnResume = true
        }
    }

    /**
     * Skips loading when the repository already holds an ad, when another load is running, or when
     * the remote-config switch for this native ad disables it. A loaded ad is posted to the
     * repository LiveData, which bindObservers renders; a failure is only logged.
     */
    private fun loadLanguageNativeAd(binding: ActivitySelectLanguageBinding) {
        if (mLanguageViewModel.repository.nativeAdLanguageScreen.value == null
            && loadingLanguageNative.not()
        ) {
            if (isAdEnabled(
                    this,
                    mLanguageViewModel.sharedPreferenceManager,
                    mLanguageViewModel.remoteConfig.languageNative
                )
            ) {
                log(
                    "LanguageNativeLogs",
                    "SelectLanguageActivity:- Language Native Loading..."
                )
                loadNativeAd(
                    context = this,
                    adId = "YOUR_XMEDIATOR_PLACEMENT_ID#LanguageNative",
                    adLayout = binding.includedAdLayout.shimmer,
                    onAdLoaded = {
                        log(
                            "LanguageNativeLogs",
                            "SelectLanguageActivity:- Language Native Loaded"
                        )
                        mLanguageViewModel.repository.nativeAdLanguageScreen.postValue(it)
                    },
                    onAdFailedCallback = {
                        log(
                            "LanguageNativeLogs",
                            "SelectLanguageActivity:- Language Native LoadFailed"
                        )
                    },
                )
            }
        }
    }

    override fun ActivitySelectLanguageBinding.bindListeners() {
        binding.languageTickAnim.setSmartClickListener {
            if (fromSplash) {
                logFirebaseEvent(
                    "b_splash_language_done",
                    "Splash to language done click"
                )
            }
            // A non-zero selection means a row other than the top one was chosen, so its code is
            // saved before leaving. At 0 the stored language is left as is, and both branches
            // leave the same way.
            if (selectedPosition != 0) {
                if (selectedPosition in arrayList.indices) {
                    setCurrentLanguage(
                        arrayList[selectedPosition].code
                    )
                }
                onBackPress()
            } else {
                onBackPress()
            }
        }
        binding.ivBack.setSmartClickListener {
            onBackPress()
        }
    }

    override fun ActivitySelectLanguageBinding.bindObservers() {
        // Marks the language screen as seen in preferences as soon as the observers are bound.
        mLanguageViewModel.sharedPreferenceManager.isLanguageScreenSeen = true
        mLanguageViewModel.repository.nativeAdLanguageScreen.observe(
            this@SelectLanguageActivity
        ) { nativeAd ->
                if (mLanguageViewModel.sharedPreferenceManager.readPremiumStatus()) {
                    return@observe
                }

                // The postValue(null) in onBackPress also reaches this observer; the null check
                // makes that a no-op.
                if (nativeAd != null) {
                    // If an ad is available, display the native ad view
                    log(
                        "LanguageNativeLogs",
                        "SelectLanguageActivity:- Language Native Showing"
                    )
                    showNativeAd(
                        nativePlacementId = nativeAd,
                        adView = binding.includedAdLayout.includedAdmobLayout.unifiedAdView,
                        adLayout = binding.includedAdLayout.root,
                        nativeTemplate = XMediatorNativeTemplate.LANGUAGE,
                        adSpace = "language",
                        isDarkModeEnable = isDarkModeEnabledForAds()
                    )
                }
        }
        mLanguageViewModel.repository.hideNativeAdOnClick.observe(this@SelectLanguageActivity) { hide ->
            if (hide) {
                // The ad container is hidden after a delay, not at once, when the repository
                // signals a click.
                delay {
                    binding.flAd.hide()
                }
            }
        }
    }

    /**
     * Hides every ad view in the layout: the container, banner, native view, shimmer placeholder
     * and outer frame.
     */
    override fun ActivitySelectLanguageBinding.hideAds() {
        binding.includedAdLayout.root.hide()
        binding.includedAdLayout.includedAdmobLayout.bannerAd.hide()
        binding.includedAdLayout.includedAdmobLayout.unifiedAdView.hide()
        binding.includedAdLayout.shimmer.hide()
        binding.flAd.hide()
    }

    override fun ActivitySelectLanguageBinding.onSubscriptionStatusChanged(
        isActive: Boolean
    ) {
        // Only activation hides ads; an inactive status does not show them again here.
        if (isActive) {
            hideAds()
        }
    }


    /**
     * Ignores a click on the already selected row and any position outside the list. Otherwise it
     * clears the old row, marks the new one and refreshes just those two rows. Example: with 0
     * selected, a click on 5 rebinds rows 0 and 5 and sets selectedPosition to 5.
     */
    private fun updateSelectedLanguage(clickedPosition: Int) {
        if (selectedPosition != clickedPosition) {
            if (clickedPosition in arrayList.indices && selectedPosition in arrayList.indices) {
                arrayList[selectedPosition].isSelected = false
                languageAdapter.notifyItemChanged(selectedPosition)
                selectedPosition = clickedPosition
                arrayList[selectedPosition].isSelected = true
                languageAdapter.notifyItemChanged(selectedPosition)
            }
        }
    }

    /**
     * Both paths clear the cached native ad, so the null check in loadLanguageNativeAd lets a
     * later visit load again. Coming from the paywall leaves without an interstitial.
     */
    override fun onBackPress() {
        if (fromPaywall) {
            mLanguageViewModel.repository.nativeAdLanguageScreen.postValue(null)
            openNextScreen()
        } else {
            mLanguageViewModel.repository.nativeAdLanguageScreen.postValue(null)
            showAdAndMoveForward()
        }
    }

    private fun showAdAndMoveForward() {
        // Returns when the activity is already finishing, so a repeated call does not show another
        // ad.
        if (isFinishing) {
            return
        }

        if (isPremiumUser()) {
            openNextScreen()
            return
        }
        log(
            "SplashInterLog",
            "SelectLanguageActivity:- Splash inter Shown"
        )
        // If the SDK cannot start, the user still moves on. When the interstitial closes,
        // openNextScreen runs unless ignoreAdClosingAction is set.
        ensureXMediatorInitialized(onInitFailed = { openNextScreen() }) {
            showInterstitialAd(
                adSpace = "select-language",
                onAdCloseCallback = {
                    if (ignoreAdClosingAction.not()) {
                        openNextScreen()
                    }
                },
            )
        }
    }

    /**
     * True if the base class, stored premium status or the subscription manager reports an active
     * subscription.
     */
    private fun isPremiumUser(): Boolean =
        isSubscriptionActive() || mLanguageViewModel.sharedPreferenceManager.readPremiumStatus() ||
                AdaptySubscriptionManager.isSubscriptionActiveNow()

    /**
     * Without a splash or paywall origin and with the top row still selected, nothing changed, so
     * the screen just finishes back to its caller. Otherwise the whole task is cleared and the
     * home screen is started with the FROM_SPLASH and FROM_SCREEN extras.
     */
    private fun openNextScreen() {
        if (isFinishing) {
            return
        }
        if (!fromSplash && !fromPaywall && selectedPosition == 0) {
            finish()
            animateActivity()
            return
        }

        finishAffinity()
        val intent = Intent(this, HomeActivity::class.java)
        fillIntentArguments(
            intent,
            arrayOf<Pair<String, Any?>>(
                "FROM_SPLASH" to fromSplash,
                "FROM_SCREEN" to "FROM_LANGUAGES"
            )
        )
        startActivity(intent)
        animateActivity(false)
    }

    override fun onDestroy() {
        // Releases the interstitial ad before the activity's own teardown.
        disposeXMediatorInterstitial()
        super.onDestroy()
    }
}
