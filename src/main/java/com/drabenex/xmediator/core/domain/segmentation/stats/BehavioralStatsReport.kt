/*
 * Pairs a session report with a purchases report to form one behavioral stats entry.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchasesReport

data class BehavioralStatsReport(
    val sessionReport: SessionReport,
    val purchasesReport: PurchasesReport,
)
