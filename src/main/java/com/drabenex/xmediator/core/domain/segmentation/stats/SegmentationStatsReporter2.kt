/*
 * Builds a behavioral stats snapshot once and caches it, so getGeneratedReports stays null until
 * generateReports has finished. The snapshot has two parts: a map of reports for each configured
 * day value, and, when a session limit is set, reports for recent session ids. Both parts read the
 * configuration repository separately. Each session report is made by fetching its session and
 * purchase data at the same time on the io dispatcher and merging them into one entry.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.initialization.InitializationState
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseTracker
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchasesReport
import com.drabenex.xmediator.core.domain.segmentation.session.SegmentationSessionReporter
import com.drabenex.xmediator.core.domain.segmentation.session.SessionProvider
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationSessionConfigRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class SegmentationStatsReporter2(
    private val segmentationSessionReporter: SegmentationSessionReporter,
    private val purchaseEventReporter: PurchaseTracker,
    private val segmentationSessionConfigurationRepository: SegmentationSessionConfigRepository,
    private val dispatchers: CoroutineDispatchers,
    private val timeProvider: TimeProvider,
    private val sessionManager: InitializationState,
    private val sessionsRepository: SessionProvider,
) : SegmentationStatsReporter {
    /**
     * Written only by generateReports; once set, it is never cleared or rebuilt by this class.
     */
    private var generatedReports: BehavioralStatsReportTimeSeries? = null
    override fun getGeneratedReports() = generatedReports

    override suspend fun generateReports() {
        XMediatorLogger.info(SegmentationLogTag.TAG) { "Generating reports..." }
        // Makes later calls no-ops, so configuration changes after the first run are not
        // reflected.
        if (generatedReports != null) {
            XMediatorLogger.debug(SegmentationLogTag.TAG) { "Reports already generated" }
            return
        }
        generatedReports = BehavioralStatsReportTimeSeries(
            reports = buildReportTimeSeries(),
            lastSessionReports = fetchLastSessionReports(),
        )
        XMediatorLogger.debug(SegmentationLogTag.TAG) { "Generated reports: $generatedReports" }
    }

    private suspend fun buildReportTimeSeries(): Map<Long, BehavioralStatsReport> {
        val config = segmentationSessionConfigurationRepository.loadConfig()
        // One timestamp is shared by all days, so every window is measured from the same moment.
        val now = System.currentTimeMillis()
        val reports = mutableMapOf<Long, BehavioralStatsReport>()
        config.days.forEach { day ->
            val dayInMillis = day.toLong()
            // Read again on every iteration rather than once before the loop.
            val sessionStart = sessionManager.currentState().startedAt
            coroutineScope {
                // The day value is scaled by 1000 before subtracting, so a value of 86400 gives a
                // start 86,400,000 ms before now.
                reports.addDayReports(this, dayInMillis, now - dayInMillis * 1000, sessionStart)
            }
        }
        return reports
    }

    private suspend fun fetchLastSessionReports(): LinkedHashMap<String, BehavioralStatsReport>? {
        val config = segmentationSessionConfigurationRepository.loadConfig()
        // A missing or non-positive limit leaves lastSessionReports null rather than an empty map.
        val limit = config.sessionLimit ?: return null
        if (limit <= 0) return null

        val appId = sessionManager.config.appId
        val sessionIds = sessionsRepository.fetchSessionIds(appId, limit) ?: return null
        val lastSessionReports = LinkedHashMap<String, BehavioralStatsReport>()

        coroutineScope {
            // awaitAll returns results in the order of sessionIds, so the LinkedHashMap keeps the
            // repository's ordering, and a repeated id keeps its first position with the last
            // value.
            sessionIds.map {
                async(dispatchers.io) { fetchSessionReport(it) }
            }.awaitAll().forEach { (sessionId, sessionReport) ->
                sessionReport?.let {
                    lastSessionReports.put(sessionId, it)
                    XMediatorLogger.debug(SegmentationLogTag.TAG) { "Generated report for session: $sessionId" }
                }
            }
        }

        return lastSessionReports
    }

    private suspend fun fetchSessionReport(
        sessionId: String,
    ) = coroutineScope {
        // Both lookups start before either is awaited, so they run concurrently.
        val sessionDeferred = async(dispatchers.io) { segmentationSessionReporter.reportFor(sessionId) }
        val purchasesDeferred = async(dispatchers.io) { purchaseEventReporter.reportFor(sessionId) }
        val sessionReport = sessionDeferred.await()
        val purchasesReport = purchasesDeferred.await()
        // Returns null only when both sources have no data; if just one is missing, an empty
        // placeholder stands in for it.
        sessionId to if (sessionReport != null || purchasesReport != null) {
            BehavioralStatsReport(
                sessionReport ?: SessionReport(0, 0L, 0L, emptyMap()),
                purchasesReport ?: PurchasesReport(emptyList()),
            )
        } else null
    }
}
