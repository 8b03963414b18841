/*
 * Implements SessionStatsDao over Room for the segmentation_session_stats table. Each write that
 * returns Object wraps a small callable, which is given this DAO so it can reach the shared
 * statements, and runs it through CoroutinesRoom.execute inside a transaction. Reads run outside a
 * transaction and carry a cancellation signal. updateDurations is the one blocking method and
 * manages its own transaction on the calling thread. The three aggregate reads share one column
 * list and differ only in their WHERE clause, while getRecentSessionIds returns bare ids.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SessionStatsRoomDao implements SessionStatsDao {
    /**
     * The insert adapter and every statement below are built from this one database in the
     * constructor and reused for each call rather than recompiled.
     */
    public final SessionStatsDatabase_Impl database;
    public final SessionStatsInsertAdapter insertSessionAdapter;
    public final DurationUpdateStatement updateStatsStatement;
    public final BanImpsUpdateStatement resetStatement;
    /**
     * The six interstitial, rewarded and app-open statements each add 1 to a count column and a
     * bound value to a sum column for the row whose session_id matches; with no matching row the
     * UPDATE changes nothing and inserts nothing.
     */
    public final InterstitialImpressionStatement interstitialImpressionsStatement;
    public final RewardedImpressionStatement rewardedImpressionsStatement;
    public final AppOpenImpressionStatement appOpenImpressionsStatement;
    public final InterstitialCloseStatement interstitialClosesStatement;
    public final RewardedCloseStatement rewardedClosesStatement;
    public final AppOpenCloseStatement appOpenClosesStatement;
    public final ClearStatement clearStatement;

    public SessionStatsRoomDao(SessionStatsDatabase_Impl sessionStatsDatabase) {
        super();
        database = sessionStatsDatabase;
        insertSessionAdapter = new SessionStatsInsertAdapter(sessionStatsDatabase);
        updateStatsStatement = new DurationUpdateStatement(sessionStatsDatabase);
        resetStatement = new BanImpsUpdateStatement(sessionStatsDatabase);
        interstitialImpressionsStatement = new InterstitialImpressionStatement(sessionStatsDatabase);
        rewardedImpressionsStatement = new RewardedImpressionStatement(sessionStatsDatabase);
        appOpenImpressionsStatement = new AppOpenImpressionStatement(sessionStatsDatabase);
        interstitialClosesStatement = new InterstitialCloseStatement(sessionStatsDatabase);
        rewardedClosesStatement = new RewardedCloseStatement(sessionStatsDatabase);
        appOpenClosesStatement = new AppOpenCloseStatement(sessionStatsDatabase);
        clearStatement = new ClearStatement(sessionStatsDatabase);
    }

    @Override
    public final Object insertSession(SessionStatsEntity sessionStatsEntity, InsertSessionContinuation continuation) {
        // The true flag runs the callable inside a transaction; because the call can suspend, the
        // returned Object may be the coroutine suspension marker rather than the result.
        return CoroutinesRoom.execute(database, true, new InsertSessionCallable(this, sessionStatsEntity), continuation);
    }

    @Override
    public final Object addBannerImpression(String sessionId, double ecpm, AddImpressionContinuation continuation) {
        // Every impression callable takes the ecpm ahead of the session id, the same order as the
        // two placeholders in the impression statements.
        return CoroutinesRoom.execute(database, true, new AddBannerImpressionCallable(this, ecpm, sessionId), continuation);
    }

    @Override
    public final Object addInterstitialImpression(String sessionId, double ecpm, AddImpressionContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new AddInterstitialImpressionCallable(this, ecpm, sessionId), continuation);
    }

    @Override
    public final Object addAppOpenImpression(String sessionId, double ecpm, AddImpressionContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new AddAppOpenImpressionCallable(this, ecpm, sessionId), continuation);
    }

    @Override
    public final Object addRewardedImpression(String sessionId, double ecpm, AddImpressionContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new AddRewardedImpressionCallable(this, ecpm, sessionId), continuation);
    }

    @Override
    public final Object addNativeImpression(String sessionId, double ecpm, AddImpressionContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new AddNativeImpressionCallable(this, ecpm, sessionId), continuation);
    }

    @Override
    public final void updateDurations(String sessionId, long activeDuration, long totalDuration) {
        // Fails fast when called from inside a suspending Room transaction, where this blocking
        // path must not run.
        database.assertNotSuspendingTransaction();
        // The outer finally hands the shared compiled statement back even when the update throws.
        SupportSQLiteStatement statement = updateStatsStatement.acquire();
        // Bind order is active duration, total duration, then session id, and must match the three
        // placeholders of the DurationUpdateStatement query.
        statement.bindLong(1, activeDuration);
        statement.bindLong(2, totalDuration);
        statement.bindString(3, sessionId);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Reached only when the update did not throw; endTransaction without this mark
                // rolls the update back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateStatsStatement.release(statement);
        }
    }

    @Override
    public final Object addInterstitialDuration(String sessionId, long duration, AddDurationContinuation continuation) {
        // Each duration callable takes the duration ahead of the session id, matching the close
        // statements, which add one close and the duration to that session's sum.
        return CoroutinesRoom.execute(database, true, new AddInterstitialDurationCallable(this, duration, sessionId), continuation);
    }

    @Override
    public final Object addRewardedDuration(String sessionId, long duration, AddDurationContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new AddRewardedDurationCallable(this, duration, sessionId), continuation);
    }

    @Override
    public final Object addAppOpenDuration(String sessionId, long duration, AddDurationContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new AddAppOpenDurationCallable(this, duration, sessionId), continuation);
    }

    @Override
    public final Object getStatsForSession(String sessionId, StatsForSessionContinuation continuation) {
        // The 1 passed to acquire is the placeholder count. With no row for the id, COUNT yields 0
        // and every SUM yields NULL; with one row the sums are that row's own values.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE session_id = ?\n        ", 1);
        query.bindString(1, sessionId);
        // False means no transaction is opened, and the cancellation signal lets a cancelled
        // coroutine stop the query.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new StatsForSessionCallable(this, query), continuation);
    }

    @Override
    public final Object getStatsInRange(long from, long to, StatsInRangeContinuation continuation) {
        // The range is half-open: with from 1000 and to 2000, a session started at 1000 counts and
        // one started at 2000 does not, so adjacent ranges never count a session twice.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE started_at >= ?\n            AND started_at < ?\n        ", 2);
        query.bindLong(1, from);
        query.bindLong(2, to);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new StatsInRangeCallable(this, query), continuation);
    }

    @Override
    public final Object getAllStats(AllStatsContinuation continuation) {
        // With no WHERE clause this aggregates every stored session; an empty table still yields
        // one row, with sessionCount 0 and NULL sums.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        ", 0);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new AllStatsCallable(this, query), continuation);
    }

    @Override
    public final Object getRecentSessionIds(String sessionId, int limit, RecentSessionIdsContinuation continuation) {
        // Newest first by rowId, skipping the given id: for rows a, b, c, d with increasing
        // rowIds, passing d with limit 2 returns c then b. SQLite treats a negative limit as no
        // limit.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT\n                session_id\n                FROM segmentation_session_stats\n            WHERE session_id != ?\n            ORDER BY rowId DESC\n            LIMIT ?\n            ", 2);
        query.bindString(1, sessionId);
        query.bindLong(2, limit);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new RecentSessionIdsCallable(this, query), continuation);
    }
}
