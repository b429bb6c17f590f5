/*
 * Moves the schema from version 36 to 37 by keeping the existing `user_activity` rows under the
 * name `user_motion` and creating a new, empty `user_activity`.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class RenameUserActivityTableMigration extends Migration {

    public RenameUserActivityTableMigration() {
        super(36, 37);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `user_activity` RENAME TO `user_motion`");
        // The rename just freed the name, so IF NOT EXISTS always creates the table here. The key
        // covers timestamp and activity type, so one timestamp can hold one row per type.
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_activity` " +
            "(`timestamp` INTEGER NOT NULL, " +
            "`recordedTimestamp` INTEGER NOT NULL, " +
            "`activityType` TEXT NOT NULL, " +
            "`confidence` INTEGER NOT NULL, " +
            "`upload` INTEGER NOT NULL, " +
            "PRIMARY KEY(`timestamp`, `activityType`))");
    }
}
