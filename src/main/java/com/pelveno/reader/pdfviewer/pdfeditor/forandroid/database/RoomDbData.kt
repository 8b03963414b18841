/*
 * Declares the Room database schema. The entity list fixes which tables Room expects to find, and
 * the abstract DAO accessor is implemented by Room's generated code.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.dao.DataDao
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.MultipleBookmarksEntity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.RecentSearchesEntity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models.FavIdModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models.FinalModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models.ReceivedData
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models.RecentFilePathModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models.ThumbPathModel

/**
 * Version 8 is the end of the 7→8 migration registered in DatabaseManager. The old_db_data models
 * stay listed alongside the new entities, and exportSchema false keeps Room from writing schema
 * files.
 */
@Database(
    entities = [
        FinalModel::class,ThumbPathModel::class,RecentFilePathModel::class,
        FavIdModel::class,ReceivedData::class,
        PagesModel::class,PdfModel::class,
        RecentSearchesEntity::class,MultipleBookmarksEntity::class,
    ],
    exportSchema = false,
    version = 8
)
abstract class RoomDbData:RoomDatabase() {
    /**
     * DAO accessor that callers use for queries; Room supplies its body.
     */
    abstract fun taskDao(): DataDao


}
