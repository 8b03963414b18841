/*
 * Tells Room how to insert a fresh session stats row: createQuery gives the SQL covering all
 * twenty columns, and bind fills its placeholders from a SessionStatsEntity.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class SessionStatsInsertAdapter extends EntityInsertionAdapter<SessionStatsEntity> {
  public SessionStatsInsertAdapter(SessionStatsDatabase_Impl database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint conflict fail this statement rather than replace the existing
    // row.
    return "INSERT OR ABORT INTO `segmentation_session_stats` (`session_id`,`started_at`,`active_duration`,`total_duration`,`ban_imps`,`sum_ban_ecpm`,`itt_imps`,`sum_itt_ecpm`,`itt_closes`,`sum_itt_duration`,`rew_imps`,`sum_rew_ecpm`,`rew_closes`,`sum_rew_duration`,`apo_imps`,`sum_apo_ecpm`,`apo_closes`,`sum_apo_duration`,`nat_imps`,`sum_nat_ecpm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, SessionStatsEntity value) {
    stmt.bindString(1, value.sessionId);
    stmt.bindLong(2, value.startedAt);
    stmt.bindLong(3, value.activeDuration);
    stmt.bindLong(4, value.totalDuration);
    // Only session id, start time and the two durations come from the entity; positions 5 to 20
    // are bound to zero, so every counter and sum starts at zero and grows later through update
    // statements. The sum_*_ecpm columns get 0.0 and the rest get long 0.
    stmt.bindLong(5, 0);
    stmt.bindDouble(6, 0.0);
    stmt.bindLong(7, 0);
    stmt.bindDouble(8, 0.0);
    stmt.bindLong(9, 0);
    stmt.bindLong(10, 0);
    stmt.bindLong(11, 0);
    stmt.bindDouble(12, 0.0);
    stmt.bindLong(13, 0);
    stmt.bindLong(14, 0);
    stmt.bindLong(15, 0);
    stmt.bindDouble(16, 0.0);
    stmt.bindLong(17, 0);
    stmt.bindLong(18, 0);
    stmt.bindLong(19, 0);
    stmt.bindDouble(20, 0.0);
  }
}
