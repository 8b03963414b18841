/*
 * Adds one impression and its eCPM to a session's stats row: call() binds the eCPM and session id
 * into the DAO's shared BanImpsUpdateStatement, runs it inside a transaction on the DAO's
 * database, and always hands the statement back afterwards.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings("unchecked")
public final class BanEcpmUpdateCallable implements Callable<Unit> {
  public final SessionStatsRoomDao database;

  public final double ecpm;

  public final String sessionId;

  public BanEcpmUpdateCallable(SessionStatsRoomDao database, double ecpm, String sessionId) {
    this.database = database;
    this.ecpm = ecpm;
    this.sessionId = sessionId;
  }

  @Override
  public Unit call() {
    // The statement is borrowed from the shared holder and bound with eCPM first, then session id,
    // matching the placeholder order of its SQL.
    final SupportSQLiteStatement _stmt = database.banImpsUpdateStatement.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, ecpm);
    _argIndex = 2;
    _stmt.bindString(_argIndex, sessionId);
    try {
      database.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Marking success before endTransaction is what commits the update; if it is skipped, the
        // transaction is rolled back.
        database.database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.database.endTransaction();
      }
    } finally {
      // The outer finally returns the statement even when the transaction throws, so later callers
      // can acquire it again.
      database.banImpsUpdateStatement.release(_stmt);
    }
  }
}
