package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.old_db_data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Legacy table: RoomDbData_Impl creates it with all its columns; only MIGRATION_5_6 reads it, by SQL. */
@Entity
class FavIdModel(@PrimaryKey var myString: String = "")
