/*
 * Writes PurchaseEntity objects into the purchases table through Room: createQuery supplies an
 * eight-column insert, and bind fills its placeholders from one entity each time Room inserts one.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

public final class PurchasesInsertionAdapter extends EntityInsertionAdapter {
    public PurchasesInsertionAdapter(SessionStatsDatabase_Impl sessionStatsDatabase) {
        super(sessionStatsDatabase);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes an insert that breaks a table constraint fail for that statement instead
        // of replacing or skipping the existing row.
        return "INSERT OR ABORT INTO `purchases` (`id`,`session_id`,`date`,`amount`,`currency`,`amount_usd`,`sku`,`name`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Any other object type fails this cast with a ClassCastException; indexes 1 to 8 below
        // follow the column order of the query, so reordering columns means renumbering every
        // bind.
        PurchaseEntity purchaseEntity = (PurchaseEntity) obj;
        supportSQLiteStatement.bindString(1, purchaseEntity.id);
        supportSQLiteStatement.bindString(2, purchaseEntity.sessionId);
        supportSQLiteStatement.bindLong(3, purchaseEntity.date);
        supportSQLiteStatement.bindDouble(4, purchaseEntity.amount);
        supportSQLiteStatement.bindString(5, purchaseEntity.currency);
        // Only amount_usd, sku and name get an explicit SQL NULL when absent; the first five
        // columns are bound directly.
        Double amountUsd = purchaseEntity.amountUsd;
        if (amountUsd == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindDouble(6, amountUsd.doubleValue());
        }
        String sku = purchaseEntity.sku;
        if (sku == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, sku);
        }
        String name = purchaseEntity.name;
        if (name == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, name);
        }
    }
}
