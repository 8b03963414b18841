package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.room.SharedSQLiteStatement;

/**
 * Adds an interstitial impression to the session stats:
 * - Increments itt_imps count
 * - Adds eCPM to sum_itt_ecpm
 */
public final class InterstitialImpressionStatement extends SharedSQLiteStatement {
    public InterstitialImpressionStatement(SessionStatsDatabase_Impl sessionStatsDatabase) {
        super(sessionStatsDatabase);
    }

    @Override
    public final String createQuery() {
        // Placeholder 1 is the eCPM and 2 is the session id. With no matching row nothing changes
        // and no row is created. Example: itt_imps 2 and sum_itt_ecpm 3.5, plus 1.25, gives 3 and
        // 4.75.
        return "\n        UPDATE segmentation_session_stats\n        SET itt_imps = itt_imps + 1,\n            sum_itt_ecpm = sum_itt_ecpm + ?\n        WHERE session_id = ?\n        ";
    }
}
