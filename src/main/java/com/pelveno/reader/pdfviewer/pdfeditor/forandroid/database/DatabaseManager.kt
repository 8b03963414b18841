/*
 * Builds the app's Room database and supplies the schema migrations Room applies when it opens an
 * older copy. Each migration is an object keyed by its start and end version. The builder
 * registers them, and Room chains the ones whose versions link the installed version to the
 * current one. Early steps add sorting columns to the old tables, 5→6 creates the new tables and
 * copies rows across, and later steps add a bookmarks table and a column.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.changeDateFormat
import java.io.File

class DatabaseManager(context: Context) {

    /**
     * Adds title and two sort columns to both old tables; NOT NULL columns need a DEFAULT so
     * existing rows get a value.
     */
    private val migration_1_2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE  FinalModel ADD COLUMN title TEXT NOT NULL DEFAULT 'a' ")
            db.execSQL("ALTER TABLE  FinalModel ADD COLUMN sizeForSorting INTEGER NOT NULL DEFAULT 1")
            db.execSQL("ALTER TABLE  FinalModel ADD COLUMN dateForSorting INTEGER NOT NULL DEFAULT 1")
            db.execSQL("ALTER TABLE  ReceivedData ADD COLUMN title TEXT NOT NULL DEFAULT 'a'")
            db.execSQL("ALTER TABLE  ReceivedData ADD COLUMN  sizeForSorting INTEGER NOT NULL DEFAULT 1")
            db.execSQL("ALTER TABLE  ReceivedData ADD COLUMN dateForSorting INTEGER NOT NULL DEFAULT 1")

        }
    }

    /**
     * Adds timestamps for recent and favourite ordering. Existing rows start at 1, which the 5→6
     * copy treats as unset.
     */
    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE  FinalModel ADD COLUMN dateRecentSorting INTEGER NOT NULL DEFAULT 1")
            db.execSQL("ALTER TABLE  FinalModel ADD COLUMN dateFavouriteSorting INTEGER NOT NULL DEFAULT 1")
            db.execSQL("ALTER TABLE  RecentFilePathModel ADD COLUMN dateRecentSorting INTEGER NOT NULL DEFAULT 1")
            db.execSQL("ALTER TABLE  FavIdModel ADD COLUMN  dateFavouriteSorting INTEGER NOT NULL DEFAULT 1")

        }
    }
    // Creates the new tables and copies recent and favourite files from FinalModel into PdfModel
    private val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS RecentSearches (\n    rsId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    fileName TEXT NOT NULL,\n    fileSize TEXT NOT NULL,\n    fileDate TEXT NOT NULL,\n    parentFile TEXT NOT NULL,\n    absolutePath TEXT NOT NULL,\n    fileType TEXT NOT NULL,\n    searchTime INTEGER NOT NULL\n)")
                db.execSQL("CREATE TABLE IF NOT EXISTS PagesModel (\n    PageId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    PageName TEXT,\n    PageNo INTEGER NOT NULL\n)")
                db.execSQL("CREATE TABLE IF NOT EXISTS PdfModel (\n    mid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    mFile_name TEXT,\n    mFile_size TEXT NOT NULL,\n    mFileDate TEXT NOT NULL,\n    mParent_file TEXT NOT NULL,\n    mAbsolute_path TEXT,\n    isViewed INTEGER NOT NULL,\n    isBookmarked INTEGER NOT NULL,\n    fileType TEXT NOT NULL DEFAULT 'None'\n)")
                // Only rows flagged recent or favourite are carried over; the others stay behind
                // in FinalModel.
                val cursor = db.query("SELECT * FROM FinalModel WHERE isRecent > 0 OR isFav > 0")

                while (cursor.moveToNext()) {
                    val absolutePath = cursor.getString(cursor.getColumnIndex("_data"))

                    var recentTime = cursor.getLong(cursor.getColumnIndex("dateRecentSorting"))
                    var favouriteTime =  cursor.getLong(cursor.getColumnIndex("dateFavouriteSorting"))
                    val fileSize = cursor.getString(cursor.getColumnIndex("_size"))
                    val date = cursor.getString(cursor.getColumnIndex("date"))
                    val file = File(absolutePath)
                    // Rows whose file no longer exists on disk are skipped, so missing files never
                    // reach PdfModel.
                    if (file.exists()){
                        val parentFolder = file.parentFile?.path ?: "Root Directory"
                        val fileName = file.name
                        // Sort values of 1 or less, including the column default, become 0. For
                        // example, 1 is written as 0, while 5000 is written unchanged.
                        if (recentTime<=1){
                            recentTime = 0
                        }
                        if (favouriteTime<=1){
                            favouriteTime = 0
                        }

                        // The recent time fills isViewed and the favourite time fills
                        // isBookmarked. The date is reformatted by changeDateFormat, and fileType
                        // is fixed to PDF.
                        db.execSQL(
                            "\n                        INSERT INTO PdfModel (mFile_name, mFile_size, mFileDate, mParent_file, mAbsolute_path, isViewed, isBookmarked, fileType)\n                        VALUES (?, ?, ?, ?, ?, ?, ?, ?)\n                        ",
                            arrayOf(fileName, fileSize, date.changeDateFormat(), parentFolder, absolutePath, recentTime, favouriteTime,"PDF")
                        )
                    }

                }
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Adds the MultipleBookmarks table, holding per-page bookmarks keyed by file path.
     */
    private val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `MultipleBookmarks` (\n    `mbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    `absolutePath` TEXT NOT NULL,\n    `pageNumber` INTEGER NOT NULL,\n    `pageName` TEXT NOT NULL,\n    `bookmarkTime` INTEGER NOT NULL\n)")
        }
    }
    private val MIGRATION_7_8 = object : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing PdfModel rows get isAppFile 0.
            db.execSQL("ALTER TABLE  PdfModel ADD COLUMN isAppFile INTEGER NOT NULL  DEFAULT 0")
        }
    }





    /**
     * Each DatabaseManager builds its own RoomDbData instance on the named database file. build
     * does not open the database, so migrations run on first access.
     */
    val appDatabase = Room.databaseBuilder(
        context,
        RoomDbData::class.java,
        DATABASE_NAME
    ).addMigrations(
        migration_1_2,
        MIGRATION_2_3,
        MIGRATION_5_6,
        MIGRATION_6_7,
        MIGRATION_7_8
    )
        .build()



    companion object {
        private const val DATABASE_NAME = "my_database"
    }
}
