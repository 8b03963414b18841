package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.room.SharedSQLiteStatement;

/**
 * Adds an interstitial close to the session stats:
 * - Increments itt_closes count
 * - Adds ad impression duration to sum_itt_duration
 */
public final class InterstitialCloseStatement extends SharedSQLiteStatement {
    public InterstitialCloseStatement(SessionStatsDatabase_Impl sessionStatsDatabase) {
        super(sessionStatsDatabase);
    }

    @Override
    public final String createQuery() {
        // Placeholder 1 is the duration and 2 is the session id. Updates only an existing row and
        // never inserts one. Example: itt_closes 2 and sum_itt_duration 30, plus 12, gives 3 and
        // 42.
        return "\n        UPDATE segmentation_session_stats\n        SET itt_closes = itt_closes + 1,\n            sum_itt_duration = sum_itt_duration + ?\n        WHERE session_id = ?\n        ";
    }
}
