/*
 * Supplies reusable SQL that increments ban_imps by one and adds the first bound value to
 * sum_ban_ecpm for the row whose session_id equals the second bound value.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.room.SharedSQLiteStatement;

public final class BanImpsUpdateStatement extends SharedSQLiteStatement {
  public BanImpsUpdateStatement(SessionStatsDatabase_Impl __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "\n        UPDATE segmentation_session_stats\n        SET ban_imps = ban_imps + 1,\n            sum_ban_ecpm = sum_ban_ecpm + ?\n        WHERE session_id = ?\n        ";
    return _query;
  }
}
