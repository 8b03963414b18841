package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.room.SharedSQLiteStatement;

/**
 * Adds an app open impression to the session stats:
 * - Increments apo_imps count
 * - Adds eCPM to sum_apo_ecpm
 */
public final class AppOpenImpressionStatement extends SharedSQLiteStatement {
    public AppOpenImpressionStatement(SessionStatsDatabase_Impl sessionStatsDatabase) {
        super(sessionStatsDatabase);
    }

    @Override
    public final String createQuery() {
        // Placeholder 1 is the eCPM and 2 is the session id. With no matching row nothing changes
        // and no row is created. Example: apo_imps 1 and sum_apo_ecpm 0.5, plus 0.5, gives 2 and
        // 1.0.
        return "\n        UPDATE segmentation_session_stats\n        SET apo_imps = apo_imps + 1,\n            sum_apo_ecpm = sum_apo_ecpm + ?\n        WHERE session_id = ?\n        ";
    }
}
