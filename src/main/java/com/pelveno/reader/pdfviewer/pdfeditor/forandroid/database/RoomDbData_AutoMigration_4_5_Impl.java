package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * Automatic migration 4 to 5, in the form Room generates. The added FinalModel columns and the
 * ThumbPathModel table are the parts of the version 8 schema that no manual migration in
 * DatabaseManager creates; the ones declared with a default are those an automatic migration adds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
final class RoomDbData_AutoMigration_4_5_Impl extends Migration {
  public RoomDbData_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // Version 5 added FinalModel.dateSelected (with the default the entity gives it).
    SQLite.execSQL(connection, "ALTER TABLE `FinalModel` ADD COLUMN `dateSelected` INTEGER NOT NULL DEFAULT 0");
  }
}
