/*
 * Reads a session statistics report: call() runs the prepared query on the DAO's database, maps
 * the first row's nineteen columns by position into a SessionStatsReportEntity, and yields null
 * when no row comes back. The cursor is closed and the query released in a finally block, even
 * when reading throws.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SessionStatsReportQuery implements Callable<SessionStatsReportEntity> {
  public final SessionStatsRoomDao database;

  public final RoomSQLiteQuery query;

  public SessionStatsReportQuery(SessionStatsRoomDao database, RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public SessionStatsReportEntity call() {
    final SessionStatsDatabase_Impl _db = database.database;
    final RoomSQLiteQuery _internalQuery = query;
    // false asks DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal.
    final Cursor _queryCursor = DBUtil.query(_db, _internalQuery, false, null);
    try {
      // Columns are taken by fixed position, not looked up by name, so the SELECT behind this
      // query must list its nineteen result columns in exactly this order; reordering them would
      // shift later values into the wrong fields without any error.
      final int _cursorIndexOfBanImps = 0;
      final int _cursorIndexOfSavBanEcpm = 1;
      final int _cursorIndexOfSavItImps = 2;
      final int _cursorIndexOfSavItCloses = 3;
      final int _cursorIndexOfSavItDur = 4;
      final int _cursorIndexOfSavRewImps = 5;
      final int _cursorIndexOfSavRewCloses = 6;
      final int _cursorIndexOfSavRewDur = 7;
      final int _cursorIndexOfSavApoImps = 8;
      final int _cursorIndexOfSavApoCloses = 9;
      final int _cursorIndexOfSavApoDur = 10;
      final int _cursorIndexOfSavBanSession = 11;
      final int _cursorIndexOfSavBanDay = 12;
      final int _cursorIndexOfSavItSession = 13;
      final int _cursorIndexOfSavItDay = 14;
      final int _cursorIndexOfSavRewSession = 15;
      final int _cursorIndexOfSavRewDay = 16;
      final int _cursorIndexOfSavApoSession = 17;
      final int _cursorIndexOfSavApoDay = 18;
      final SessionStatsReportEntity _result;
      // Only the first row is used and further rows are ignored; an empty result leaves the entity
      // null, which is what callers receive.
      if(_queryCursor.moveToFirst()) {
        final int _tmpBanImps;
        _tmpBanImps = _queryCursor.getInt(_cursorIndexOfBanImps);
        final long _tmpSavBanEcpm;
        // Getter types vary by position and must match the entity's constructor parameters;
        // Android cursors convert stored values, so a fractional 2.75 read through getLong or
        // getInt becomes 2, and SQL NULL reads as 0.
        _tmpSavBanEcpm = _queryCursor.getLong(_cursorIndexOfSavBanEcpm);
        final long _tmpSavItImps;
        _tmpSavItImps = _queryCursor.getLong(_cursorIndexOfSavItImps);
        final int _tmpSavItCloses;
        _tmpSavItCloses = _queryCursor.getInt(_cursorIndexOfSavItCloses);
        final int _tmpSavItDur;
        _tmpSavItDur = _queryCursor.getInt(_cursorIndexOfSavItDur);
        final int _tmpSavRewImps;
        _tmpSavRewImps = _queryCursor.getInt(_cursorIndexOfSavRewImps);
        final int _tmpSavRewCloses;
        _tmpSavRewCloses = _queryCursor.getInt(_cursorIndexOfSavRewCloses);
        final int _tmpSavRewDur;
        _tmpSavRewDur = _queryCursor.getInt(_cursorIndexOfSavRewDur);
        final double _tmpSavApoImps;
        _tmpSavApoImps = _queryCursor.getDouble(_cursorIndexOfSavApoImps);
        final double _tmpSavApoCloses;
        _tmpSavApoCloses = _queryCursor.getDouble(_cursorIndexOfSavApoCloses);
        final double _tmpSavApoDur;
        _tmpSavApoDur = _queryCursor.getDouble(_cursorIndexOfSavApoDur);
        final double _tmpSavBanSession;
        _tmpSavBanSession = _queryCursor.getDouble(_cursorIndexOfSavBanSession);
        final double _tmpSavBanDay;
        _tmpSavBanDay = _queryCursor.getDouble(_cursorIndexOfSavBanDay);
        final int _tmpSavItSession;
        _tmpSavItSession = _queryCursor.getInt(_cursorIndexOfSavItSession);
        final int _tmpSavItDay;
        _tmpSavItDay = _queryCursor.getInt(_cursorIndexOfSavItDay);
        final int _tmpSavRewSession;
        _tmpSavRewSession = _queryCursor.getInt(_cursorIndexOfSavRewSession);
        final long _tmpSavRewDay;
        _tmpSavRewDay = _queryCursor.getLong(_cursorIndexOfSavRewDay);
        final long _tmpSavApoSession;
        _tmpSavApoSession = _queryCursor.getLong(_cursorIndexOfSavApoSession);
        final long _tmpSavApoDay;
        _tmpSavApoDay = _queryCursor.getLong(_cursorIndexOfSavApoDay);
        // Arguments are passed in the same order as positions 0 to 18.
        _result = new SessionStatsReportEntity(_tmpBanImps,_tmpSavBanEcpm,_tmpSavItImps,_tmpSavItCloses,_tmpSavItDur,_tmpSavRewImps,_tmpSavRewCloses,_tmpSavRewDur,_tmpSavApoImps,_tmpSavApoCloses,_tmpSavApoDur,_tmpSavBanSession,_tmpSavBanDay,_tmpSavItSession,_tmpSavItDay,_tmpSavRewSession,_tmpSavRewDay,_tmpSavApoSession,_tmpSavApoDay);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _queryCursor.close();
      // release returns the query object to Room's shared pool, so this callable should run only
      // once.
      query.release();
    }
  }
}
