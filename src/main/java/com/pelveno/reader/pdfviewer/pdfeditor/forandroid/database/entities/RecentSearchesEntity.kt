package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An rsId of 0 lets Room assign a new key on insert. searchTime holds the millisecond clock.
 */
@Entity(tableName = "RecentSearches")
data class RecentSearchesEntity(
    @PrimaryKey(autoGenerate = true)
    var rsId: Long = 0,

    var fileName: String = "Unknown",

    var fileSize: String = "0kb",

    var fileDate: String = "10-10-2020",

    var parentFile: String = "",
    var absolutePath: String = "",
    var fileType: String = "",
    var searchTime: Long = System.currentTimeMillis()
)
