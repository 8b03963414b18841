package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.room.SharedSQLiteStatement;

/**
 * Adds an app open close to the session stats:
 * - Increments apo_closes count
 * - Adds ad impression duration to sum_apo_duration
 */
public final class AppOpenCloseStatement extends SharedSQLiteStatement {
    public AppOpenCloseStatement(SessionStatsDatabase_Impl sessionStatsDatabase) {
        super(sessionStatsDatabase);
    }

    @Override
    public final String createQuery() {
        // Placeholder 1 is the duration and 2 is the session id. Updates only an existing row and
        // never inserts one. Example: apo_closes 0 and sum_apo_duration 0, plus 8, gives 1 and 8.
        return "\n        UPDATE segmentation_session_stats\n        SET apo_closes = apo_closes + 1,\n            sum_apo_duration = sum_apo_duration + ?\n        WHERE session_id = ?\n        ";
    }
}
