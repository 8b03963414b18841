/*
 * Holds reports keyed by Long, plus optional reports for individual session ids.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

data class BehavioralStatsReportTimeSeries(
    val reports: Map<Long, BehavioralStatsReport>,
    val lastSessionReports: LinkedHashMap<String, BehavioralStatsReport>?,
)
