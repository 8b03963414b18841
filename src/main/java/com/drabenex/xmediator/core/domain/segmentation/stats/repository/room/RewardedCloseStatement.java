package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.room.SharedSQLiteStatement;

/**
 * Adds a rewarded close to the session stats:
 * - Increments rew_closes count
 * - Adds ad impression duration to sum_rew_duration
 */
public final class RewardedCloseStatement extends SharedSQLiteStatement {
    public RewardedCloseStatement(SessionStatsDatabase_Impl sessionStatsDatabase) {
        super(sessionStatsDatabase);
    }

    @Override
    public final String createQuery() {
        // Placeholder 1 is the duration and 2 is the session id. Updates only an existing row and
        // never inserts one. Example: rew_closes 1 and sum_rew_duration 25, plus 30, gives 2 and
        // 55.
        return "\n        UPDATE segmentation_session_stats\n        SET rew_closes = rew_closes + 1,\n            sum_rew_duration = sum_rew_duration + ?\n        WHERE session_id = ?\n        ";
    }
}
