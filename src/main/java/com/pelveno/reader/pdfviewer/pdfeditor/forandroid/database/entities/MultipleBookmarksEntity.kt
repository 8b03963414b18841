package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "multiple_bookmarks")
data class MultipleBookmarksEntity(
    @PrimaryKey(autoGenerate = true)
    var mbId: Long = 0,
    var absolutePath:String = "",
    var pageNumber: Int = 0,
    var pageName: String = "",
    var bookmarkTime: Int = (System.currentTimeMillis()/1000).toInt(),
)
