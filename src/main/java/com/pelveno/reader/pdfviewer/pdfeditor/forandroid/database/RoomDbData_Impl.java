/*
 * Describes a nine-table SQLite schema to Room and hands out the database's one data-access
 * object. Room drives it through the open delegate: createAllTables builds every table on a new
 * file, onValidateSchema checks each existing table against the expected shape when an existing or
 * migrated file is opened, and onOpen starts the invalidation tracker that watches the same nine
 * tables. The same table list appears in the create, drop, validate, tracker and clear steps, so a
 * table that is added or renamed must change in all five places. The DataDao is built lazily,
 * once, and then shared.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.dao.DataDao;
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.dao.DataDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDbData_Impl extends RoomDbData {
  // Holds the single DataDao once taskDao has built it. It is volatile so that a thread reading it
  // outside the lock in taskDao sees a fully constructed object rather than a half-published
  // reference.
  private volatile DataDao _dataDao;

  // Builds the delegate Room uses to create, check and migrate the file. The version and identity
  // hash passed to it must agree with the hash stored in room_master_table, or Room treats the
  // file as belonging to another schema.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Passes schema version 8 and two identity hashes. The first hash is the same string written
    // into room_master_table below, so the two literals must change together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(8, "376cf8d7fc18db71cc4c3a9f733a0d8f", "7632a2e92884d7f512f85fb4f39da550") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Each statement uses IF NOT EXISTS, so running it on a file that already has some of
        // these tables skips them instead of failing. A text path is the primary key here, so one
        // path can hold only one recent entry.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `RecentFilePathModel` (`myString` TEXT NOT NULL, `dateRecentSorting` INTEGER NOT NULL, PRIMARY KEY(`myString`))");
        // idd is a plain INTEGER PRIMARY KEY with no AUTOINCREMENT, unlike the later tables. The
        // nullable columns (_size, bucket_display_name, date) are the ones the validator below
        // marks with false.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ReceivedData` (`idd` INTEGER NOT NULL, `id` TEXT NOT NULL, `_data` TEXT NOT NULL, `_size` TEXT, `bucket_display_name` TEXT, `date` TEXT, `bucket_id` TEXT NOT NULL, `title` TEXT NOT NULL, `sizeForSorting` INTEGER NOT NULL, `dateForSorting` INTEGER NOT NULL, PRIMARY KEY(`idd`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FavIdModel` (`myString` TEXT NOT NULL, `dateFavouriteSorting` INTEGER NOT NULL, PRIMARY KEY(`myString`))");
        // Only thumbPath and dateSelected carry SQL defaults. For example, a row inserted without
        // thumbPath stores the text b, and one without dateSelected stores 0. Both defaults are
        // repeated in the validator, so changing one here means changing it there too.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FinalModel` (`idd` INTEGER NOT NULL, `id` TEXT, `_data` TEXT, `_size` TEXT, `bucket_display_name` TEXT, `date` TEXT, `bucket_id` TEXT, `isSelected` INTEGER NOT NULL, `isFav` INTEGER NOT NULL, `isRecent` INTEGER NOT NULL, `title` TEXT NOT NULL, `sizeForSorting` INTEGER NOT NULL, `dateForSorting` INTEGER NOT NULL, `dateRecentSorting` INTEGER NOT NULL, `dateFavouriteSorting` INTEGER NOT NULL, `thumbPath` TEXT NOT NULL DEFAULT 'b', `dateSelected` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`idd`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ThumbPathModel` (`pdfPath` TEXT NOT NULL, `thumbPath` TEXT NOT NULL, PRIMARY KEY(`pdfPath`))");
        // AUTOINCREMENT on mid means SQLite never reuses the id of a deleted row. fileType falls
        // back to the text None when an insert leaves it out.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PdfModel` (`mid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mFile_name` TEXT, `mFile_size` TEXT NOT NULL, `mFileDate` TEXT NOT NULL, `mParent_file` TEXT NOT NULL, `mAbsolute_path` TEXT, `isViewed` INTEGER NOT NULL, `isBookmarked` INTEGER NOT NULL, `isAppFile` INTEGER NOT NULL, `fileType` TEXT NOT NULL DEFAULT 'None')");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PagesModel` (`PageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PageName` TEXT, `PageNo` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `RecentSearches` (`rsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `fileSize` TEXT NOT NULL, `fileDate` TEXT NOT NULL, `parentFile` TEXT NOT NULL, `absolutePath` TEXT NOT NULL, `fileType` TEXT NOT NULL, `searchTime` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MultipleBookmarks` (`mbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `absolutePath` TEXT NOT NULL, `pageNumber` INTEGER NOT NULL, `pageName` TEXT NOT NULL, `bookmarkTime` INTEGER NOT NULL)");
        // Room keeps the schema identity in this bookkeeping table. It is absent from the drop,
        // tracker and clear lists, so those steps leave it in place.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed id 42 with INSERT OR REPLACE keeps exactly one identity row. Running the create
        // step again overwrites that row instead of adding a second.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '376cf8d7fc18db71cc4c3a9f733a0d8f')");
      }

      // Drops the same nine entity tables that createAllTables makes, so Room can rebuild them
      // from scratch. IF EXISTS lets this run on a partly built file without failing.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `RecentFilePathModel`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ReceivedData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FavIdModel`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FinalModel`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ThumbPathModel`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PdfModel`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PagesModel`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `RecentSearches`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MultipleBookmarks`");
      }

      // Nothing extra runs after the tables are first created. The schema work is all in
      // createAllTables.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Called on every open, after creation or migration, so change tracking is active before any
      // query runs.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up the tracker from createInvalidationTracker on this connection, so writes to the
        // nine tables can notify observers of those tables.
        internalInitInvalidationTracker(connection);
      }

      // Runs before any migration step is applied.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes any full-text-search content sync triggers so that migrations can alter tables
        // without them firing. The shadow-table map in createInvalidationTracker is empty, so this
        // schema declares no such tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // No cleanup is needed once migrations finish. Validation runs separately through
      // onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Rebuilds the expected description of each table and compares it with what TableInfo.read
      // finds in the file. The check stops at the first table that differs and returns a failure
      // naming that table with both descriptions. It reports success only when all nine match.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Column arguments are name, SQL type, NOT NULL flag, position in the primary key (0 when
        // the column is not part of the key), default value text and origin.
        final Map<String, TableInfo.Column> _columnsRecentFilePathModel = new HashMap<String, TableInfo.Column>(2);
        // true with 1 makes myString NOT NULL and the first, and only, primary key column.
        // dateRecentSorting just below uses 0, so it is NOT NULL but not part of the key.
        _columnsRecentFilePathModel.put("myString", new TableInfo.Column("myString", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentFilePathModel.put("dateRecentSorting", new TableInfo.Column("dateRecentSorting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the stored table must have none either. Adding an
        // index in SQL without adding it here would fail this check.
        final Set<TableInfo.ForeignKey> _foreignKeysRecentFilePathModel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRecentFilePathModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentFilePathModel = new TableInfo("RecentFilePathModel", _columnsRecentFilePathModel, _foreignKeysRecentFilePathModel, _indicesRecentFilePathModel);
        // Reads the table's real shape from the open connection so it can be compared with the
        // expected description built above.
        final TableInfo _existingRecentFilePathModel = TableInfo.read(connection, "RecentFilePathModel");
        // Any difference in columns, types, nullability, key positions, defaults, foreign keys or
        // indices makes the two descriptions unequal and stops validation here.
        if (!_infoRecentFilePathModel.equals(_existingRecentFilePathModel)) {
          // The message gives the table and its entity class, then the expected and the found
          // descriptions. This lets a mismatch be traced to the exact column that differs.
          return new RoomOpenDelegate.ValidationResult(false, "RecentFilePathModel(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models.RecentFilePathModel).\n"
                  + " Expected:\n" + _infoRecentFilePathModel + "\n"
                  + " Found:\n" + _existingRecentFilePathModel);
        }
        // ReceivedData is checked second. Only the first table that fails is reported, so a file
        // with several wrong tables shows this one only after RecentFilePathModel matches.
        final Map<String, TableInfo.Column> _columnsReceivedData = new HashMap<String, TableInfo.Column>(10);
        _columnsReceivedData.put("idd", new TableInfo.Column("idd", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceivedData.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceivedData.put("_data", new TableInfo.Column("_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here matches the nullable _size column in the CREATE statement, and the same holds
        // for the next two columns.
        _columnsReceivedData.put("_size", new TableInfo.Column("_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceivedData.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceivedData.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceivedData.put("bucket_id", new TableInfo.Column("bucket_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceivedData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceivedData.put("sizeForSorting", new TableInfo.Column("sizeForSorting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceivedData.put("dateForSorting", new TableInfo.Column("dateForSorting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysReceivedData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesReceivedData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReceivedData = new TableInfo("ReceivedData", _columnsReceivedData, _foreignKeysReceivedData, _indicesReceivedData);
        final TableInfo _existingReceivedData = TableInfo.read(connection, "ReceivedData");
        if (!_infoReceivedData.equals(_existingReceivedData)) {
          return new RoomOpenDelegate.ValidationResult(false, "ReceivedData(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models.ReceivedData).\n"
                  + " Expected:\n" + _infoReceivedData + "\n"
                  + " Found:\n" + _existingReceivedData);
        }
        final Map<String, TableInfo.Column> _columnsFavIdModel = new HashMap<String, TableInfo.Column>(2);
        _columnsFavIdModel.put("myString", new TableInfo.Column("myString", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavIdModel.put("dateFavouriteSorting", new TableInfo.Column("dateFavouriteSorting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFavIdModel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFavIdModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavIdModel = new TableInfo("FavIdModel", _columnsFavIdModel, _foreignKeysFavIdModel, _indicesFavIdModel);
        final TableInfo _existingFavIdModel = TableInfo.read(connection, "FavIdModel");
        if (!_infoFavIdModel.equals(_existingFavIdModel)) {
          return new RoomOpenDelegate.ValidationResult(false, "FavIdModel(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models.FavIdModel).\n"
                  + " Expected:\n" + _infoFavIdModel + "\n"
                  + " Found:\n" + _existingFavIdModel);
        }
        // FinalModel has 17 columns, the widest table in this schema. Every column in the CREATE
        // statement must appear here with the same flags.
        final Map<String, TableInfo.Column> _columnsFinalModel = new HashMap<String, TableInfo.Column>(17);
        _columnsFinalModel.put("idd", new TableInfo.Column("idd", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("_data", new TableInfo.Column("_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("_size", new TableInfo.Column("_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("bucket_display_name", new TableInfo.Column("bucket_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("bucket_id", new TableInfo.Column("bucket_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("isRecent", new TableInfo.Column("isRecent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("sizeForSorting", new TableInfo.Column("sizeForSorting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("dateForSorting", new TableInfo.Column("dateForSorting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("dateRecentSorting", new TableInfo.Column("dateRecentSorting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFinalModel.put("dateFavouriteSorting", new TableInfo.Column("dateFavouriteSorting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is compared as SQLite reports it, quotes included, so the text is 'b' with
        // its quotes and not a bare b.
        _columnsFinalModel.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", true, 0, "'b'", TableInfo.CREATED_FROM_ENTITY));
        // A numeric default is compared without quotes. This matches DEFAULT 0 in the CREATE
        // statement.
        _columnsFinalModel.put("dateSelected", new TableInfo.Column("dateSelected", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFinalModel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFinalModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFinalModel = new TableInfo("FinalModel", _columnsFinalModel, _foreignKeysFinalModel, _indicesFinalModel);
        final TableInfo _existingFinalModel = TableInfo.read(connection, "FinalModel");
        if (!_infoFinalModel.equals(_existingFinalModel)) {
          return new RoomOpenDelegate.ValidationResult(false, "FinalModel(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models.FinalModel).\n"
                  + " Expected:\n" + _infoFinalModel + "\n"
                  + " Found:\n" + _existingFinalModel);
        }
        // pdfPath is the only key column, so the table holds at most one thumbnail path for each
        // PDF path.
        final Map<String, TableInfo.Column> _columnsThumbPathModel = new HashMap<String, TableInfo.Column>(2);
        _columnsThumbPathModel.put("pdfPath", new TableInfo.Column("pdfPath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThumbPathModel.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysThumbPathModel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesThumbPathModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThumbPathModel = new TableInfo("ThumbPathModel", _columnsThumbPathModel, _foreignKeysThumbPathModel, _indicesThumbPathModel);
        final TableInfo _existingThumbPathModel = TableInfo.read(connection, "ThumbPathModel");
        if (!_infoThumbPathModel.equals(_existingThumbPathModel)) {
          return new RoomOpenDelegate.ValidationResult(false, "ThumbPathModel(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models.ThumbPathModel).\n"
                  + " Expected:\n" + _infoThumbPathModel + "\n"
                  + " Found:\n" + _existingThumbPathModel);
        }
        // mid is marked as primary key position 1. AUTOINCREMENT is not part of this comparison,
        // so only the key position, type and nullability are checked for it.
        final Map<String, TableInfo.Column> _columnsPdfModel = new HashMap<String, TableInfo.Column>(10);
        _columnsPdfModel.put("mid", new TableInfo.Column("mid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("mFile_name", new TableInfo.Column("mFile_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("mFile_size", new TableInfo.Column("mFile_size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("mFileDate", new TableInfo.Column("mFileDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("mParent_file", new TableInfo.Column("mParent_file", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("mAbsolute_path", new TableInfo.Column("mAbsolute_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("isViewed", new TableInfo.Column("isViewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdfModel.put("isAppFile", new TableInfo.Column("isAppFile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default 'None' is given with its quotes to match the DEFAULT 'None' clause in the
        // CREATE statement.
        _columnsPdfModel.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, "'None'", TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPdfModel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPdfModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdfModel = new TableInfo("PdfModel", _columnsPdfModel, _foreignKeysPdfModel, _indicesPdfModel);
        final TableInfo _existingPdfModel = TableInfo.read(connection, "PdfModel");
        if (!_infoPdfModel.equals(_existingPdfModel)) {
          return new RoomOpenDelegate.ValidationResult(false, "PdfModel(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel).\n"
                  + " Expected:\n" + _infoPdfModel + "\n"
                  + " Found:\n" + _existingPdfModel);
        }
        // PagesModel has three columns. Only PageName may be null.
        final Map<String, TableInfo.Column> _columnsPagesModel = new HashMap<String, TableInfo.Column>(3);
        _columnsPagesModel.put("PageId", new TableInfo.Column("PageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagesModel.put("PageName", new TableInfo.Column("PageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagesModel.put("PageNo", new TableInfo.Column("PageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPagesModel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPagesModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPagesModel = new TableInfo("PagesModel", _columnsPagesModel, _foreignKeysPagesModel, _indicesPagesModel);
        final TableInfo _existingPagesModel = TableInfo.read(connection, "PagesModel");
        if (!_infoPagesModel.equals(_existingPagesModel)) {
          return new RoomOpenDelegate.ValidationResult(false, "PagesModel(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PagesModel).\n"
                  + " Expected:\n" + _infoPagesModel + "\n"
                  + " Found:\n" + _existingPagesModel);
        }
        // Every RecentSearches column except the key is NOT NULL, so an insert must supply all
        // seven value columns.
        final Map<String, TableInfo.Column> _columnsRecentSearches = new HashMap<String, TableInfo.Column>(8);
        _columnsRecentSearches.put("rsId", new TableInfo.Column("rsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("fileSize", new TableInfo.Column("fileSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("fileDate", new TableInfo.Column("fileDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("parentFile", new TableInfo.Column("parentFile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("absolutePath", new TableInfo.Column("absolutePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("searchTime", new TableInfo.Column("searchTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRecentSearches = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRecentSearches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearches = new TableInfo("RecentSearches", _columnsRecentSearches, _foreignKeysRecentSearches, _indicesRecentSearches);
        final TableInfo _existingRecentSearches = TableInfo.read(connection, "RecentSearches");
        if (!_infoRecentSearches.equals(_existingRecentSearches)) {
          return new RoomOpenDelegate.ValidationResult(false, "RecentSearches(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.RecentSearchesEntity).\n"
                  + " Expected:\n" + _infoRecentSearches + "\n"
                  + " Found:\n" + _existingRecentSearches);
        }
        // MultipleBookmarks is the last table checked. Its mbId key is auto-incremented in the
        // CREATE statement.
        final Map<String, TableInfo.Column> _columnsMultipleBookmarks = new HashMap<String, TableInfo.Column>(5);
        _columnsMultipleBookmarks.put("mbId", new TableInfo.Column("mbId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleBookmarks.put("absolutePath", new TableInfo.Column("absolutePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleBookmarks.put("pageNumber", new TableInfo.Column("pageNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleBookmarks.put("pageName", new TableInfo.Column("pageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleBookmarks.put("bookmarkTime", new TableInfo.Column("bookmarkTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMultipleBookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMultipleBookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMultipleBookmarks = new TableInfo("MultipleBookmarks", _columnsMultipleBookmarks, _foreignKeysMultipleBookmarks, _indicesMultipleBookmarks);
        final TableInfo _existingMultipleBookmarks = TableInfo.read(connection, "MultipleBookmarks");
        if (!_infoMultipleBookmarks.equals(_existingMultipleBookmarks)) {
          return new RoomOpenDelegate.ValidationResult(false, "MultipleBookmarks(com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.MultipleBookmarksEntity).\n"
                  + " Expected:\n" + _infoMultipleBookmarks + "\n"
                  + " Found:\n" + _existingMultipleBookmarks);
        }
        // Reached only when all nine tables matched their expected descriptions.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // Builds the tracker that onOpen starts. Its table list decides which writes can wake observers.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no full-text-search shadow tables and no
    // views. A view added later would need its base tables listed in the second map.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same nine tables that createAllTables makes. A table missing here would still be
    // written to, but its observers would never be notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentFilePathModel","ReceivedData","FavIdModel","FinalModel","ThumbPathModel","PdfModel","PagesModel","RecentSearches","MultipleBookmarks");
  }

  // Deletes all rows from the nine tables while keeping the tables and the room_master_table
  // identity row.
  @Override
  public void clearAllTables() {
    // false tells Room there are no foreign keys to handle while clearing, which matches the empty
    // foreign-key sets in the validator. The table list must match the one in createAllTables.
    super.performClear(false, "RecentFilePathModel","ReceivedData","FavIdModel","FinalModel","ThumbPathModel","PdfModel","PagesModel","RecentSearches","MultipleBookmarks");
  }

  // Maps each DAO to the type converter classes it needs, so Room can check at build time that
  // those converters were supplied.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DataDao is the only DAO, so this is the only entry. Its converter list comes from its
    // implementation class.
    _typeConvertersMap.put(DataDao.class, DataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because neither auto migration needs a spec class. As a result, the spec
  // map passed to getAutoMigrations is never read.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Supplies the schema steps Room can apply on its own. Steps between other versions up to 8 are
  // not in this list.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // The 3-to-4 step is added before 4-to-5. Room picks steps by their start and end versions, so
    // a file at version 3 can reach 5 by chaining the two.
    _autoMigrations.add(new RoomDbData_AutoMigration_3_4_Impl());
    _autoMigrations.add(new RoomDbData_AutoMigration_4_5_Impl());
    return _autoMigrations;
  }

  // Returns the one shared DataDao and builds it on first use.
  @Override
  public DataDao taskDao() {
    // Fast path: once the field is set, callers skip the lock.
    if (_dataDao != null) {
      return _dataDao;
    } else {
      // Locks on the database object so that two threads arriving together cannot both build a
      // DAO.
      synchronized(this) {
        // Checked again inside the lock because another thread may have set the field between the
        // first check and acquiring the lock.
        if(_dataDao == null) {
          _dataDao = new DataDao_Impl(this);
        }
        return _dataDao;
      }
    }
  }
}
