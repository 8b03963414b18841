/*
 * Runs a prepared Room query on the DAO's database and collects column 0 of every returned row, as
 * a string and in cursor order, into a list. The cursor is closed and the query released in a
 * finally block, so both happen even when reading fails.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SessionIdListQuery implements Callable<List<String>> {
  public final SessionStatsRoomDao database;

  public final RoomSQLiteQuery query;

  public SessionIdListQuery(SessionStatsRoomDao database, RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public List<String> call() {
    final SessionStatsDatabase_Impl _db = database.database;
    final RoomSQLiteQuery _internalQuery = query;
    final Cursor _queryCursor = DBUtil.query(_db, _internalQuery, false, null);
    try {
      // The list is presized to the row count; an empty result gives an empty list, never null.
      final List<String> _result = new ArrayList<String>(_queryCursor.getCount());
      while(_queryCursor.moveToNext()) {
        final String _item;
        final String _tmpSessionId;
        _tmpSessionId = _queryCursor.getString(0);
        _item = _tmpSessionId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _queryCursor.close();
      // release returns the query object to Room's shared pool, so one instance of this callable
      // should be invoked only once.
      query.release();
    }
  }
}
