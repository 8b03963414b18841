package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * Automatic migration 3 to 4, in the form Room generates. The added FinalModel columns and the
 * ThumbPathModel table are the parts of the version 8 schema that no manual migration in
 * DatabaseManager creates; the ones declared with a default are those an automatic migration adds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
final class RoomDbData_AutoMigration_3_4_Impl extends Migration {
  public RoomDbData_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // Version 4 added the thumbnail path: FinalModel.thumbPath (with the default the entity gives it)
    // and the ThumbPathModel table.
    SQLite.execSQL(connection, "ALTER TABLE `FinalModel` ADD COLUMN `thumbPath` TEXT NOT NULL DEFAULT 'b'");
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ThumbPathModel` (`pdfPath` TEXT NOT NULL, `thumbPath` TEXT NOT NULL, PRIMARY KEY(`pdfPath`))");
  }
}
