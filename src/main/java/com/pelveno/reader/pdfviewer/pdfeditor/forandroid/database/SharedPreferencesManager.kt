/*
 * Stores the app's settings, flags, counters and timing marks in one private SharedPreferences
 * file. SharedPreferencesManager opens the file lazily and exposes typed reads and writes. The
 * Context extensions at the end open the same file by its literal name, so both sides share one
 * key space. Several checks store a future deadline, compare it with the current time on later
 * reads, and then clear or rewrite the stored value. Writes use apply, apart from the session
 * counter, which uses commit.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.SortType
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Each read goes straight to the preferences file, so values written through the Context
 * extensions below are visible here.
 */
class SharedPreferencesManager(context: Context) {
    /**
     * The first access blocks the calling thread while the file is opened on the IO dispatcher;
     * later accesses reuse the same instance.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        runBlocking(Dispatchers.IO) {
            context.applicationContext.getSharedPreferences(
                SHARED_PREF_NAME, Context.MODE_PRIVATE
            )
        }
    }

    var isLanguageScreenSeen: Boolean
        get() = sharedPreferences.getBoolean(APP_LANGUAGE_SCREEN_SHOWN, false)
        set(value) {
            sharedPreferences.edit()?.putBoolean(APP_LANGUAGE_SCREEN_SHOWN, value)?.apply()
        }

    /**
     * Defaults to true, so a fresh install reads as a first open until false is written.
     */
    var isFirstOpen: Boolean
        get() = sharedPreferences.getBoolean(IS_FIRST_OPEN, true)
        set(value) {
            sharedPreferences.edit()?.putBoolean(IS_FIRST_OPEN, value)?.apply()
        }

    var isFirebaseTopicSubscribed: Boolean
        get() = sharedPreferences.getBoolean(IS_FIREBASE_TOPIC_SUBSCRIBE, false)
        set(value) {
            sharedPreferences.edit()?.putBoolean(IS_FIREBASE_TOPIC_SUBSCRIBE, value)?.apply()
        }


    var hasUserWatchedPDFTutorial: Boolean
        get() = sharedPreferences.getBoolean(BOOK_MARK_TUTORIAL, false)
        set(value) {
            sharedPreferences.edit()?.putBoolean(BOOK_MARK_TUTORIAL, value)?.apply()
        }

    /**
     * Falls back to "en" when no accent code has been stored.
     */
    var audioAccentLangCode: String
        get() = sharedPreferences.getString(CURRENT_AUDIO_ACCENT, "en").toString()
        set(value) {
            sharedPreferences.edit()?.putString(CURRENT_AUDIO_ACCENT, value)?.apply()
        }

    var isSampleFilesAdded: Boolean
        get() = sharedPreferences.getBoolean(IS_Sample_Files_Added, false)
        set(value) {
            sharedPreferences.edit()?.putBoolean(IS_Sample_Files_Added, value)?.apply()
        }

    /**
     * Reads the current count and writes back one more, starting from 0 when the key is absent.
     */
    fun updateGalleryPermissionDeniedCount() {
        sharedPreferences.edit()
            .putInt(GALLERY_PERMISSION_DENIED, getGalleryPermissionDeniedCount() + 1)
            .apply()
    }

    fun getGalleryPermissionDeniedCount() =
        sharedPreferences.getInt(GALLERY_PERMISSION_DENIED, 0)

    /**
     * The screen string is used as the key itself, in the same file as every other key here, and
     * the counter starts from 0.
     */
    fun updateScreenCounter(screen: String) =
        sharedPreferences.edit().putLong(screen, getScreenCounter(screen) + 1).apply()

    fun getScreenCounter(screen: String) = sharedPreferences.getLong(screen, 0L)

    /**
     * commit writes synchronously; its boolean result is ignored here.
     */
    fun updateSessionCount() {
        sharedPreferences.edit().putLong(SESSION_COUNT, getSessionCount() + 1).commit()
    }

    fun getSessionCount() = sharedPreferences.getLong(SESSION_COUNT, 0L)

    fun saveInitialSetupStatus(isInitialSetupDone: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("isInitialSetupDone", isInitialSetupDone)
        editor.apply()
    }

    fun readInitialSetupStatus(): Boolean {
        return sharedPreferences.getBoolean("isInitialSetupDone", false)
    }

    fun saveGoogleConsentStatus(isGoogleConsentDone: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("gathered_consent", isGoogleConsentDone)
        editor.apply()
    }

    fun readGoogleConsentStatus(): Boolean {
        return sharedPreferences.getBoolean("gathered_consent", false)
    }

    fun saveRatingStatus(isRated: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("isRated", isRated)
        editor.apply()
    }

    /**
     * A stored "isRated" of true is withdrawn once the star count is 3 or lower and the seven-day
     * window has passed; the flag is then rewritten as false and false is returned. For example, a
     * rating of 2 read eight days after setRatingTime clears the flag, while a rating of 5 keeps
     * returning true.
     */
    fun readRatingStatus(): Boolean {
        if (sharedPreferences.getBoolean("isRated", false)) {
            if (readRatingStars() <= 3 && is7daysPastRating()) {
                saveRatingStatus(false)
            } else {
                return true
            }
        }
        return false
    }

    /**
     * When no star count is stored, the default of -1 counts as 3 or fewer in readRatingStatus.
     */
    private fun readRatingStars(): Int {
        return sharedPreferences.getInt("rating_star", -1)
    }

    /**
     * The inverse of readRatingStatus, so calling it can also clear the stored rating flag.
     */
    fun shouldShowRating(): Boolean {
        return !readRatingStatus()
    }

    /**
     * True once the current time reaches the stored rating time plus six days.
     */
    private fun is7daysPastRating(): Boolean {
        return getRatingTimex7() <= System.currentTimeMillis()

    }

    /**
     * When no time is stored (0), this records one through setRatingTime and uses the current time
     * for the rest of this call.
     */
    private fun getRatingTime(): Long {
        var time = sharedPreferences.getLong("time_rating", 0L)
        if (time == 0L) {
            setRatingTime()
            time = System.currentTimeMillis()
        }
        return time
    }

    /**
     * 518,400,000 ms is six days; added to the one day that setRatingTime adds, the mark falls
     * seven days after setRatingTime runs.
     */
    private fun getRatingTimex7(): Long {
        return getRatingTime() + 518400000
    }

    /**
     * Stores now plus 86,400,000 ms (24 hours), not the current time itself.
     */
    fun setRatingTime() {
        sharedPreferences.edit().putLong("time_rating", System.currentTimeMillis() + 86400000)
            .apply()
    }

    /**
     * A stored 0 means no pending cooldown. Once the stored deadline has passed, the deadline is
     * reset to 0 and true is returned, so the next call takes the fast path.
     */
    fun is24HoursPastSubsClick(): Boolean {
        if (getSubsContinueClickTime() == 0L) {
            return true
        }
        return if (getSubsContinueClickTime() <= System.currentTimeMillis()) {
            sharedPreferences.edit().putLong("sub_cont_click_time", 0L).apply()
            true
        } else {
            false
        }
    }

    private fun getSubsContinueClickTime(): Long {
        return sharedPreferences.getLong("sub_cont_click_time", 0L)
    }

    /**
     * Starts a 24-hour cooldown: the stored value is the moment it ends.
     */
    fun setSubsContinueClickTime() {
        sharedPreferences.edit()
            .putLong("sub_cont_click_time", System.currentTimeMillis() + 86400000).apply()
    }

    fun setScreenOn(enabled: Boolean) {
        sharedPreferences.edit().putBoolean(SCREEN_ON, enabled).apply()
    }

    /**
     * Defaults to true when the setting has never been written.
     */
    fun isScreenOnEnable() = sharedPreferences.getBoolean(SCREEN_ON, true)

    fun setVolumeNavigation(enabled: Boolean) {
        sharedPreferences.edit().putBoolean(VOLUME_BTN_USAGE, enabled).apply()
    }

    fun isVolumeNavigationEnable() = sharedPreferences.getBoolean(VOLUME_BTN_USAGE, false)

    fun setPdfReadingTheme(isDark: Boolean) {
        sharedPreferences.edit().putBoolean(READING_THEME, isDark).apply()
    }

    fun getPdfReadingTheme() = sharedPreferences.getBoolean(READING_THEME, false)

    fun setWordReadingTheme(isDark: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(WORD_READING_THEME, isDark)
        editor.apply()
    }

    fun getWordReadingTheme(): Boolean {
        return sharedPreferences.getBoolean(WORD_READING_THEME, false)
    }

    fun setExcelReadingTheme(isDark: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(EXCEL_READING_THEME, isDark)
        editor.apply()
    }

    fun getExcelReadingTheme(): Boolean {
        return sharedPreferences.getBoolean(EXCEL_READING_THEME, false)
    }

    fun setPPTReadingTheme(isDark: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PPT_READING_THEME, isDark)
        editor.apply()
    }

    fun getPptReadingTheme(): Boolean {
        return sharedPreferences.getBoolean(PPT_READING_THEME, false)
    }

    fun setTextReadingTheme(isDark: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(TEXT_READING_THEME, isDark)
        editor.apply()
    }

    fun getTextReadingTheme(): Boolean {
        return sharedPreferences.getBoolean(TEXT_READING_THEME, false)
    }

    fun setOtherReadingTheme(isDark: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(OTHER_READING_THEME, isDark)
        editor.apply()
    }

    fun getOtherReadingTheme(): Boolean {
        return sharedPreferences.getBoolean(OTHER_READING_THEME, false)
    }

    /**
     * Uses the key "isSwipeHorizontal", which is separate from the key used by
     * saveIsPageByPageEnabled.
     */
    fun setPageByPageStatus(isSwipeHorizontal: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("isSwipeHorizontal", isSwipeHorizontal)
        editor.apply()
    }

    fun getPageByPageStatus(): Boolean {
        return sharedPreferences.getBoolean("isSwipeHorizontal", false)
    }

    fun setPdfPreviewStatus(isEnabled: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("pdf_preview", isEnabled)
        editor.apply()
    }

    fun isPdfPreviewEnabled(): Boolean {
        return sharedPreferences.getBoolean("pdf_preview", false)
    }

    fun savePremiumStatus(isPurchased: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("isPurchased", isPurchased)
        editor.apply()
    }

    /**
     * False until updatePermissionRequestStatus has written true.
     */
    fun requestedStoragePermission(): Boolean {
        return sharedPreferences.getBoolean("storage_permission", false)
    }

    fun updatePermissionRequestStatus() {
        val editor = sharedPreferences.edit()
        editor.putBoolean("storage_permission", true)
        editor.apply()
    }

    fun readPremiumStatus(): Boolean {
        return sharedPreferences.getBoolean("isPurchased", false)
    }

    /**
     * Overwrites the counter with the given value instead of incrementing it.
     */
    fun updateAppCounter(value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt("app_counter", value)
        editor.apply()
    }

    fun getAppCounter(): Int {
        return sharedPreferences.getInt("app_counter", 0)
    }

    /**
     * Incremented by one per call; setDefaultAppDialogTimer resets it to 0.
     */
    fun updateStorageReadFileCounter() {
        val editor = sharedPreferences.edit()
        editor.putInt("read_storage_file_counter", getStorageReadFileCounter() + 1)
        editor.apply()
    }

    fun getStorageReadFileCounter() = sharedPreferences.getInt("read_storage_file_counter", 0)

    fun updateReadFileCounter() {
        val editor = sharedPreferences.edit()
        editor.putInt("read_file_counter", getReadFileCounter() + 1)
        editor.apply()
    }

    fun getReadFileCounter() = sharedPreferences.getInt("read_file_counter", 0)

    /**
     * With no stored timer (0), this is true at once; after setDefaultAppDialogTimer it stays
     * false for 48 hours.
     */
    fun shouldShowDefaultAppDialogTimer(): Boolean {
        val defaultAppDialogTimer = sharedPreferences.getLong("defaultAppDialogTimer", 0L)
        return defaultAppDialogTimer <= System.currentTimeMillis()
    }

    /**
     * Resets both file counters and sets the next allowed time to now plus 172,800,000 ms (48
     * hours), all in one apply.
     */
    fun setDefaultAppDialogTimer() {
        val editor = sharedPreferences.edit()
        editor.putInt("read_file_counter", 0)
        editor.putInt("read_storage_file_counter", 0)
        editor.putLong("defaultAppDialogTimer", System.currentTimeMillis() + 172_800_000L)
        editor.apply()
    }

    fun saveIsHorizontalModeEnabled(isHorizontalModeEnabled: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("isHorizontalModeEnabled", isHorizontalModeEnabled)
        editor.apply()
    }

    fun readIsHorizontalModeEnabled(): Boolean {
        return sharedPreferences.getBoolean("isHorizontalModeEnabled", false)
    }

    fun saveIsPageByPageEnabled(isEnabled: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("IsPageByPageEnabled", isEnabled)
        editor.apply()
    }

    fun readIsPageByPageEnabled(): Boolean {
        return sharedPreferences.getBoolean("IsPageByPageEnabled", false)
    }

    fun saveIsEyeProtectEnabled(isEnabled: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("IsEyeProtectEnabled", isEnabled)
        editor.apply()
    }

    fun readIsEyeProtectEnabled(): Boolean {
        return sharedPreferences.getBoolean("IsEyeProtectEnabled", false)
    }

    fun setSubscriptionShownAtStart(isShown: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("isSubscriptionShownAtStart", isShown)
        editor.apply()
    }

    /**
     * Shared result slot for dateCalculation; isSubscriptionShownAtStart must reset it before each
     * call, or an earlier true would carry over.
     */
    private var showDialog: Boolean = false
    /**
     * Parses the stored date string with the legacy Date(String) constructor; when nothing is
     * stored, it uses the current date's string, which gives a gap of zero days. Any parse or
     * other exception is caught, and the current value of showDialog is returned.
     */
    private fun dateCalculation(): Boolean {
        try {
            val recentSavedData: Date = Date(
                sharedPreferences.getString(
                    "recentSavedData",
                    Date().toString()
                )
            )

            val currentDate = Date()

            println("SharedPreferencesManager: mostRecentSavedData: $recentSavedData")
            println("SharedPreferencesManager: currentDate: $currentDate")

            // With the last check 30 hours ago, diff is 108,000,000 ms, which converts to 1 whole
            // day, so showDialog becomes true. A gap of 23 hours truncates to 0 days and leaves it
            // false.
            val diff: Long = currentDate.time - recentSavedData.time
            val daysBetween: Long = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
            println("SharedPreferencesManager: diff: $diff")
            println("SharedPreferencesManager: daysBetween: $daysBetween")

            if (daysBetween > 0) {
                showDialog = true
            }
            println("SharedPreferencesManager: showDialog: $showDialog")

            // Each call overwrites the stored date, so the next gap is measured from this call
            // rather than from any earlier one.
            sharedPreferences.edit()?.putString("recentSavedData", currentDate.toString())?.apply()
        } catch (e: Exception) {
        }
        return showDialog
    }

    /**
     * Returns false when the subscription screen was never marked as shown. Otherwise it returns
     * true only when less than a whole day has passed since the previous check. The date check
     * runs and updates the stored date even when the flag is false.
     */
    fun isSubscriptionShownAtStart(): Boolean {
        showDialog = false
        val isShown = sharedPreferences.getBoolean("isSubscriptionShownAtStart", false)
        val dateCalculation = !dateCalculation()
        println("SharedPreferencesManager: isSubscriptionShownAtStart: $isShown")
        println("SharedPreferencesManager: dateCalculation: $dateCalculation")

        return if (isShown) {
            dateCalculation
        } else isShown
    }

    fun saveBookMarkClicked(isBookMarkClicked: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("is_bookmark_clicked", isBookMarkClicked)
        editor.apply()
    }

    fun isBookMarkClicked(): Boolean {
        return sharedPreferences.getBoolean("is_bookmark_clicked", false)
    }

    fun saveTTSClicked(isTtsClicked: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("is_tts_clicked", isTtsClicked)
        editor.apply()
    }

    fun isTtsClicked(): Boolean {
        return sharedPreferences.getBoolean("is_tts_clicked", false)
    }

    fun setOnboardingCompleted(isCompleted: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("is_onboarding_completed", isCompleted)
        editor.apply()
    }

    fun isOnboardingCompleted(): Boolean {
        return sharedPreferences.getBoolean("is_onboarding_completed", false)
    }

    /**
     * SHARED_PREF_NAME matches the literal file name that the Context extensions below use, which
     * keeps them on the same file.
     */
    companion object {
        private const val SHARED_PREF_NAME = "AppSharedPreferences"
        private const val APP_LANGUAGE_SCREEN_SHOWN = "APP_LANGUAGE_SCREEN_SHOWN"
        private const val IS_FIRST_OPEN = "is_first_open"
        private const val IS_FIREBASE_TOPIC_SUBSCRIBE = "is_firebase_topic_subscribe"
        private const val BOOK_MARK_TUTORIAL = "bookmark_tutorial"
        private const val CURRENT_AUDIO_ACCENT = "CURRENT_AUDIO_ACCENT"
        private const val IS_Sample_Files_Added = "IS_SAMPLE_FILES_ADDED"
        private const val GALLERY_PERMISSION_DENIED = "gallery_permission_denied"
        private const val SESSION_COUNT = "app_session_count"
        private const val SCREEN_ON = "screen_on"
        private const val VOLUME_BTN_USAGE = "volumeBtnUsage"
        private const val READING_THEME = "reading_theme"
        private const val WORD_READING_THEME = "word_reading_theme"
        private const val EXCEL_READING_THEME = "excel_reading_theme"
        private const val PPT_READING_THEME = "ppt_reading_theme"
        private const val TEXT_READING_THEME = "text_reading_theme"
        private const val OTHER_READING_THEME = "other_reading_theme"
    }
}

/**
 * The KTX edit block applies the change asynchronously; the enum is stored under its constant
 * name.
 */
fun Context.setSortType(sort: SortType) {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit {
        putString("sort", sort.name)
    }
}

/**
 * A missing value falls back to "DATE". The stored name is uppercased before SortType.valueOf,
 * which throws if no constant matches; the elvis branch only covers a null result.
 */
fun Context.getSortType(): SortType {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getString("sort", "DATE")?.uppercase(Locale.getDefault())?.let { SortType.valueOf(it) } ?: SortType.DATE
}

fun Context.setOrderBy(isAsc: Boolean) {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit {
        putBoolean("order", isAsc)
    }
}

/**
 * Defaults to false when no order has been stored.
 */
fun Context.getOrderBy(): Boolean {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getBoolean("order", false)
}
fun Context.setInitScroll(isInitScroll: Boolean) {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit{
        putBoolean("isInitScroll", isInitScroll)
    }
}

/**
 * Defaults to true when the value has never been written, unlike getDenyScroll, which defaults to
 * false.
 */
fun Context.getInitScroll(): Boolean {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getBoolean("isInitScroll", true)
}
/**
 * Writes the given value under "isDenyScroll".
 */
fun Context.setDenyScroll(isInitScroll: Boolean) {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit{
        putBoolean("isDenyScroll", isInitScroll)
    }
}

fun Context.getDenyScroll(): Boolean {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getBoolean("isDenyScroll", false)
}

fun Context.setMergeTutorialShown(isMergeTutorial: Boolean) {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit {
        putBoolean("isMergeTutorial", isMergeTutorial)
    }
}

fun Context.getMergeTutorialShown(): Boolean {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getBoolean("isMergeTutorial", false)
}

fun Context.setFabGalleryPressed(isFabGalleryPressed: Boolean) {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit {
        putBoolean("isFabGalleryPressed", isFabGalleryPressed)
    }
}

fun Context.getFabGalleryPressed(): Boolean {
    val sharedPreferences = getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getBoolean("isFabGalleryPressed", false)
}
