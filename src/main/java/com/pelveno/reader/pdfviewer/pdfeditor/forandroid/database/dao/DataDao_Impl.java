/*
 * Maps file records, saved page entries, recent searches and per-page bookmarks between four
 * SQLite tables and their model objects, as the Room implementation of DataDao over one
 * RoomDatabase. Inserts and the mid-keyed delete go through adapters built once in the
 * constructor; every other write binds its own UPDATE or DELETE, and each write runs on a writable
 * connection inside a transaction. One-shot reads run on a read-only connection without a
 * transaction and map each row by looking columns up by name, turning SQL NULL into Java null for
 * text. LiveData and Flow reads re-run their query whenever a watched table changes, so a write
 * here to PdfModel, RecentSearches or MultipleBookmarks reaches open observers without further
 * calls. The rename path runs the interface's default logic inside one suspending transaction.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.MultipleBookmarksEntity;
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PagesModel;
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel;
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.RecentSearchesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Triple;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds no state of its own beyond the database handle and five reusable adapters, so one instance
 * can serve every caller that shares the same RoomDatabase. Each public method opens its own
 * connection through Room, prepares one statement, binds arguments by position starting at 1 and
 * closes the statement in a finally block, so no statement outlives the call that made it.
 */
public final class DataDao_Impl implements DataDao {
  /**
   * The database every method runs against; it supplies the connection pool, the transaction
   * helpers and the invalidation tracker that drives the LiveData and Flow results.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapters are created once and reused: each pairs a fixed INSERT statement with a bind
   * method that copies one entity's fields into that statement's placeholders, and the adapter
   * handles single items or whole lists.
   */
  private final EntityInsertAdapter<PdfModel> __insertAdapterOfPdfModel;

  private final EntityInsertAdapter<PagesModel> __insertAdapterOfPagesModel;

  private final EntityInsertAdapter<RecentSearchesEntity> __insertAdapterOfRecentSearchesEntity;

  private final EntityInsertAdapter<MultipleBookmarksEntity> __insertAdapterOfMultipleBookmarksEntity;

  /**
   * Delete adapter for PdfModel; it keys only on mid, so deleteFile removes exactly the row whose
   * primary key equals the entity's mid and ignores every other field of the object passed in.
   */
  private final EntityDeleteOrUpdateAdapter<PdfModel> __deleteAdapterOfPdfModel;

  /**
   * Builds all five adapters up front; none touches the database until a DAO method hands it a
   * connection, so construction itself does no I/O and cannot fail on a missing table.
   */
  public DataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Adapter behind insertFile and insertAllFile; the column list in createQuery and the
    // positions used in bind must stay in the same order, or values land in the wrong columns
    // without any error.
    this.__insertAdapterOfPdfModel = new EntityInsertAdapter<PdfModel>() {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR IGNORE skips a row that would break a key or unique constraint instead of
        // failing the whole call. nullif(?, 0) turns an id of 0 into NULL, which makes SQLite
        // choose the next rowid: a new PdfModel with mid 0 gets a fresh key, while one carrying
        // mid 7 is stored as 7, or skipped if 7 already exists.
        return "INSERT OR IGNORE INTO `PdfModel` (`mid`,`mFile_name`,`mFile_size`,`mFileDate`,`mParent_file`,`mAbsolute_path`,`isViewed`,`isBookmarked`,`isAppFile`,`fileType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final PdfModel entity) {
        // mid is bound even when it is 0 because the SQL maps 0 to NULL itself; the object's own
        // field is not updated with the key SQLite picks.
        statement.bindLong(1, entity.getMid());
        // Text fields may be null; each is checked and bound with bindNull so the column stores
        // SQL NULL rather than failing, and reads later turn that NULL back into Java null.
        if (entity.getMFile_name() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getMFile_name());
        }
        if (entity.getMFile_size() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getMFile_size());
        }
        if (entity.getMFileDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getMFileDate());
        }
        if (entity.getMParent_file() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getMParent_file());
        }
        if (entity.getMAbsolute_path() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getMAbsolute_path());
        }
        // The three flag columns are written as plain longs, so whatever number the caller stored
        // is kept as is; the queries below test them with !=0, > 0 or =1, and treat them
        // differently accordingly.
        statement.bindLong(7, entity.getIsViewed());
        statement.bindLong(8, entity.getIsBookmarked());
        statement.bindLong(9, entity.getIsAppFile());
        if (entity.getFileType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getFileType());
        }
      }
    };
    // Adapter behind insertPdfPage: PageId 0 becomes a new key through nullif, PageName may be
    // null, and PageNo is stored as a number.
    this.__insertAdapterOfPagesModel = new EntityInsertAdapter<PagesModel>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Also INSERT OR IGNORE, so inserting a page entry whose key already exists leaves the
        // stored row untouched; updatePageNo is the way to change a saved page number.
        return "INSERT OR IGNORE INTO `PagesModel` (`PageId`,`PageName`,`PageNo`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PagesModel entity) {
        statement.bindLong(1, entity.getPageId());
        if (entity.getPageName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPageName());
        }
        statement.bindLong(3, entity.getPageNo());
      }
    };
    // Adapter behind insertRecentSearch, binding eight columns in the order listed in createQuery.
    this.__insertAdapterOfRecentSearchesEntity = new EntityInsertAdapter<RecentSearchesEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE deletes any row that the new one collides with on a key or unique
        // constraint and then inserts the new row, so a search saved again with an existing
        // non-zero rsId overwrites the old entry, while rsId 0 always adds a new row.
        return "INSERT OR REPLACE INTO `RecentSearches` (`rsId`,`fileName`,`fileSize`,`fileDate`,`parentFile`,`absolutePath`,`fileType`,`searchTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RecentSearchesEntity entity) {
        // rsId goes through the same nullif mapping as the other keys; passing the id of a stored
        // search is what turns this insert into a replacement.
        statement.bindLong(1, entity.getRsId());
        if (entity.getFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFileName());
        }
        if (entity.getFileSize() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFileSize());
        }
        if (entity.getFileDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFileDate());
        }
        if (entity.getParentFile() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getParentFile());
        }
        if (entity.getAbsolutePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getAbsolutePath());
        }
        if (entity.getFileType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getFileType());
        }
        // searchTime is written and read back as a long, the whole millisecond clock.
        statement.bindLong(8, entity.getSearchTime());
      }
    };
    // Adapter behind insertPageBookmark; like recent searches it replaces on conflict, so
    // re-saving a bookmark with its existing mbId rewrites path, page number, page name and time
    // in place.
    this.__insertAdapterOfMultipleBookmarksEntity = new EntityInsertAdapter<MultipleBookmarksEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `MultipleBookmarks` (`mbId`,`absolutePath`,`pageNumber`,`pageName`,`bookmarkTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MultipleBookmarksEntity entity) {
        // mbId 0 becomes a new key through nullif; getMultipleBookmarksByPath returns stored ids
        // that can be passed back here to replace a row.
        statement.bindLong(1, entity.getMbId());
        if (entity.getAbsolutePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAbsolutePath());
        }
        // The page number is bound as a long from the entity's value; together with absolutePath
        // it is what checkMultipleBookmarksPageExists counts on.
        statement.bindLong(3, entity.getPageNumber());
        if (entity.getPageName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPageName());
        }
        // bookmarkTime is written as a long and read back through an int cast.
        statement.bindLong(5, entity.getBookmarkTime());
      }
    };
    // Delete adapter used by deleteFile; it matches on the primary key alone.
    this.__deleteAdapterOfPdfModel = new EntityDeleteOrUpdateAdapter<PdfModel>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Matching on mid means an entity whose mid was never filled in (still 0) deletes nothing,
        // since no row's key equals 0 after nullif assigned real ids.
        return "DELETE FROM `PdfModel` WHERE `mid` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final PdfModel entity) {
        statement.bindLong(1, entity.getMid());
      }
    };
  }

  /**
   * Inserts one file record and returns the rowid SQLite reports for it; getFileId can turn that
   * rowid into the mid stored for the row.
   */
  @Override
  public long insertFile(final PdfModel pdfModel) {
    // The arguments ask for a writable connection (read-only false) inside a transaction (true),
    // so the insert commits as one step and the invalidation tracker notifies PdfModel observers
    // after it commits.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfPdfModel.insertAndReturnId(_connection, pdfModel);
    });
  }

  /**
   * Inserts every record in the list within one transaction and returns one id per input, in input
   * order; rows skipped by OR IGNORE still take a place in the list.
   */
  @Override
  public List<Long> insertAllFile(final ArrayList<PdfModel> pdfModel) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Because the whole list shares one transaction, an exception part way through rolls back
      // the rows already inserted in this call.
      return __insertAdapterOfPdfModel.insertAndReturnIdsList(_connection, pdfModel);
    });
  }

  /**
   * Stores one page entry and returns nothing, so callers learn of a skipped duplicate only
   * through isPdfExistInPagesModel or getPage.
   */
  @Override
  public void insertPdfPage(final PagesModel pagesModel) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPagesModel.insert(_connection, pagesModel);
      return null;
    });
  }

  /**
   * Saves one recent search and returns its rowid; with OR REPLACE an existing row may be removed
   * and the new one inserted in the same transaction.
   */
  @Override
  public long insertRecentSearch(final RecentSearchesEntity recentSearchesEntity) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfRecentSearchesEntity.insertAndReturnId(_connection, recentSearchesEntity);
    });
  }

  /**
   * Saves one page bookmark and returns its rowid; MultipleBookmarks observers such as
   * getMultipleCount re-run once the transaction commits.
   */
  @Override
  public long insertPageBookmark(final MultipleBookmarksEntity multipleBookmarksEntity) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfMultipleBookmarksEntity.insertAndReturnId(_connection, multipleBookmarksEntity);
    });
  }

  /**
   * Removes the PdfModel row whose mid matches; it returns no count, so a missing row is not
   * reported.
   */
  @Override
  public void deleteFile(final PdfModel pdfModel) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfPdfModel.handle(_connection, pdfModel);
      return null;
    });
  }

  /**
   * Runs the interface's default renameTransaction body, which yields three integers, as one
   * suspending Room transaction: every write it makes commits together, and if it throws, all of
   * them roll back.
   */
  @Override
  public Object renameTransaction(final PdfModel pdfModel,
      final Continuation<? super Triple<Integer, Integer, Integer>> $completion) {
    // Calling DataDao.super reaches the default method on the interface; the calls it makes land
    // back on this class's methods, and they join the transaction that
    // performInTransactionSuspending has opened.
    return DBUtil.performInTransactionSuspending(__db, (_continuation) -> DataDao.super.renameTransaction(pdfModel, _continuation), $completion);
  }

  /**
   * Returns every PdfModel row as a LiveData list; Room runs the query when the LiveData becomes
   * active and again after each committed change to PdfModel.
   */
  @Override
  public LiveData<List<PdfModel>> getLiveData() {
    final String _sql = "select * from PdfModel";
    // The table name array is what the invalidation tracker watches; the false flag runs the query
    // outside a transaction, so each re-query reads the latest committed state.
    return __db.getInvalidationTracker().createLiveData(new String[] {"PdfModel"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are found by name once per run, so the order in which select * returns
        // columns does not matter; a column missing from the table makes getColumnIndexOrThrow
        // throw before any row is read.
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final List<PdfModel> _result = new ArrayList<PdfModel>();
        // step advances one row at a time and returns false after the last, so an empty table
        // yields an empty list, never null.
        while (_stmt.step()) {
          final PdfModel _item = new PdfModel();
          final int _tmpMid;
          // mid is read as a long and narrowed to int for the model's setter; ids produced by the
          // insert adapters start small and grow by one.
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _item.setMid(_tmpMid);
          final String _tmpMFile_name;
          // Each text column is tested with isNull first because reading NULL as text is not how
          // the model wants the absence shown; the setter receives Java null instead.
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _item.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _item.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _item.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _item.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _item.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          // The flag columns are read back as longs with no null check, so they keep the numbers
          // written by the insert adapter or the status updates below.
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _item.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _item.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _item.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _item.setFileType(_tmpFileType);
          _result.add(_item);
        }
        // The list is built fresh on every run, so each LiveData emission is a new list object
        // rather than a changed copy of the last one.
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or getter
        // throws, before the connection goes back to Room's pool.
        _stmt.close();
      }
    });
  }

  /**
   * Emits all rows whose isAppFile flag is non-zero as a Flow; collecting it runs the query, and
   * Room runs it again after each committed change to PdfModel.
   */
  @Override
  public Flow<List<PdfModel>> getAllAppFilesWithFlow() {
    // !=0 matches any non-zero value, so a flag stored as 1 or as 2 both count; only 0 leaves a
    // row out.
    final String _sql = "select * from PdfModel WHERE isAppFile!=0";
    // createFlow takes the database, a no-transaction flag and the watched tables; the lambda runs
    // on each invalidation while a collector is active.
    return FlowUtil.createFlow(__db, false, new String[] {"PdfModel"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final List<PdfModel> _result = new ArrayList<PdfModel>();
        while (_stmt.step()) {
          final PdfModel _item = new PdfModel();
          final int _tmpMid;
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _item.setMid(_tmpMid);
          final String _tmpMFile_name;
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _item.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _item.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _item.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _item.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _item.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _item.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _item.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _item.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _item.setFileType(_tmpFileType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Looks up PdfModel rows whose path contains the given text anywhere and returns them once,
   * without observing later changes.
   */
  @Override
  public List<PdfModel> getSampleFiles(final String dir) {
    // The argument is wrapped as '%' || ? || '%', so "Download" matches
    // "/storage/emulated/0/Download/a.pdf". SQLite's LIKE ignores ASCII case, and a % or _ inside
    // the argument acts as a wildcard. A null argument makes the whole pattern NULL, so no row
    // matches.
    final String _sql = "SELECT * FROM PdfModel WHERE mAbsolute_path LIKE '%' || ? || '%'";
    // Read-only connection (true) with no transaction (false): a plain snapshot read that does not
    // take the write lock.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument is bound as SQL NULL rather than the text "null", which, as described
        // for the pattern above, makes the filter match nothing.
        if (dir == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, dir);
        }
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final List<PdfModel> _result = new ArrayList<PdfModel>();
        while (_stmt.step()) {
          final PdfModel _item = new PdfModel();
          final int _tmpMid;
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _item.setMid(_tmpMid);
          final String _tmpMFile_name;
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _item.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _item.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _item.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _item.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _item.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _item.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _item.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _item.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _item.setFileType(_tmpFileType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns a one-time snapshot of every PdfModel row, mapped the same way as getLiveData but
   * blocking the calling thread until the read is done.
   */
  @Override
  public List<PdfModel> getAllDbFiles() {
    final String _sql = "select * from PdfModel";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final List<PdfModel> _result = new ArrayList<PdfModel>();
        while (_stmt.step()) {
          final PdfModel _item = new PdfModel();
          final int _tmpMid;
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _item.setMid(_tmpMid);
          final String _tmpMFile_name;
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _item.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _item.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _item.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _item.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _item.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _item.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _item.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _item.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _item.setFileType(_tmpFileType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * LiveData of rows whose isViewed is non-zero, with no ORDER BY, so row order is whatever SQLite
   * returns; getRecentFilesWithFlow is the sorted variant.
   */
  @Override
  public LiveData<List<PdfModel>> getAllRecentFiles() {
    // A row leaves this list once removeRecent or updateFileRecentStatus writes 0 to isViewed, and
    // the LiveData updates after that write commits.
    final String _sql = "select * from PdfModel WHERE isViewed!=0";
    return __db.getInvalidationTracker().createLiveData(new String[] {"PdfModel"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final List<PdfModel> _result = new ArrayList<PdfModel>();
        while (_stmt.step()) {
          final PdfModel _item = new PdfModel();
          final int _tmpMid;
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _item.setMid(_tmpMid);
          final String _tmpMFile_name;
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _item.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _item.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _item.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _item.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _item.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _item.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _item.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _item.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _item.setFileType(_tmpFileType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Flow of non-zero isViewed rows, largest value first; observers get a new list after each
   * committed change to PdfModel.
   */
  @Override
  public Flow<List<PdfModel>> getRecentFilesWithFlow() {
    // Sorting on the flag itself means the stored number sets the order: rows with isViewed 30, 10
    // and 0 come back as 30 then 10, and the 0 row is dropped by the filter.
    final String _sql = "select * from PdfModel WHERE isViewed!=0 order by isViewed desc";
    return FlowUtil.createFlow(__db, false, new String[] {"PdfModel"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final List<PdfModel> _result = new ArrayList<PdfModel>();
        while (_stmt.step()) {
          final PdfModel _item = new PdfModel();
          final int _tmpMid;
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _item.setMid(_tmpMid);
          final String _tmpMFile_name;
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _item.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _item.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _item.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _item.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _item.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _item.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _item.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _item.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _item.setFileType(_tmpFileType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Like getRecentFilesWithFlow but limited to rows flagged isAppFile or whose path contains the
   * given text, ordered by isViewed descending.
   */
  @Override
  public Flow<List<PdfModel>> getRecentFilesNoPermission(final String internal) {
    // The parentheses keep the OR inside the isViewed test: a row needs isViewed non-zero and then
    // either flag or path. With internal null the LIKE yields NULL, so only isAppFile rows remain.
    final String _sql = "select * from PdfModel WHERE isViewed!=0 AND (isAppFile!=0 OR mAbsolute_path LIKE '%' || ? || '%') "
            + " order by isViewed desc";
    return FlowUtil.createFlow(__db, false, new String[] {"PdfModel"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The single placeholder lies inside the LIKE pattern, so this is the only argument bound;
        // the filters on isViewed and isAppFile use constants.
        if (internal == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, internal);
        }
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final List<PdfModel> _result = new ArrayList<PdfModel>();
        while (_stmt.step()) {
          final PdfModel _item = new PdfModel();
          final int _tmpMid;
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _item.setMid(_tmpMid);
          final String _tmpMFile_name;
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _item.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _item.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _item.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _item.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _item.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _item.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _item.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _item.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _item.setFileType(_tmpFileType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Flow of rows whose isBookmarked is positive, largest value first, re-run after every committed
   * PdfModel change.
   */
  @Override
  public Flow<List<PdfModel>> getBookmarkedFilesWithFlow() {
    // > 0 excludes negative values as well as 0, and sorting on isBookmarked puts a row holding 5
    // ahead of one holding 2.
    final String _sql = "select * from PdfModel WHERE isBookmarked > 0 order by isBookmarked desc";
    return FlowUtil.createFlow(__db, false, new String[] {"PdfModel"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final List<PdfModel> _result = new ArrayList<PdfModel>();
        while (_stmt.step()) {
          final PdfModel _item = new PdfModel();
          final int _tmpMid;
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _item.setMid(_tmpMid);
          final String _tmpMFile_name;
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _item.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _item.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _item.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _item.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _item.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _item.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _item.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _item.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _item.setFileType(_tmpFileType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Bookmarked rows limited to app files or to paths containing the argument; unlike
   * getBookmarkedFilesWithFlow, the result is ordered by isViewed, so bookmarked rows with larger
   * isViewed values come first.
   */
  @Override
  public Flow<List<PdfModel>> getBookmarkedFilesNoPermission(final String internal) {
    // With internal null the LIKE part is NULL and only rows whose isAppFile is non-zero can pass
    // the OR; rows need isBookmarked positive in every case.
    final String _sql = "select * from PdfModel WHERE isBookmarked > 0 AND (isAppFile!=0 OR mAbsolute_path LIKE '%' || ? || '%') "
            + " order by isViewed desc";
    return FlowUtil.createFlow(__db, false, new String[] {"PdfModel"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (internal == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, internal);
        }
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final List<PdfModel> _result = new ArrayList<PdfModel>();
        while (_stmt.step()) {
          final PdfModel _item = new PdfModel();
          final int _tmpMid;
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _item.setMid(_tmpMid);
          final String _tmpMFile_name;
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _item.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _item.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _item.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _item.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _item.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _item.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _item.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _item.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _item.setFileType(_tmpFileType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * LiveData of rows whose isBookmarked equals exactly 1; unlike the Flow variants that test > 0,
   * a row holding 2 or more is left out here.
   */
  @Override
  public LiveData<List<PdfModel>> getAllBookmarkedFiles() {
    // No ORDER BY, so callers that need a stable order must sort the list themselves.
    final String _sql = "select * from PdfModel WHERE isBookmarked=1";
    return __db.getInvalidationTracker().createLiveData(new String[] {"PdfModel"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final List<PdfModel> _result = new ArrayList<PdfModel>();
        while (_stmt.step()) {
          final PdfModel _item = new PdfModel();
          final int _tmpMid;
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _item.setMid(_tmpMid);
          final String _tmpMFile_name;
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _item.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _item.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _item.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _item.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _item.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _item.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _item.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _item.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _item.setFileType(_tmpFileType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * LiveData of viewed rows of one file type; the type is compared with = , so the match is exact
   * and case-sensitive for the default binary collation.
   */
  @Override
  public LiveData<List<PdfModel>> getAllRecentFilesByType(final String fileType) {
    // fileType = NULL is never true in SQL, so passing null yields an empty list even when rows
    // store NULL in fileType.
    final String _sql = "select * from PdfModel WHERE isViewed!=0 AND fileType=?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"PdfModel"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (fileType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fileType);
        }
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final List<PdfModel> _result = new ArrayList<PdfModel>();
        while (_stmt.step()) {
          final PdfModel _item = new PdfModel();
          final int _tmpMid;
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _item.setMid(_tmpMid);
          final String _tmpMFile_name;
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _item.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _item.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _item.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _item.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _item.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _item.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _item.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _item.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _item.setFileType(_tmpFileType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * LiveData of rows whose isBookmarked is exactly 1 and whose fileType equals the argument; a
   * null type gives an empty list for the same reason as above.
   */
  @Override
  public LiveData<List<PdfModel>> getAllBookmarkedFilesByType(final String fileType) {
    final String _sql = "select * from PdfModel WHERE isBookmarked=1 AND fileType=?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"PdfModel"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (fileType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fileType);
        }
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final List<PdfModel> _result = new ArrayList<PdfModel>();
        while (_stmt.step()) {
          final PdfModel _item = new PdfModel();
          final int _tmpMid;
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _item.setMid(_tmpMid);
          final String _tmpMFile_name;
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _item.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _item.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _item.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _item.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _item.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _item.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _item.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _item.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _item.setFileType(_tmpFileType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Loads one PdfModel by primary key, or null when no row has that mid; only the first row is
   * read, which is all a key lookup can return.
   */
  @Override
  public PdfModel getFileByMid(final int mid) {
    final String _sql = "select * from PdfModel  WHERE mid = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, mid);
        final int _columnIndexOfMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mid");
        final int _columnIndexOfMFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_name");
        final int _columnIndexOfMFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFile_size");
        final int _columnIndexOfMFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFileDate");
        final int _columnIndexOfMParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mParent_file");
        final int _columnIndexOfMAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAbsolute_path");
        final int _columnIndexOfIsViewed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isViewed");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBookmarked");
        final int _columnIndexOfIsAppFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAppFile");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final PdfModel _result;
        // A single step replaces the loop: true means the row exists and is mapped into a new
        // object.
        if (_stmt.step()) {
          _result = new PdfModel();
          final int _tmpMid;
          _tmpMid = (int) (_stmt.getLong(_columnIndexOfMid));
          _result.setMid(_tmpMid);
          final String _tmpMFile_name;
          if (_stmt.isNull(_columnIndexOfMFileName)) {
            _tmpMFile_name = null;
          } else {
            _tmpMFile_name = _stmt.getText(_columnIndexOfMFileName);
          }
          _result.setMFile_name(_tmpMFile_name);
          final String _tmpMFile_size;
          if (_stmt.isNull(_columnIndexOfMFileSize)) {
            _tmpMFile_size = null;
          } else {
            _tmpMFile_size = _stmt.getText(_columnIndexOfMFileSize);
          }
          _result.setMFile_size(_tmpMFile_size);
          final String _tmpMFileDate;
          if (_stmt.isNull(_columnIndexOfMFileDate)) {
            _tmpMFileDate = null;
          } else {
            _tmpMFileDate = _stmt.getText(_columnIndexOfMFileDate);
          }
          _result.setMFileDate(_tmpMFileDate);
          final String _tmpMParent_file;
          if (_stmt.isNull(_columnIndexOfMParentFile)) {
            _tmpMParent_file = null;
          } else {
            _tmpMParent_file = _stmt.getText(_columnIndexOfMParentFile);
          }
          _result.setMParent_file(_tmpMParent_file);
          final String _tmpMAbsolute_path;
          if (_stmt.isNull(_columnIndexOfMAbsolutePath)) {
            _tmpMAbsolute_path = null;
          } else {
            _tmpMAbsolute_path = _stmt.getText(_columnIndexOfMAbsolutePath);
          }
          _result.setMAbsolute_path(_tmpMAbsolute_path);
          final long _tmpIsViewed;
          _tmpIsViewed = _stmt.getLong(_columnIndexOfIsViewed);
          _result.setIsViewed(_tmpIsViewed);
          final long _tmpIsBookmarked;
          _tmpIsBookmarked = _stmt.getLong(_columnIndexOfIsBookmarked);
          _result.setIsBookmarked(_tmpIsBookmarked);
          final long _tmpIsAppFile;
          _tmpIsAppFile = _stmt.getLong(_columnIndexOfIsAppFile);
          _result.setIsAppFile(_tmpIsAppFile);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          _result.setFileType(_tmpFileType);
        } else {
          // No matching row gives null, so callers must check before using the result.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Converts the rowid returned by insertFile into the stored mid; for a key column that SQLite
   * uses as its rowid the two are the same value.
   */
  @Override
  public int getFileId(final long rowId) {
    // rowid is SQLite's built-in row key and needs no declared column; only mid is selected, so
    // the result is read from column 0.
    final String _sql = "SELECT mid FROM PdfModel WHERE rowid = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, rowId);
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          // 0 signals that no row has that rowid; since the insert adapters map 0 to a fresh key,
          // no stored row keeps mid 0.
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * True when a PdfModel row has exactly this path; useful before insertFile, whose OR IGNORE
   * would not stop a second row with the same path unless a unique rule on the path exists.
   */
  @Override
  public boolean isRowExists(final String path) {
    // EXISTS always returns one row holding 1 or 0, so the else branch below only covers a step
    // that returns no row.
    final String _sql = "SELECT EXISTS(SELECT mid FROM PdfModel WHERE mAbsolute_path= ?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, path);
        }
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          // 1 from EXISTS becomes true; comparing with != 0 keeps any non-zero value true.
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * True when PagesModel already holds an entry with this PageName; a null name compares as NULL
   * and yields false.
   */
  @Override
  public boolean isPdfExistInPagesModel(final String pageName) {
    final String _sql = "SELECT EXISTS(SELECT PageId FROM PagesModel WHERE PageName = ?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pageName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pageName);
        }
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns the first PagesModel row with this name or null; with several rows of the same name,
   * which one comes first is not fixed since there is no ORDER BY.
   */
  @Override
  public PagesModel getPage(final String pageName) {
    final String _sql = "SELECT * FROM PagesModel WHERE PageName=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pageName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pageName);
        }
        final int _columnIndexOfPageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PageId");
        final int _columnIndexOfPageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PageName");
        final int _columnIndexOfPageNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PageNo");
        final PagesModel _result;
        // Only one row is read; PageId and PageNo are narrowed from long to int for the model's
        // setters.
        if (_stmt.step()) {
          _result = new PagesModel();
          final int _tmpPageId;
          _tmpPageId = (int) (_stmt.getLong(_columnIndexOfPageId));
          _result.setPageId(_tmpPageId);
          final String _tmpPageName;
          if (_stmt.isNull(_columnIndexOfPageName)) {
            _tmpPageName = null;
          } else {
            _tmpPageName = _stmt.getText(_columnIndexOfPageName);
          }
          _result.setPageName(_tmpPageName);
          final int _tmpPageNo;
          _tmpPageNo = (int) (_stmt.getLong(_columnIndexOfPageNo));
          _result.setPageNo(_tmpPageNo);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * One-time list of all recent searches, newest searchTime first; searchTime is stored as a long,
   * so the order follows that number.
   */
  @Override
  public List<RecentSearchesEntity> getRecentSearches() {
    // An empty table yields an empty list; ties on searchTime come back in no guaranteed order.
    final String _sql = "select * from RecentSearches order by searchTime desc";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfRsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rsId");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
        final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileSize");
        final int _columnIndexOfFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileDate");
        final int _columnIndexOfParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFile");
        final int _columnIndexOfAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "absolutePath");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final int _columnIndexOfSearchTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "searchTime");
        final List<RecentSearchesEntity> _result = new ArrayList<RecentSearchesEntity>();
        while (_stmt.step()) {
          final RecentSearchesEntity _item;
          final long _tmpRsId;
          _tmpRsId = _stmt.getLong(_columnIndexOfRsId);
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final String _tmpFileSize;
          if (_stmt.isNull(_columnIndexOfFileSize)) {
            _tmpFileSize = null;
          } else {
            _tmpFileSize = _stmt.getText(_columnIndexOfFileSize);
          }
          final String _tmpFileDate;
          if (_stmt.isNull(_columnIndexOfFileDate)) {
            _tmpFileDate = null;
          } else {
            _tmpFileDate = _stmt.getText(_columnIndexOfFileDate);
          }
          final String _tmpParentFile;
          if (_stmt.isNull(_columnIndexOfParentFile)) {
            _tmpParentFile = null;
          } else {
            _tmpParentFile = _stmt.getText(_columnIndexOfParentFile);
          }
          final String _tmpAbsolutePath;
          if (_stmt.isNull(_columnIndexOfAbsolutePath)) {
            _tmpAbsolutePath = null;
          } else {
            _tmpAbsolutePath = _stmt.getText(_columnIndexOfAbsolutePath);
          }
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          final long _tmpSearchTime;
          _tmpSearchTime = _stmt.getLong(_columnIndexOfSearchTime);
          // Unlike PdfModel, this entity is built through its constructor, so every column is read
          // into locals first and passed in the order of the table's columns.
          _item = new RecentSearchesEntity(_tmpRsId,_tmpFileName,_tmpFileSize,_tmpFileDate,_tmpParentFile,_tmpAbsolutePath,_tmpFileType,_tmpSearchTime);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * True when a saved search has exactly this path; paths are compared exactly, so "/a/B.pdf" does
   * not match "/a/b.pdf".
   */
  @Override
  public boolean checkRecentSearchExists(final String path) {
    final String _sql = "SELECT EXISTS(select absolutePath from RecentSearches where absolutePath = ?)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, path);
        }
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Flow version of getRecentSearches, newest first, re-run after any committed change to
   * RecentSearches.
   */
  @Override
  public Flow<List<RecentSearchesEntity>> getRecentSearchesWithFlow() {
    final String _sql = "select * from RecentSearches order by searchTime desc";
    // It watches RecentSearches only, so changes to PdfModel, such as a renamed file, reach this
    // Flow only after updateRecentSearches writes to this table.
    return FlowUtil.createFlow(__db, false, new String[] {"RecentSearches"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfRsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rsId");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
        final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileSize");
        final int _columnIndexOfFileDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileDate");
        final int _columnIndexOfParentFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFile");
        final int _columnIndexOfAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "absolutePath");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final int _columnIndexOfSearchTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "searchTime");
        final List<RecentSearchesEntity> _result = new ArrayList<RecentSearchesEntity>();
        while (_stmt.step()) {
          final RecentSearchesEntity _item;
          final long _tmpRsId;
          _tmpRsId = _stmt.getLong(_columnIndexOfRsId);
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final String _tmpFileSize;
          if (_stmt.isNull(_columnIndexOfFileSize)) {
            _tmpFileSize = null;
          } else {
            _tmpFileSize = _stmt.getText(_columnIndexOfFileSize);
          }
          final String _tmpFileDate;
          if (_stmt.isNull(_columnIndexOfFileDate)) {
            _tmpFileDate = null;
          } else {
            _tmpFileDate = _stmt.getText(_columnIndexOfFileDate);
          }
          final String _tmpParentFile;
          if (_stmt.isNull(_columnIndexOfParentFile)) {
            _tmpParentFile = null;
          } else {
            _tmpParentFile = _stmt.getText(_columnIndexOfParentFile);
          }
          final String _tmpAbsolutePath;
          if (_stmt.isNull(_columnIndexOfAbsolutePath)) {
            _tmpAbsolutePath = null;
          } else {
            _tmpAbsolutePath = _stmt.getText(_columnIndexOfAbsolutePath);
          }
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          final long _tmpSearchTime;
          _tmpSearchTime = _stmt.getLong(_columnIndexOfSearchTime);
          _item = new RecentSearchesEntity(_tmpRsId,_tmpFileName,_tmpFileSize,_tmpFileDate,_tmpParentFile,_tmpAbsolutePath,_tmpFileType,_tmpSearchTime);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * One-time list of bookmarks stored for one file path, highest bookmarkTime first.
   */
  @Override
  public List<MultipleBookmarksEntity> getMultipleBookmarksByPath(final String path) {
    // Ordering uses the stored long, while the value copied into each entity passes through the
    // int cast noted at the insert adapter.
    final String _sql = "select * from MultipleBookmarks  WHERE absolutePath=?  order by bookmarkTime desc";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, path);
        }
        final int _columnIndexOfMbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mbId");
        final int _columnIndexOfAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "absolutePath");
        final int _columnIndexOfPageNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNumber");
        final int _columnIndexOfPageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageName");
        final int _columnIndexOfBookmarkTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkTime");
        final List<MultipleBookmarksEntity> _result = new ArrayList<MultipleBookmarksEntity>();
        while (_stmt.step()) {
          final MultipleBookmarksEntity _item;
          final long _tmpMbId;
          _tmpMbId = _stmt.getLong(_columnIndexOfMbId);
          final String _tmpAbsolutePath;
          if (_stmt.isNull(_columnIndexOfAbsolutePath)) {
            _tmpAbsolutePath = null;
          } else {
            _tmpAbsolutePath = _stmt.getText(_columnIndexOfAbsolutePath);
          }
          final int _tmpPageNumber;
          _tmpPageNumber = (int) (_stmt.getLong(_columnIndexOfPageNumber));
          final String _tmpPageName;
          if (_stmt.isNull(_columnIndexOfPageName)) {
            _tmpPageName = null;
          } else {
            _tmpPageName = _stmt.getText(_columnIndexOfPageName);
          }
          final int _tmpBookmarkTime;
          // bookmarkTime is narrowed to int here; the entity is then built from the locals in
          // column order.
          _tmpBookmarkTime = (int) (_stmt.getLong(_columnIndexOfBookmarkTime));
          _item = new MultipleBookmarksEntity(_tmpMbId,_tmpAbsolutePath,_tmpPageNumber,_tmpPageName,_tmpBookmarkTime);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * LiveData of every bookmark stored under one path, without sorting; the list size gives the
   * bookmark count for that path.
   */
  @Override
  public LiveData<List<MultipleBookmarksEntity>> getMultipleCount(final String internal) {
    final String _sql = "select * from MultipleBookmarks  WHERE absolutePath=?";
    // Watches MultipleBookmarks only, so insertPageBookmark, deleteMultipleBookmarksByPath and the
    // updates further down push new lists to observers once they commit.
    return __db.getInvalidationTracker().createLiveData(new String[] {"MultipleBookmarks"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (internal == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, internal);
        }
        final int _columnIndexOfMbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mbId");
        final int _columnIndexOfAbsolutePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "absolutePath");
        final int _columnIndexOfPageNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNumber");
        final int _columnIndexOfPageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageName");
        final int _columnIndexOfBookmarkTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkTime");
        final List<MultipleBookmarksEntity> _result = new ArrayList<MultipleBookmarksEntity>();
        while (_stmt.step()) {
          final MultipleBookmarksEntity _item;
          final long _tmpMbId;
          _tmpMbId = _stmt.getLong(_columnIndexOfMbId);
          final String _tmpAbsolutePath;
          if (_stmt.isNull(_columnIndexOfAbsolutePath)) {
            _tmpAbsolutePath = null;
          } else {
            _tmpAbsolutePath = _stmt.getText(_columnIndexOfAbsolutePath);
          }
          final int _tmpPageNumber;
          _tmpPageNumber = (int) (_stmt.getLong(_columnIndexOfPageNumber));
          final String _tmpPageName;
          if (_stmt.isNull(_columnIndexOfPageName)) {
            _tmpPageName = null;
          } else {
            _tmpPageName = _stmt.getText(_columnIndexOfPageName);
          }
          final int _tmpBookmarkTime;
          _tmpBookmarkTime = (int) (_stmt.getLong(_columnIndexOfBookmarkTime));
          _item = new MultipleBookmarksEntity(_tmpMbId,_tmpAbsolutePath,_tmpPageNumber,_tmpPageName,_tmpBookmarkTime);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Counts bookmarks stored for one path and page number; 0 means none, and a count above 1 means
   * the same page was saved more than once.
   */
  @Override
  public int checkMultipleBookmarksPageExists(final String absolutePath, final int pageNumber) {
    // count() always returns a row, so the else branch that returns 0 is reached only if no row
    // comes back at all.
    final String _sql = "select count(mbId) from MultipleBookmarks WHERE absolutePath=? and pageNumber=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (absolutePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, absolutePath);
        }
        _argIndex = 2;
        // The page number is the second placeholder; arguments are bound by position, so swapping
        // them would compare the path against pageNumber.
        _stmt.bindLong(_argIndex, pageNumber);
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Writes the given isViewed value to every row with this path and returns how many rows changed,
   * 0 when none has that path.
   */
  @Override
  public int updateFileRecentStatus(final String path, final long status) {
    // Since the recent lists sort by isViewed descending, the number written here sets where the
    // file appears; writing 0 removes it from them.
    final String _sql = "UPDATE PdfModel SET isViewed=? WHERE mAbsolute_path= ?";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, path);
        }
        // The statement is run with one step; a write returns no rows, so one step completes it.
        _stmt.step();
        // getTotalChangedRows reports the rows changed by the statement just run on this
        // connection, read before the transaction ends.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Sets isViewed to 0 for the given path and returns the number of rows changed; the file record
   * itself stays in PdfModel.
   */
  @Override
  public int removeRecent(final String path) {
    final String _sql = "UPDATE PdfModel SET isViewed=0 WHERE mAbsolute_path= ?";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, path);
        }
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Writes the bookmark flag for every row with this path and returns the count; passing 0 removes
   * the file from every bookmarked query, and the value chosen decides whether the =1 queries
   * include it.
   */
  @Override
  public int updateFileBookmarkStatus(final long bookmarkStatus, final String filePath) {
    final String _sql = "UPDATE PdfModel SET isBookmarked=? WHERE mAbsolute_path= ?";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, bookmarkStatus);
        _argIndex = 2;
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Renames a file record by rewriting both its name and its path where the old path matches, and
   * returns how many rows changed.
   */
  @Override
  public int updateFileName(final String newName, final String newPath, final String path) {
    // Both columns change in one statement, so a reader never sees the new name next to the old
    // path; MultipleBookmarks and RecentSearches keep the old path until their own updates run.
    final String _sql = "UPDATE PdfModel SET mFile_name=?, mAbsolute_path=?  WHERE mAbsolute_path= ?";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newName);
        }
        _argIndex = 2;
        if (newPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newPath);
        }
        _argIndex = 3;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, path);
        }
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Moves records from oldPath to newPath and returns the count; note the binding order, newPath
   * first for SET and oldPath second for WHERE, which differs from the parameter order.
   */
  @Override
  public int updateFilePath(final String oldPath, final String newPath) {
    final String _sql = "UPDATE PdfModel SET mAbsolute_path=? WHERE mAbsolute_path= ?";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newPath);
        }
        _argIndex = 2;
        if (oldPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, oldPath);
        }
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Deletes every PdfModel row whose path is in the list, in one statement inside one transaction.
   */
  @Override
  public void deleteBookmarkRecentList(final ArrayList<String> list) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // SQLite compares table names without regard to case, so the lowercase pdfmodel names the same
    // table and PdfModel observers are still notified.
    _stringBuilder.append("delete from pdfmodel where mAbsolute_path in (");
    final int _inputSize = list.size();
    // One placeholder is added per element, so three paths give "in (?,?,?)". The list is read
    // twice, once for its size and once for binding, so it must not change between the two; SQLite
    // accepts "in ()" for an empty list, which deletes nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Elements are bound in iteration order starting at 1; a null element binds NULL, which
        // never equals a path, so it removes nothing.
        for (String _item : list) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Deletes the PdfModel row or rows with exactly this path and returns nothing, so callers cannot
   * tell whether a row existed.
   */
  @Override
  public void deleteBookmarkRecent(final String path) {
    final String _sql = "delete from pdfmodel where mAbsolute_path = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, path);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Deletes every PagesModel entry with this name; PagesModel has no observers here, so no
   * LiveData or Flow updates.
   */
  @Override
  public void deletePdfPage(final String pageName) {
    final String _sql = "DELETE FROM PagesModel WHERE PageName=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pageName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pageName);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Bulk form of deletePdfPage, built the same way as deleteBookmarkRecentList: one placeholder
   * per name, bound in list order, all in one transaction.
   */
  @Override
  public void deletePdfPageList(final ArrayList<String> list) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("delete from PagesModel where PageName in (");
    final int _inputSize = list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (String _item : list) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Overwrites the saved page number for every entry with this name; it is the way to change a
   * page number that the OR IGNORE insert would not touch.
   */
  @Override
  public void updatePageNo(final String pageName, final int pageNo) {
    final String _sql = "UPDATE PagesModel SET PageNo=? WHERE PageName=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, pageNo);
        _argIndex = 2;
        if (pageName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pageName);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Renames page entries from oldPageName to pageName and returns the count; the new name is bound
   * first and the old name second.
   */
  @Override
  public int updatePageName(final String pageName, final String oldPageName) {
    final String _sql = "UPDATE PagesModel SET PageName=? WHERE PageName=?";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pageName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pageName);
        }
        _argIndex = 2;
        if (oldPageName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, oldPageName);
        }
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Sets the pageName of the one bookmark whose mbId matches; this overload returns nothing.
   */
  @Override
  public void updatePageName(final String filename, final long mbId) {
    // Keying on mbId touches exactly one row, unlike the PagesModel overload above, which matches
    // on name and may change several.
    final String _sql = "update MultipleBookmarks set pageName = ? where mbId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (filename == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filename);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, mbId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Follows a file rename into saved searches by rewriting name and path where the old path
   * matches, returning the count so callers can see whether a search for that file existed.
   */
  @Override
  public int updateRecentSearches(final String filename, final String filePath,
      final String oldFilePath) {
    // Writing both columns together keeps the RecentSearches entry consistent with
    // updateFileName's change to PdfModel, and the Flow of searches re-runs after it commits.
    final String _sql = "update RecentSearches set fileName = ?, absolutePath = ? where absolutePath = ?";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (filename == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filename);
        }
        _argIndex = 2;
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        _argIndex = 3;
        if (oldFilePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, oldFilePath);
        }
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Removes searches stored under this path and returns how many went, 0 when none matched.
   */
  @Override
  public int deleteRecentSearch(final String path) {
    final String _sql = "DELETE FROM RecentSearches WHERE absolutePath=?";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, path);
        }
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Bulk form of deleteRecentSearch: one placeholder per path, bound in list order, in a single
   * statement.
   */
  @Override
  public void deleteRecentSearchList(final ArrayList<String> list) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("delete from RecentSearches where absolutePath in (");
    final int _inputSize = list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (String _item : list) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Removes every bookmark for one file path and returns how many were deleted; getMultipleCount
   * observers for that path then receive an empty list.
   */
  @Override
  public int deleteMultipleBookmarksByPath(final String path) {
    final String _sql = "DELETE FROM MultipleBookmarks WHERE absolutePath=?";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, path);
        }
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int deleteMultipleBookmarksByPage(final long pageNumber) {
    // Matches mbId, the primary key, as the DAO declares, so only that one bookmark is removed.
    final String _sql = "DELETE FROM MultipleBookmarks WHERE mbId=?";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The value passed in is compared against the key column; since that key is unique, the
        // returned count is 1 when a bookmark with that id existed and 0 when none did.
        _stmt.bindLong(_argIndex, pageNumber);
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Moves one bookmark, chosen by mbId, to a new path; despite the parameter name, the text
   * written goes into absolutePath.
   */
  @Override
  public void updateMultipleBookmarks(final String filename, final long mbId) {
    final String _sql = "update MultipleBookmarks set absolutePath = ? where mbId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (filename == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filename);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, mbId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Moves every bookmark under oldFilePath to filePath; used after a file move or rename so the
   * by-path queries keep finding them.
   */
  @Override
  public void updateMultipleBookmarks(final String filePath, final String oldFilePath) {
    // New path first, old path second, matching the SET then WHERE placeholders; a null old path
    // matches no row.
    final String _sql = "update MultipleBookmarks set absolutePath = ? where absolutePath = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        _argIndex = 2;
        if (oldFilePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, oldFilePath);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Reports that this DAO needs no type converters, since every column here is stored as plain
   * text or a number.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
