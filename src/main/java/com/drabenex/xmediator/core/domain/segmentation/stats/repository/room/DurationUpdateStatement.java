/*
 * Supplies reusable SQL that overwrites, rather than adds to, active_duration and total_duration
 * for the matching session_id; binding order is active duration, total duration, then session id.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.room.SharedSQLiteStatement;

public final class DurationUpdateStatement extends SharedSQLiteStatement {
  public DurationUpdateStatement(SessionStatsDatabase_Impl __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "\n            UPDATE segmentation_session_stats\n            SET active_duration = ?,\n                total_duration = ?\n            WHERE session_id = ?\n        ";
    return _query;
  }
}
