/*
 * Maps a row of the pages table that pairs a pageName with a stored page number. DataDao writes it
 * with REPLACE and looks rows up by pageName.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pages")
class PagesModel{
    /**
     * A value of 0 lets Room assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var PageId = 0

    @ColumnInfo(name = "pageName")
    var pageName:String? = null

    @ColumnInfo(name = "pageNo")
    var pageNo = 0
}
