/*
 * Concrete database class that defines five tables, RecentFilePathModel, ReceivedData, FavIdModel,
 * FinalModel and ThumbPathModel, plus a master table holding a schema identity hash.
 * createOpenHelper wires a callback that creates, drops, opens and validates this schema at
 * version 5, and hands it to the configured factory. createInvalidationTracker watches the same
 * five tables. getAutoMigrations supplies the two migrations. getDao lazily builds one shared
 * MyDao_Impl.
 */
package com.minobex.pdfreader.db;

import android.content.Context;

import e3.MigrationOne;
import e3.MigrationTwo;
import e3.MyDao;
import e3.MyDao_Impl;

import h1.DatabaseConfiguration;
import h1.InvalidationTracker;
import h1.RoomOpenHelper;

import i1.AutoMigrationSpec;
import i1.Migration;

import j1.MigrationValidator;
import j1.TableInfo;

import l1.SupportSQLiteOpenHelper;

import m1.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MyDB_Impl extends MyDB {
    /**
     * Volatile so the unlocked null check in getDao sees a fully constructed instance that another
     * thread has published.
     */
    public volatile MyDao_Impl dao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables or views are mapped; the tracker observes
        // exactly the five entity tables named.
        HashMap map = new HashMap(0);
        HashMap viewMap = new HashMap(0);
        return new InvalidationTracker(this, map, viewMap, "RecentFilePathModel", "ReceivedData", "FavIdModel",  "FinalModel", "ThumbPathModel");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 5 is the schema version the helper opens the database at. The callback below
        // must keep onCreate, dropAllTables and onValidateSchema describing the same five tables.
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Callback(5) {
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Runs only when the database file is new. IF NOT EXISTS keeps a repeated call
                // from failing on tables that already exist.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RecentFilePathModel` (`myString` TEXT NOT NULL, `dateRecentSorting` INTEGER NOT NULL, PRIMARY KEY(`myString`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ReceivedData` (`idd` INTEGER NOT NULL, `id` TEXT NOT NULL, `_data` TEXT NOT NULL, `_size` TEXT, `bucket_display_name` TEXT, `date` TEXT, `bucket_id` TEXT NOT NULL, `title` TEXT NOT NULL, `sizeForSorting` INTEGER NOT NULL, `dateForSorting` INTEGER NOT NULL, PRIMARY KEY(`idd`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FavIdModel` (`myString` TEXT NOT NULL, `dateFavouriteSorting` INTEGER NOT NULL, PRIMARY KEY(`myString`))");
                // The defaults 'b' for thumbPath and 0 for dateSelected must stay identical to the
                // default strings in onValidateSchema; otherwise the schema check reports a
                // mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FinalModel` (`idd` INTEGER NOT NULL, `id` TEXT, `_data` TEXT, `_size` TEXT, `bucket_display_name` TEXT, `date` TEXT, `bucket_id` TEXT, `isSelected` INTEGER NOT NULL, `isFav` INTEGER NOT NULL, `isRecent` INTEGER NOT NULL, `title` TEXT NOT NULL, `sizeForSorting` INTEGER NOT NULL, `dateForSorting` INTEGER NOT NULL, `dateRecentSorting` INTEGER NOT NULL, `dateFavouriteSorting` INTEGER NOT NULL, `thumbPath` TEXT NOT NULL DEFAULT 'b', `dateSelected` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`idd`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ThumbPathModel` (`pdfPath` TEXT NOT NULL, `thumbPath` TEXT NOT NULL, PRIMARY KEY(`pdfPath`))");
                // The master table is not one of the five entity tables, so neither dropAllTables
                // nor the invalidation tracker touches it.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 with INSERT OR REPLACE keeps a single row, whose hash string
                // equals the first hash passed to RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '34da24cb6a0001ce1278f8b6ffe82701')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Only the five entity tables are dropped; room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `RecentFilePathModel`");
                db.execSQL("DROP TABLE IF EXISTS `ReceivedData`");
                db.execSQL("DROP TABLE IF EXISTS `FavIdModel`");
                db.execSQL("DROP TABLE IF EXISTS `FinalModel`");
                db.execSQL("DROP TABLE IF EXISTS `ThumbPathModel`");
                List list = MyDB_Impl.this.callbacks;
                // A null callback list counts as zero, so the loop does nothing instead of
                // throwing.
                int totalCount = list != null ? list.size() : 0;
                for (int index = 0; index < totalCount; index++) {
                    MyDB_Impl.this.callbacks.get(index).getClass();
                }
            }

            @Override
            public final void onPreMigrate() {
                List list = MyDB_Impl.this.callbacks;
                int totalCount = list != null ? list.size() : 0;
                for (int index = 0; index < totalCount; index++) {
                    MyDB_Impl.this.callbacks.get(index).getClass();
                }
            }

            @Override
            public final void onPostMigrate() {
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the invalidation tracker initialised before the
                // registered callbacks run, so their onOpen sees a ready database.
                MyDB_Impl.this.database = db;
                MyDB_Impl.this.initInvalidationTracker(db);
                List list = MyDB_Impl.this.callbacks;
                if (list != null) {
                    int totalCount = list.size();
                    for (int index = 0; index < totalCount; index++) {
                        MyDB_Impl.this.callbacks.get(index).onOpen(db);
                    }
                }
            }

            @Override
            public final void validateMigration(SupportSQLiteDatabase db) {
                // Migration checking is delegated entirely to MigrationValidator.
                MigrationValidator.validate(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each table follows the same pattern: build the expected columns, read the real
                // schema with TableInfo.read, and compare. The fourth Column argument is the
                // primary-key position, 1 for the key column and 0 otherwise. The fifth is the
                // default expression or null.
                HashMap recentMap = new HashMap(2);
                recentMap.put("myString", new TableInfo.Column("myString", "TEXT", true, 1, (String) null, 1));
                recentMap.put("dateRecentSorting", new TableInfo.Column("dateRecentSorting", "INTEGER", true, 0, (String) null, 1));
                HashSet constraints = new HashSet(0);
                HashSet indices = new HashSet(0);
                TableInfo infoRecent = new TableInfo("RecentFilePathModel", recentMap, constraints, indices);
                TableInfo readInfoRecent = TableInfo.read(db, "RecentFilePathModel");
                // The first mismatching table ends validation with a failed result. Its message
                // carries both the expected and the found description, and later tables are not
                // checked.
                if (!infoRecent.equals(readInfoRecent)) {
                    return new RoomOpenHelper.ValidationResult("RecentFilePathModel(com.minobex.pdfreader.model.RecentFilePathModel).\n Expected:\n" + infoRecent + "\n Found:\n" + readInfoRecent, false);
                }

                // Here id, _data, bucket_id and title are NOT NULL (true), while _size,
                // bucket_display_name and date may be null. These match the CREATE statement for
                // ReceivedData.
                HashMap receivedMap = new HashMap(10);
                receivedMap.put("idd", new TableInfo.Column("idd", "INTEGER", true, 1, (String) null, 1));
                receivedMap.put("id", new TableInfo.Column("id", "TEXT", true, 0, (String) null, 1));
                receivedMap.put("_data", new TableInfo.Column("_data", "TEXT", true, 0, (String) null, 1));
                receivedMap.put("_size", new TableInfo.Column("_size", "TEXT", false, 0, (String) null, 1));
                receivedMap.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0, (String) null, 1));
                receivedMap.put("date", new TableInfo.Column("date", "TEXT", false, 0, (String) null, 1));
                receivedMap.put("bucket_id", new TableInfo.Column("bucket_id", "TEXT", true, 0, (String) null, 1));
                receivedMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, (String) null, 1));
                receivedMap.put("sizeForSorting", new TableInfo.Column("sizeForSorting", "INTEGER", true, 0, (String) null, 1));
                receivedMap.put("dateForSorting", new TableInfo.Column("dateForSorting", "INTEGER", true, 0, (String) null, 1));
                HashSet constraints2 = new HashSet(0);
                HashSet indices2 = new HashSet(0);
                TableInfo infoReceived = new TableInfo("ReceivedData", receivedMap, constraints2, indices2);
                TableInfo readInfoReceived = TableInfo.read(db, "ReceivedData");
                if (!infoReceived.equals(readInfoReceived)) {
                    return new RoomOpenHelper.ValidationResult("ReceivedData(com.minobex.pdfreader.model.ReceivedData).\n Expected:\n" + infoReceived + "\n Found:\n" + readInfoReceived, false);
                }

                HashMap favMap = new HashMap(2);
                favMap.put("myString", new TableInfo.Column("myString", "TEXT", true, 1, (String) null, 1));
                favMap.put("dateFavouriteSorting", new TableInfo.Column("dateFavouriteSorting", "INTEGER", true, 0, (String) null, 1));
                HashSet constraints3 = new HashSet(0);
                HashSet indices3 = new HashSet(0);
                TableInfo infoFav = new TableInfo("FavIdModel", favMap, constraints3, indices3);
                TableInfo readInfoFav = TableInfo.read(db, "FavIdModel");
                if (!infoFav.equals(readInfoFav)) {
                    return new RoomOpenHelper.ValidationResult("FavIdModel(com.minobex.pdfreader.model.FavIdModel).\n Expected:\n" + infoFav + "\n Found:\n" + readInfoFav, false);
                }

                // FinalModel has 17 columns. For example, a database whose FinalModel lacks
                // dateSelected reads back 16, equals fails, and the result message lists both
                // shapes.
                HashMap finalMap = new HashMap(17);
                finalMap.put("idd", new TableInfo.Column("idd", "INTEGER", true, 1, (String) null, 1));
                // Unlike ReceivedData, FinalModel allows null in id, _data and bucket_id, matching
                // its CREATE statement.
                finalMap.put("id", new TableInfo.Column("id", "TEXT", false, 0, (String) null, 1));
                finalMap.put("_data", new TableInfo.Column("_data", "TEXT", false, 0, (String) null, 1));
                finalMap.put("_size", new TableInfo.Column("_size", "TEXT", false, 0, (String) null, 1));
                finalMap.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0, (String) null, 1));
                finalMap.put("date", new TableInfo.Column("date", "TEXT", false, 0, (String) null, 1));
                finalMap.put("bucket_id", new TableInfo.Column("bucket_id", "TEXT", false, 0, (String) null, 1));
                finalMap.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, (String) null, 1));
                finalMap.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, (String) null, 1));
                finalMap.put("isRecent", new TableInfo.Column("isRecent", "INTEGER", true, 0, (String) null, 1));
                finalMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, (String) null, 1));
                finalMap.put("sizeForSorting", new TableInfo.Column("sizeForSorting", "INTEGER", true, 0, (String) null, 1));
                finalMap.put("dateForSorting", new TableInfo.Column("dateForSorting", "INTEGER", true, 0, (String) null, 1));
                finalMap.put("dateRecentSorting", new TableInfo.Column("dateRecentSorting", "INTEGER", true, 0, (String) null, 1));
                finalMap.put("dateFavouriteSorting", new TableInfo.Column("dateFavouriteSorting", "INTEGER", true, 0, (String) null, 1));
                // The default is kept as SQL expression text, so the quotes around b are part of
                // the string compared against the stored schema.
                finalMap.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", true, 0, "'b'", 1));
                finalMap.put("dateSelected", new TableInfo.Column("dateSelected", "INTEGER", true, 0, "0", 1));
                HashSet constraints4 = new HashSet(0);
                HashSet indices4 = new HashSet(0);
                TableInfo infoFinal = new TableInfo("FinalModel", finalMap, constraints4, indices4);
                TableInfo readInfoFinal = TableInfo.read(db, "FinalModel");
                if (!infoFinal.equals(readInfoFinal)) {
                    return new RoomOpenHelper.ValidationResult("FinalModel(com.minobex.pdfreader.model.FinalModel).\n Expected:\n" + infoFinal + "\n Found:\n" + readInfoFinal, false);
                }

                HashMap thumbMap = new HashMap(2);
                thumbMap.put("pdfPath", new TableInfo.Column("pdfPath", "TEXT", true, 1, (String) null, 1));
                // ThumbPathModel's thumbPath has no default, unlike the column of the same name in
                // FinalModel.
                thumbMap.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", true, 0, (String) null, 1));
                HashSet constraints5 = new HashSet(0);
                HashSet indices5 = new HashSet(0);
                TableInfo infoThumb = new TableInfo("ThumbPathModel", thumbMap, constraints5, indices5);
                TableInfo readInfoThumb = TableInfo.read(db, "ThumbPathModel");
                if (!infoThumb.equals(readInfoThumb)) {
                    return new RoomOpenHelper.ValidationResult("ThumbPathModel(com.minobex.pdfreader.model.ThumbPathModel).\n Expected:\n" + infoThumb + "\n Found:\n" + readInfoThumb, false);
                }

                // Reached only when all five tables matched; a null message with true marks
                // success.
                return new RoomOpenHelper.ValidationResult((String) null, true);
            }
        }, "34da24cb6a0001ce1278f8b6ffe82701", "ffd236ea25fbc64735f0d3d97323bb02");
        Context context = databaseConfiguration.context;
        String str = databaseConfiguration.name;
        // A null context cannot produce a helper configuration, so it is rejected with
        // IllegalArgumentException instead of reaching the factory.
        if (context != null) {
            SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, str, openHelper, false);

            // The factory from the database configuration decides which SupportSQLiteOpenHelper
            // implementation is returned.
            return databaseConfiguration.factory.create(configuration);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getTypeConverters() {
        // MyDao is registered with an empty list, meaning it needs no type converters.
        HashMap map = new HashMap();
        map.put(MyDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required, so an empty set is returned.
        return new HashSet();
    }

    @Override
    public final List getAutoMigrations() {
        // Builds new MigrationOne and MigrationTwo objects on every call, always in that order.
        return Arrays.asList(new Migration[]{new MigrationOne(), new MigrationTwo()});
    }

    @Override
    public final MyDao getDao() {
        MyDao_Impl myDaoImpl;
        // Fast path without locking once the DAO exists. The second check inside the lock stops
        // two threads that both saw null from creating two instances.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new MyDao_Impl(this);
            }
            myDaoImpl = this.dao;
        }
        return myDaoImpl;
    }
}
