package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.initialization.InitializationCallback
import com.drabenex.xmediator.core.domain.initialization.InitializationState
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Tracks and persists session-related data including:
 * - Install time
 * - Last activity time
 * - Session count
 * - FCPM metrics
 */
internal class SessionTracker(
    private val timeProvider: TimeProvider,
    private val dataStore: DataStore<Preferences>,
    private val sessionManager: InitializationState,
    dispatchers: CoroutineDispatchers
) : InitializationCallback {

    /**
     * These key names are what is stored on disk, so renaming one loses the value saved under it.
     */
    private companion object {
        /** DataStore keys for persistence */
        val installTimeKey = longPreferencesKey("x3m_install_time")
        val lastActivityTimeKey = longPreferencesKey("x3m_last_activity_time")
        val sessionCountKey = intPreferencesKey("x3m_session_count")
    }

    /** Coroutine scope for background operations */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.background.value)

    /** Session state */
    private var installTime: Duration = Duration.ZERO
    /**
     * Holds the stored last-activity timestamp, not an elapsed time; createSnapshot subtracts it
     * from the current time.
     */
    private var timeSinceLastActivity: Duration? = null
    private var sessionCount: Int = 0
    /**
     * Stays null until loadFcpm runs, and a snapshot taken before that carries null FCPM.
     */
    private var fcpmByAdType: ConcurrentHashMap<AdType, Float>? = null

    /**
     * Starts the session tracker:
     * 1. Registers for initialization callbacks
     * 2. Loads persisted data
     * 3. Increments the session count
     */
    suspend fun startSession() {
        // Registration happens before any load, so the tracker is already an observer while the
        // stored values are still being read.
        sessionManager.sessionChangeObservers.add(this)
        loadInstallTime()
        loadLastActivityTime()
        loadFcpm()
        incrementSessionCount()
    }
    
    /**
     * Loads FCPM data for all ad types from DataStore.
     */
    private suspend fun loadFcpm() {
        // The map is filled before it is assigned, so readers never see it half loaded. Ad types
        // with no stored value are left out.
        fcpmByAdType = ConcurrentHashMap<AdType, Float>()
            .also { clone ->
                dataStore.data.firstOrNull()?.let { prefs ->
                    AdType.entries
                        .map { it to floatPreferencesKey("x3m_fcpm_${it.value}") }
                        .forEach { (adType, key) ->
                            prefs[key]?.let { clone[adType] = it }
                        }
                }
            }
    }

    /** Loads or sets the install time */
    private suspend fun loadInstallTime() {
        // On first run nothing is stored, so the current time becomes the install time and is
        // saved. If 1000 ms is stored and now is 5000 ms, timeSinceInstall is 4000 ms.
        readDuration(installTimeKey)?.let { installTime = it } ?: dataStore.edit { prefs ->
            installTime = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
                .also { prefs[installTimeKey] = it.inWholeMilliseconds }
        }
    }
    
    /** Loads the last activity time if available */
    private suspend fun loadLastActivityTime() {
        // If nothing is stored, the field stays null and the snapshot reports zero. The current
        // time is then saved as the last activity for the next session.
        readDuration(lastActivityTimeKey)?.let { timeSinceLastActivity = it }
        dataStore.edit { it[lastActivityTimeKey] = System.currentTimeMillis() }
    }
    
    /** Increments and persists the session count */
    private suspend fun incrementSessionCount() {
        // If no count is stored, the in-memory value is kept. A stored 4 becomes 5 and is written
        // back.
        SessionCountFlow(dataStore.data).firstOrNull()?.let { sessionCount = it }
        sessionCount++
        dataStore.edit { it[sessionCountKey] = sessionCount }
    }

    /**
     * Creates a snapshot of current session data
     * @param reason The reason for creating the snapshot
     * @return A new [SessionSnapshot] instance containing current session data
     */
    fun createSnapshot(reason: SessionSnapshot.SessionReason): SessionSnapshot {
        // Calculate time since install and last activity
        val timeSinceInstall = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS) - installTime
        // Zero when no last-activity time was ever stored.
        val timeSinceLastActivity = this.timeSinceLastActivity
            ?.let { System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS) - it } ?: Duration.ZERO

        // Create session data with current session state
        val sessionData = SessionData(
            timeSinceInstall = timeSinceInstall,
            timeSinceLastActivity = timeSinceLastActivity,
            sessionCount = sessionCount,
            sessionFcpm = fcpmByAdType
        )

        // For SDK_EVENT, run the event report in the background
        if (reason == SessionSnapshot.SessionReason.SDK_EVENT) {
            // The report runs in the background, so the snapshot returns without waiting for it.
            scope.launch(block = SdkEventReportCoroutine(this@SessionTracker))
        }

        return SessionSnapshot(sessionData)
    }

    override fun onInitialized() {
        // The SupervisorJob keeps a failure here from cancelling the scope's other jobs.
        scope.launch { startSession() }
    }

    /** Reads a duration value from DataStore for the given key */
    private suspend fun readDuration(key: Preferences.Key<Long>): Duration? =
        PreferenceDurationFlow(dataStore.data, key).firstOrNull()?.milliseconds
}
