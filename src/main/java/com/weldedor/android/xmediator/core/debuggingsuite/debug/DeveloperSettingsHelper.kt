/*
 * Keeps developer-only ad testing settings in memory and mirrors them into a Preferences DataStore
 * so they survive restarts: a fake country code, a test mode override, a test mode flag and a map
 * of test load parameters. It also opens outside debugging screens by looking up adapter classes
 * at runtime through reflection. Getters read only the in-memory fields. Setters launch an IO
 * coroutine that edits the store, and any edit is silently skipped while no DataStore has been
 * set. Stored values come back into memory only through setDataStore (country code),
 * initOverrideTestMode and initTestMode, so those must run before the getters reflect persisted
 * settings.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Helper object for developer settings used for testing/debugging purposes:
 * fake country code, test mode, test load params and access to the networks' debugging tools
 */
object DeveloperSettingsHelper {
    /**
     * Null means no fake country. setFakeCountryCode fills it in upper case, but
     * setCustomCountryCode stores the argument exactly as given.
     */
    private var customCountryCode: String? = null
    /**
     * Null means no override; true or false forces that value. It is written by
     * setOverrideTestMode after its store edit finishes, and by initOverrideTestMode.
     */
    private var overrideTestMode: Boolean? = null
    /**
     * Volatile so that a write made by setTestModeEnabled or initTestMode on one thread is visible
     * to readers on other threads.
     */
    @Volatile
    private var testModeEnabled: Boolean = false
    /**
     * Stays null until setDataStore runs. Every store access goes through ?., so edits requested
     * before then are dropped, while the in-memory part of each setter still runs.
     */
    private var dataStore: DataStore<Preferences>? = null
    /**
     * Keys here are short names such as "load_time", and the matching store keys below carry an
     * x3m_test_ prefix. Values are always strings, so numbers and booleans are kept in text form.
     */
    private val testLoadParams = ConcurrentHashMap<String, String>()
    
    /**
     * Test parameter keys are string keys even for numeric values, which lets initTestMode copy
     * stored values straight into testLoadParams without conversion.
     */
    private val fakeCountryCodeKey = PreferencesKeys.stringKey("x3m_fake_country_code")
    /**
     * Holds 1 for a forced true and 0 for a forced false. An absent key means no override; see
     * initOverrideTestMode.
     */
    internal val X3M_OVERRIDE_TEST_MODE_KEY = PreferencesKeys.intKey("x3m_override_test_mode")
    private val testModeEnabledKey = PreferencesKeys.booleanKey("x3m_test_mode_enabled")
    private val testLoadTimeKey = PreferencesKeys.stringKey("x3m_test_load_time")
    private val testOpenTimeKey = PreferencesKeys.stringKey("x3m_test_open_time")
    private val testShowTimeKey = PreferencesKeys.stringKey("x3m_test_show_time")
    private val testImpressionTimeKey = PreferencesKeys.stringKey("x3m_test_impression_time")
    private val testClickTimeKey = PreferencesKeys.stringKey("x3m_test_click_time")
    private val testCloseTimeKey = PreferencesKeys.stringKey("x3m_test_close_time")
    private val testRewardTimeKey = PreferencesKeys.stringKey("x3m_test_reward_time")
    private val testExceptionTimeKey = PreferencesKeys.stringKey("x3m_test_exception_time")
    private val testLoadErrorCodeKey = PreferencesKeys.stringKey("x3m_test_load_error_code")
    private val testLoadErrorNameKey = PreferencesKeys.stringKey("x3m_test_load_error_name")
    private val testPresentErrorCodeKey = PreferencesKeys.stringKey("x3m_test_present_error_code")
    private val testPresentErrorNameKey = PreferencesKeys.stringKey("x3m_test_present_error_name")
    /**
     * Its value is loaded into testLoadParams under the map key "develop_mode".
     */
    private val developModeKey = PreferencesKeys.stringKey("x3m_test_develop_mode_v2")
    private val testPresentErrorAdFormatKey = PreferencesKeys.stringKey("x3m_test_present_error_ad_format")

    /**
     * Sets the DataStore for persistent storage
     * @param dataStore The DataStore instance to use
     */
    fun setDataStore(dataStore: DataStore<Preferences>) {
        // Assigned before the launch so the coroutine's initFakeCountryCode reads this same
        // instance.
        this.dataStore = dataStore
        // Load the persisted fake country code from DataStore
        CoroutineScope(Dispatchers.IO).launch {
            initFakeCountryCode()
        }
    }

    /**
     * Initializes the in-memory country code from DataStore
     */
    private suspend fun initFakeCountryCode() {
        // first() takes one snapshot of the stored preferences instead of collecting updates. If
        // the key is absent, customCountryCode becomes null, which replaces any value set earlier
        // through setCustomCountryCode.
        dataStore?.data?.first()?.let { preferences ->
            val countryCode = preferences[fakeCountryCodeKey]
            customCountryCode = countryCode
        }
    }

    /**
     * Sets the custom country code and persists it to DataStore
     * @param countryCode The country code to set
     */
    fun setFakeCountryCode(countryCode: String?) {
        // The log line and the store write run inside the edit block. When no DataStore is set,
        // only the in-memory update after the edit happens.
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                XMediatorLogger.debug(Category.debuggingSuite) { "Fake country code set: $countryCode" }
                // Null and "" both remove the key. Any other value is stored upper-cased, e.g.
                // "us" becomes "US". Afterwards memory receives countryCode?.uppercase(), so "" is
                // kept in memory as "" while the store holds no key.
                if (!countryCode.isNullOrEmpty()) {
                    preferences[fakeCountryCodeKey] = countryCode.uppercase()
                } else {
                    preferences.remove(fakeCountryCodeKey)
                }
            }

            // Also update the in-memory value
            customCountryCode = countryCode?.uppercase()
        }
    }

    /**
     * Gets the current custom country code
     * @return The custom country code or null if not set
     */
    fun getCustomCountryCode(): String? {
        // Reads memory only, so the value can lag behind a setFakeCountryCode call whose coroutine
        // has not finished yet.
        return customCountryCode
    }

    /**
     * Sets the in-memory custom country code
     */
    fun setCustomCountryCode(countryCode: String?) {
        // Memory only: nothing is persisted and no upper-casing happens. A later
        // setFakeCountryCode, or the load started by setDataStore, overwrites it.
        customCountryCode = countryCode
    }

    /**
     * Sets whether to override the test mode and persists it to DataStore
     * @param enabled null = don't override, true or false = force that value
     */
    internal fun setOverrideTestMode(enabled: Boolean?) {
        // Null removes the stored key; true and false are written as 1 and 0.
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                if (enabled == null) {
                    preferences.remove(X3M_OVERRIDE_TEST_MODE_KEY)
                } else {
                    preferences[X3M_OVERRIDE_TEST_MODE_KEY] = if (enabled) 1 else 0
                }
            }
            // Set only after the edit returns, so getOverrideTestMode can briefly report the old
            // value right after this call.
            overrideTestMode = enabled
        }
    }

    /**
     * Gets the current value of the override test mode setting
     * @return null = don't override, true or false = forced value
     */
    fun getOverrideTestMode(): Boolean? = overrideTestMode

    /**
     * Initializes the override test mode from DataStore
     * @param dataStore The DataStore instance
     */
    internal suspend fun initOverrideTestMode(dataStore: DataStore<Preferences>) {
        // Reads a single snapshot from the DataStore passed in, not from the one set by
        // setDataStore.
        val prefs = dataStore.data.first()
        val storedValue = prefs[X3M_OVERRIDE_TEST_MODE_KEY]
        // Stored 1 gives true and 0 gives false. An absent key, or any other integer such as 2,
        // gives null (no override).
        overrideTestMode = when (storedValue) {
            1 -> true
            0 -> false
            else -> null
        }
    }

    /**
     * Sets whether test mode is enabled and persists it to DataStore
     */
    fun setTestModeEnabled(enabled: Boolean) {
        // Written synchronously before the coroutine starts, so getTestModeEnabled reflects the
        // change at once even if persisting fails or no DataStore is set.
        testModeEnabled = enabled
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                XMediatorLogger.debug(Category.debuggingSuite) { "Test mode enabled saved to DataStore: $enabled" }
                preferences[testModeEnabledKey] = enabled
            }
        }
    }

    /**
     * Saves test load parameters to be used for test ad requests
     */
    fun saveTestLoadParams(
        loadTime: Long?,
        openTime: Long?,
        showTime: Long?,
        impressionTime: Long?,
        clickTime: Long?,
        closeTime: Long?,
        rewardTime: Long?,
        exceptionTime: Long?,
        loadErrorCode: Int?,
        loadErrorName: String?,
        presentErrorCode: Int?,
        presentErrorName: String?,
        developMode: Boolean,
        presentErrorAdFormat: String?
    ) {
        // The map is fully replaced rather than merged: a parameter passed as null is dropped, not
        // kept from an earlier save. A getTestLoadParams call running between the clear and the
        // puts can see a partial map.
        XMediatorLogger.debug(Category.debuggingSuite) { "Saving test load params" }

        // Clear existing params first
        testLoadParams.clear()

        // Store new params
        loadTime?.let { testLoadParams["load_time"] = it.toString() }
        // Numbers are stored as decimal text, e.g. an openTime of 1500 becomes "1500".
        openTime?.let { testLoadParams["open_time"] = it.toString() }
        showTime?.let { testLoadParams["show_time"] = it.toString() }
        impressionTime?.let { testLoadParams["impression_time"] = it.toString() }
        clickTime?.let { testLoadParams["click_time"] = it.toString() }
        closeTime?.let { testLoadParams["close_time"] = it.toString() }
        rewardTime?.let { testLoadParams["reward_time"] = it.toString() }
        exceptionTime?.let { testLoadParams["exception_time"] = it.toString() }
        loadErrorCode?.let { testLoadParams["load_error_code"] = it.toString() }
        loadErrorName?.let { testLoadParams["load_error_name"] = it }
        presentErrorCode?.let { testLoadParams["present_error_code"] = it.toString() }
        presentErrorName?.let { testLoadParams["present_error_name"] = it }
        // develop_mode is the only entry written unconditionally, as "true" or "false", so a saved
        // parameter set never has an empty map.
        testLoadParams["develop_mode"] = developMode.toString()
        presentErrorAdFormat?.let { testLoadParams["present_error_ad_format"] = it }

        // A single edit transaction removes every test key and then writes the non-null ones. This
        // leaves the stored set matching the in-memory map that initTestMode will rebuild on the
        // next start.
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                // Clear all test keys
                preferences.remove(testLoadTimeKey)
                preferences.remove(testOpenTimeKey)
                preferences.remove(testShowTimeKey)
                preferences.remove(testImpressionTimeKey)
                preferences.remove(testClickTimeKey)
                preferences.remove(testCloseTimeKey)
                preferences.remove(testRewardTimeKey)
                preferences.remove(testExceptionTimeKey)
                preferences.remove(testLoadErrorCodeKey)
                preferences.remove(testLoadErrorNameKey)
                preferences.remove(testPresentErrorCodeKey)
                preferences.remove(testPresentErrorNameKey)
                preferences.remove(developModeKey)
                preferences.remove(testPresentErrorAdFormatKey)

                // Store new values
                loadTime?.let { preferences[testLoadTimeKey] = it.toString() }
                openTime?.let { preferences[testOpenTimeKey] = it.toString() }
                showTime?.let { preferences[testShowTimeKey] = it.toString() }
                impressionTime?.let { preferences[testImpressionTimeKey] = it.toString() }
                clickTime?.let { preferences[testClickTimeKey] = it.toString() }
                closeTime?.let { preferences[testCloseTimeKey] = it.toString() }
                rewardTime?.let { preferences[testRewardTimeKey] = it.toString() }
                exceptionTime?.let { preferences[testExceptionTimeKey] = it.toString() }
                loadErrorCode?.let { preferences[testLoadErrorCodeKey] = it.toString() }
                loadErrorName?.let { preferences[testLoadErrorNameKey] = it }
                presentErrorCode?.let { preferences[testPresentErrorCodeKey] = it.toString() }
                presentErrorName?.let { preferences[testPresentErrorNameKey] = it }
                preferences[developModeKey] = developMode.toString()
                presentErrorAdFormat?.let { preferences[testPresentErrorAdFormatKey] = it }

                // Logged inside the edit block, so it appears only when a DataStore is present.
                XMediatorLogger.debug(Category.debuggingSuite) { "Test load params persisted to DataStore" }
            }
        }
    }

    /**
     * Gets all test load parameters as a map
     * @return Map of parameter names to values
     */
    fun getTestLoadParams(): Map<String, String> {
        // toMap returns a snapshot copy, so callers cannot change the internal map, and later
        // saves do not alter a map already returned.
        return testLoadParams.toMap()
    }

    /**
     * Gets the current test mode enabled state
     */
    fun getTestModeEnabled(): Boolean {
        return testModeEnabled
    }

    /**
     * Clears all saved test load params
     */
    fun clearTestLoadParams() {
        // Unlike saveTestLoadParams, clearing also drops develop_mode, so getTestLoadParams
        // returns an empty map afterwards.
        XMediatorLogger.debug(Category.debuggingSuite) { clearingTestLoadParamsMessage() }

        // Clear in-memory params
        testLoadParams.clear()

        // Clear from DataStore
        CoroutineScope(Dispatchers.IO).launch {
            // Removes the same key set that saveTestLoadParams writes. A new test key has to be
            // added in this method, in saveTestLoadParams and in initTestMode together.
            dataStore?.edit { preferences ->
                preferences.remove(testLoadTimeKey)
                preferences.remove(testOpenTimeKey)
                preferences.remove(testShowTimeKey)
                preferences.remove(testImpressionTimeKey)
                preferences.remove(testClickTimeKey)
                preferences.remove(testCloseTimeKey)
                preferences.remove(testRewardTimeKey)
                preferences.remove(testExceptionTimeKey)
                preferences.remove(testLoadErrorCodeKey)
                preferences.remove(testLoadErrorNameKey)
                preferences.remove(testPresentErrorCodeKey)
                preferences.remove(testPresentErrorNameKey)
                preferences.remove(developModeKey)
                preferences.remove(testPresentErrorAdFormatKey)

                XMediatorLogger.debug(Category.debuggingSuite) { testLoadParamsClearedMessage() }
            }
        }
    }

    /**
     * Initializes test mode and test params from DataStore
     * @param dataStore The DataStore instance containing the settings
     */
    internal suspend fun initTestMode(dataStore: DataStore<Preferences>) {
        // One snapshot serves both the test mode flag and the parameters, so they are read
        // consistently.
        val preferences = dataStore.data.first()

        // Initialize test mode
        testModeEnabled = preferences[testModeEnabledKey] ?: false
        XMediatorLogger.debug(Category.debuggingSuite) { testModeInitializedMessage() }

        // Initialize test mode params
        testLoadParams.clear()
        preferences[testLoadTimeKey]?.let { testLoadParams["load_time"] = it }
        preferences[testOpenTimeKey]?.let { testLoadParams["open_time"] = it }
        preferences[testShowTimeKey]?.let { testLoadParams["show_time"] = it }
        preferences[testImpressionTimeKey]?.let { testLoadParams["impression_time"] = it }
        preferences[testClickTimeKey]?.let { testLoadParams["click_time"] = it }
        preferences[testCloseTimeKey]?.let { testLoadParams["close_time"] = it }
        preferences[testRewardTimeKey]?.let { testLoadParams["reward_time"] = it }
        preferences[testExceptionTimeKey]?.let { testLoadParams["exception_time"] = it }
        preferences[testLoadErrorCodeKey]?.let { testLoadParams["load_error_code"] = it }
        preferences[testLoadErrorNameKey]?.let { testLoadParams["load_error_name"] = it }
        preferences[testPresentErrorCodeKey]?.let { testLoadParams["present_error_code"] = it }
        preferences[testPresentErrorNameKey]?.let { testLoadParams["present_error_name"] = it }
        // Restores develop_mode only if it was stored, so data saved without that key loads
        // without a develop_mode entry.
        preferences[developModeKey]?.let { testLoadParams["develop_mode"] = it }
        preferences[testPresentErrorAdFormatKey]?.let { testLoadParams["present_error_ad_format"] = it }

        XMediatorLogger.debug(Category.debuggingSuite) { testParamsInitializedMessage() }
    }

    /**
     * A null adSdk logs a warning and returns before any reflection.
     */
    fun openAppHarbrIntegrationDashboard(adSdk: String?) {
        if (adSdk == null) {
            XMediatorLogger.warning(Category.debuggingSuite) { appHarbrAdSdkNullMessage() }
            return
        }
        try {
            // Class.forName throws when the adapter is not on the classpath, and the catch below
            // turns that into a warning. invoke is given a null receiver, so the target must be a
            // static method taking one String.
            val utilsClass = Class.forName("com.weldedor.xmediator.tools.appharbr.utils.AppHarbrUtilsKt")
            val method = utilsClass.getMethod("openIntegrationDashboard", String::class.java)
            method.invoke(null, adSdk)
        } catch (e: Exception) {
            // Every Exception ends here, including an InvocationTargetException wrapping a failure
            // inside the tool. Nothing is rethrown to the caller.
            XMediatorLogger.warning(Category.debuggingSuite) { appHarbrFailureMessage(e) }
        }
    }

    fun openCreativeDebugger(context: Context) {
        try {
            // Looks up the same class as openMaxMediationDebugger but calls a different method.
            val utilsClass = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
            val method = utilsClass.getMethod("openCreativeDebugger", Context::class.java)
            method.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { maxCreativeDebuggerFailureMessage(e) }
        }
    }

    fun openFairbidTestSuite(activity: Activity) {
        try {
            // This lookup needs an Activity rather than a Context.
            val utilsClass = Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
            val method = utilsClass.getMethod("openTestSuite", Activity::class.java)
            method.invoke(null, activity)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { fairbidTestSuiteFailureMessage(e) }
        }
    }

    fun openGoogleAdInspector(context: Context) {
        try {
            val utilsClass = Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
            // Looks up a two-argument method and passes adInspectorClosedCallback as the Runnable.
            val method = utilsClass.getMethod("openAdInspector", Context::class.java, Runnable::class.java)
            method.invoke(null, context, adInspectorClosedCallback())
        } catch (e: Exception) {
            // Any failure, whether the class is missing or the call itself throws, falls through
            // to the direct MobileAds route.
            XMediatorLogger.warning(Category.debuggingSuite) { adInspectorFailureMessage(e) }

            // As a fallback, try to open the AdInspector using MobileAds directly
            openAdInspectorFallback(context)
        }
    }

    /**
     * Attempts to open Google's AdInspector using reflection on MobileAds directly
     * This is used as a fallback if opening it through the Google adapter fails
     */
    fun openAdInspectorFallback(context: Context) {
        try {
            XMediatorLogger.debug(Category.debuggingSuite) { adInspectorFallbackMessage() }

            // The listener interface is resolved by name as well, so this object needs no
            // compile-time dependency on the ads SDK.
            val mobileAdsClass = Class.forName("com.google.android.gms.ads.MobileAds")
            val listenerClass = Class.forName("com.google.android.gms.ads.OnAdInspectorClosedListener")

            val method = mobileAdsClass.getMethod("openAdInspector", Context::class.java, listenerClass)

            // Create a simple listener for the callback
            val listener = Proxy.newProxyInstance(
                listenerClass.classLoader,
                arrayOf(listenerClass)
            ) { _, proxyMethod, _ ->
                if (proxyMethod.name == "onAdInspectorClosed") {
                    // The proxy handles every method of the listener interface, but only
                    // onAdInspectorClosed logs. It returns null for all of them, which suits
                    // methods with no return value.
                    adInspectorClosedCallback().run()
                }
                null
            }

            // Failures anywhere in this method, including ones thrown by the call, are only
            // logged, because there is no further fallback.
            method.invoke(null, context, listener)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { adInspectorFallbackFailureMessage(e) }
        }
    }

    /**
     * Creates a new Runnable on each call. Its only effect is the debug log in
     * logAdInspectorClosed.
     */
    private fun adInspectorClosedCallback() = Runnable { logAdInspectorClosed() }

    /**
     * Logs when the AdInspector is closed
     */
    private fun logAdInspectorClosed() {
        XMediatorLogger.debug(Category.debuggingSuite) { adInspectorClosedMessage() }
    }

    fun openLevelPlayIntegrationHelper(context: Context) {
        try {
            // openLevelPlayTestSuite uses the same class but a different method name.
            val utilsClass = Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
            val method = utilsClass.getMethod("validateIntegration", Context::class.java)
            method.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { levelPlayIntegrationHelperFailureMessage(e) }
        }
    }

    fun openLevelPlayTestSuite(context: Context) {
        try {
            val utilsClass = Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
            val method = utilsClass.getMethod("openIntegrationTestSuite", Context::class.java)
            method.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { levelPlayTestSuiteFailureMessage(e) }
        }
    }

    /**
     * Uses the same class lookup as openCreativeDebugger, with a different method.
     */
    fun openMaxMediationDebugger(context: Context) {
        try {
            val utilsClass = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
            val method = utilsClass.getMethod("openMediationDebugger", Context::class.java)
            method.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { maxMediationDebuggerFailureMessage(e) }
        }
    }

    private fun adInspectorClosedMessage() = "Google's AdInspector closed."

    private fun adInspectorFallbackMessage() = "Attempting to open Google's AdInspector using fallback"

    /**
     * The logger receives a lambda, so the message, including the parameter count, is built only
     * if it is actually logged.
     */
    private fun testParamsInitializedMessage() = "Test mode params initialized: ${testLoadParams.size} params"

    private fun testModeInitializedMessage() = "Test mode initialized: $testModeEnabled"

    private fun clearingTestLoadParamsMessage() = "Clearing test load params"

    private fun testLoadParamsClearedMessage() = "Test load params cleared from DataStore"

    /**
     * Each failure message combines the exception message with the full trace from
     * formatExceptionWithStackTrace.
     */
    private fun adInspectorFallbackFailureMessage(e: Exception) =
        "Couldn't open Google's AdInspector using fallback: ${e.message}, ," +
            " stacktrace: ${formatExceptionWithStackTrace(e)}"

    private fun adInspectorFailureMessage(e: Exception) =
        "Couldn't open Google's AdInspector through adapter: ${e.message}," +
            " stacktrace: ${formatExceptionWithStackTrace(e)}"

    private fun levelPlayIntegrationHelperFailureMessage(e: Exception) =
        "Couldn't open LevelPlay's Integration Helper through adapter: ${e.message}," +
            " stacktrace: ${formatExceptionWithStackTrace(e)}"

    private fun levelPlayTestSuiteFailureMessage(e: Exception) =
        "Couldn't open LevelPlay's Test Suite through adapter: ${e.message}," +
            " stacktrace: ${formatExceptionWithStackTrace(e)}"

    private fun maxMediationDebuggerFailureMessage(e: Exception) =
        "Couldn't open Max's Mediation Debugger through adapter: ${e.message}," +
            " stacktrace: ${formatExceptionWithStackTrace(e)}"

    private fun maxCreativeDebuggerFailureMessage(e: Exception) =
        "Couldn't open Max's Creative Debugger through adapter: ${e.message}," +
            " stacktrace: ${formatExceptionWithStackTrace(e)}"

    private fun fairbidTestSuiteFailureMessage(e: Exception) =
        "Couldn't open Fairbid Test Suite through adapter: ${e.message}," +
            " stacktrace: ${formatExceptionWithStackTrace(e)}"

    private fun appHarbrFailureMessage(e: Exception) =
        "Couldn't open AppHarbr's Integration Dashboard through adapter: ${e.message}," +
            " stacktrace: ${formatExceptionWithStackTrace(e)}"

    /**
     * The fold starts from a builder holding "ClassName: message" plus a newline, then appends one
     * tab-indented "at frame" line per stack element. For example, two frames give three lines.
     * Causes are not included.
     */
    private fun formatExceptionWithStackTrace(exception: Exception): String =
        exception.stackTrace.fold(
            StringBuilder().apply {
                append("${exception::class.java.name}: ${exception.message}\n")
            }
        ) { acc, stackTraceElement ->
            acc.append("\tat $stackTraceElement\n")
        }.toString()

    /**
     * Used only by openAppHarbrIntegrationDashboard's null-argument path, so no exception details
     * are included.
     */
    private fun appHarbrAdSdkNullMessage() =
        "Couldn't open AppHarbr's Integration Dashboard through adapter: adSdk is null"
}
