package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.room.SharedSQLiteStatement;

/**
 * Adds a rewarded impression to the session stats:
 * - Increments rew_imps count
 * - Adds eCPM to sum_rew_ecpm
 */
public final class RewardedImpressionStatement extends SharedSQLiteStatement {
    public RewardedImpressionStatement(SessionStatsDatabase_Impl sessionStatsDatabase) {
        super(sessionStatsDatabase);
    }

    @Override
    public final String createQuery() {
        // Placeholder 1 is the eCPM and 2 is the session id. With no matching row nothing changes
        // and no row is created. Example: rew_imps 4 and sum_rew_ecpm 8.0, plus 2.0, gives 5 and
        // 10.0.
        return "\n        UPDATE segmentation_session_stats\n        SET rew_imps = rew_imps + 1,\n            sum_rew_ecpm = sum_rew_ecpm + ?\n        WHERE session_id = ?\n        ";
    }
}
