/*
 * Wraps Firebase Remote Config for the app's flags. init() gets the shared instance, sets a
 * one-hour minimum fetch interval and registers a default for each key constant, plus a
 * Gson-serialized RemoteAdSettings under "pdf_reader_settings". The getters then read single keys
 * through private helpers that turn a null config or a thrown exception into a fallback instead of
 * propagating it. Only the two update-content getters bypass the stored field and ask
 * getInstance() on each read. init() must run before the other getters, otherwise remoteConfig is
 * null and they return false or 0 instead of the registered defaults.
 */
package com.belrivio.firebase.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.belrivio.firebase.services.log

/**
 * Holds no values of its own; each getter reads Remote Config at call time, so a value activated
 * later shows up on the next read without any caching here.
 */
class FirebaseRemoteConfigData {
    /**
     * Stays null until init() runs; the helpers below then return false, 0 or a non-matching
     * region.
     */
    var remoteConfig: FirebaseRemoteConfig? = null

    companion object {
        const val KEY_IN_APP_UPDATE_CONTENT = "pdfread_inapp_update_content"
        const val IS_FORCED_UPDATE = "pdfread_inapp_update_type"
        const val KEY_SHOW_CONSENT = "show_consent"
        const val KEY_WELCOME_BACK = "show_welcome_back"
        const val KEY_SHOW_OPEN_WITH_AOA = "show_open_with_aoa"
        const val IS_SPLASH_INTER_AOA = "is_splash_inter_aoa"
        const val SHOW_LANGUAGE_ON_SPLASH = "show_language_on_splash"
        const val SHOW_SPLASH_TO_LANGUAGE_NATIVE = "show_splash_to_lang_native"
        const val SHOW_MAIN_SCREEN_BANNER_BOTTOM = "show_main_banner_bottom"
        const val SHOW_MAIN_SCREEN_BANNER_TOP = "show_main_banner_top"
        const val SHOW_LISTING_TOP_BANNER = "c"
        const val SHOW_LISTING_THREE_ITEM_NATIVE = "show_listing_native_3"
        const val LISTING_AD_COUNT = "listing_ad_count"
        const val SHOW_READING_NATIVE = "show_reading_native"
        const val SHOW_TOP_BANNER_RECENT_FAV = "show_top_banner_recent_fav"
        const val SPLASH_INTER_FIRST_INSTALL_SHOW = "splash_inter_first_install_show"
        const val SPLASH_INTER_RETURN_USER_SHOW = "splash_inter_return_user_show"
        const val IN_CONSENT_COUNTRIES = "in_consent_countries"
        const val COUNTRY_SPECIFIC_CONSENT = "country_specific_consent"
        const val SHOW_FIRST_SESSION_SUBSCRIPTION = "show_first_session_subscription"

        const val HOME_NATIVE_NEW_AD = "home_native_new_ad"
        const val HOME_NATIVE_AD_EXP = "home_native_ad_exp"

        /**
         * In seconds, so Remote Config fetches at most once per hour.
         */
        private const val FETCH_INTERVAL_TIME = 3600L
    }

    // Default value initialization for Remote Config
    private val defaultInAppUpdateJson = """
        {
            "versionName": "5.1.31",
            "whatsNew": {
                "en": [
                    "Enjoy new and enhanced user interface!",
                    "Read XLSx, DOCx, and PPT files with ease!",
                    "Image to PDF Converter now available!",
                    "Lock or unlock documents effortlessly!"
                ]
            }
        }

    """.trimIndent()

    fun init() {
        log("FirebaseLogs", "init")
        remoteConfig = FirebaseRemoteConfig.getInstance()

        // Set fetch interval (time between Remote Config fetches from server)
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(
            FETCH_INTERVAL_TIME
        ).build()
        // Both calls return Tasks that are not awaited, so init() returns before the settings and
        // defaults are applied.
        remoteConfig?.setConfigSettingsAsync(configSettings) // Apply settings asynchronously

        // Booleans, ints and strings are mixed here, and each getter must read its key with the
        // matching type; for example, LISTING_AD_COUNT is read as a long and gives 3 until a
        // remote value replaces it.
        remoteConfig?.setDefaultsAsync(mapOf( // Set default values for Remote Config
            "pdf_reader_settings" to Gson().toJson(RemoteAdSettings()),
            KEY_IN_APP_UPDATE_CONTENT to defaultInAppUpdateJson,
            IS_FORCED_UPDATE to "normal",
            KEY_SHOW_CONSENT to true,
            KEY_WELCOME_BACK to true,
            KEY_SHOW_OPEN_WITH_AOA to true,
            IS_SPLASH_INTER_AOA to 0,
            SHOW_LANGUAGE_ON_SPLASH to true,
            SHOW_SPLASH_TO_LANGUAGE_NATIVE to true,
            SHOW_MAIN_SCREEN_BANNER_TOP to false,
            SHOW_MAIN_SCREEN_BANNER_BOTTOM to false,
            SHOW_LISTING_TOP_BANNER to true,
            SHOW_LISTING_THREE_ITEM_NATIVE to true,
            LISTING_AD_COUNT to 3,
            SHOW_READING_NATIVE to false,
            SHOW_TOP_BANNER_RECENT_FAV to false,
            SPLASH_INTER_FIRST_INSTALL_SHOW to true,
            SPLASH_INTER_RETURN_USER_SHOW to true,
            IN_CONSENT_COUNTRIES to "gr",
            COUNTRY_SPECIFIC_CONSENT to false,
            SHOW_FIRST_SESSION_SUBSCRIPTION to true,
            HOME_NATIVE_NEW_AD to true,
            HOME_NATIVE_AD_EXP to 0
        ))
    }

    /**
     * Reads through getInstance() rather than remoteConfig, so it does not need init() to have set
     * the field.
     */
    val inAppContent get() = getInAppValue(KEY_IN_APP_UPDATE_CONTENT)

    val isForceUpdate get() = getInAppValue(IS_FORCED_UPDATE)

    // Helper to get In-App Update value from Remote Config
    private fun getInAppValue(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)

    // Various getters that read values from Remote Config
    val canShowConsent get() = getRemoteBoolean(KEY_SHOW_CONSENT)
    val canShowWelcomeBack get() = getRemoteBoolean(KEY_WELCOME_BACK)
    val canShowOpenWithAOA get() = getRemoteBoolean(KEY_SHOW_OPEN_WITH_AOA)
    /**
     * The long is narrowed with toInt(); the registered default 0 comes back as 0.
     */
    val showSplashInterOrAOA get() = getRemoteLong(IS_SPLASH_INTER_AOA).toInt()
    val canShowLanguageScreenOnSplash get() = getRemoteBoolean(SHOW_LANGUAGE_ON_SPLASH)
    val canShowSplashToLanguageNative get() = getRemoteBoolean(SHOW_SPLASH_TO_LANGUAGE_NATIVE)
    val showMainScreenBannerTop get() = getRemoteBoolean(SHOW_MAIN_SCREEN_BANNER_TOP)
    val showMainScreenBannerBottom get() = getRemoteBoolean(SHOW_MAIN_SCREEN_BANNER_BOTTOM)
    val showListingTopBanner get() = getRemoteBoolean(SHOW_LISTING_TOP_BANNER)
    val showListingNativeAfterThreeItem get() = getRemoteBoolean(SHOW_LISTING_THREE_ITEM_NATIVE)
    val listingAdCount get() = getRemoteLong(LISTING_AD_COUNT).toInt()
    val showReadingNative get() = getRemoteBoolean(SHOW_READING_NATIVE)
    val canShowTopBannerRecentFav get() = getRemoteBoolean(SHOW_TOP_BANNER_RECENT_FAV)
    fun isFirstOpenSplashInterEnable() = getRemoteBoolean(SPLASH_INTER_FIRST_INSTALL_SHOW)
    fun isReturnUserSplashInterEnable() = getRemoteBoolean(SPLASH_INTER_RETURN_USER_SHOW)
    /**
     * True only when the stored string equals "tr" exactly, with case counting; the registered
     * default "gr" yields false.
     */
    val isUserFromEU get() = getTargetRegion(IN_CONSENT_COUNTRIES)
    val isNeedToCheckUserCountry get() = getRemoteBoolean(COUNTRY_SPECIFIC_CONSENT)
    val showFirstSessionSubscription get() = getRemoteBoolean(SHOW_FIRST_SESSION_SUBSCRIPTION)


    fun getHomeNativeNewAd() = getRemoteBoolean(HOME_NATIVE_NEW_AD)
    fun getHomeNativeAdExp() = getRemoteLong(HOME_NATIVE_AD_EXP)

    // Helper to get boolean from Remote Config
    private fun getRemoteBoolean(key: String): Boolean {
        return try {
            // A null remoteConfig gives false even for keys whose registered default is true, such
            // as KEY_SHOW_CONSENT; exceptions from the SDK also map to false.
            remoteConfig?.getBoolean(key) ?: false
        } catch (e: Exception) {
            false
        }
    }

    // Helper to check if target region is "tr"
    private fun getTargetRegion(key: String): Boolean = try {
        // Kotlin's nullable equals returns false for a null receiver here, so a null remoteConfig
        // also yields false.
        remoteConfig?.getString(key).equals("tr")
    } catch (e: Exception) {
        false
    }

    // Helper to get long from Remote Config
    private fun getRemoteLong(key: String): Long = try {
        // A null remoteConfig gives 0 through the elvis operator.
        remoteConfig?.getLong(key) ?: 0L
    } catch (e: Exception) {
        15L
    }
}
