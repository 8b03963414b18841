package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.dao.DataDao

/**
 * Raising version requires a matching Migration in DatabaseManager, or existing installs cannot
 * open the database.
 */
@Database(
    entities = [
        FinalModel::class,FilePathModelForSearch::class,RecentFilePathModel::class,
        FavIdModel::class,ReceivedData::class,
        PagesModel::class,PdfModel::class,
        RecentSearches::class,MultipleBookmarks::class,
    ],
    exportSchema = false,
    version = 8
)
abstract class RoomDbData:RoomDatabase() {
    abstract fun taskDao(): DataDao


}
