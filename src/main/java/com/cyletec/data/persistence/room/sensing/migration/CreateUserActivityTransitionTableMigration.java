/*
 * Moves the schema from version 39 to 40 by creating `user_activity_transition`, which records an
 * activity, its transition and an upload flag.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class CreateUserActivityTransitionTableMigration extends Migration {

    public CreateUserActivityTransitionTableMigration() {
        super(39, 40);
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase database) {
        // The key spans timestamp and activity, so one timestamp can hold several rows as long as
        // their activities differ.
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_activity_transition` " +
            "(`timestamp` INTEGER NOT NULL, " +
            "`activity` TEXT NOT NULL, " +
            "`transition` TEXT NOT NULL, " +
            "`upload` INTEGER NOT NULL, " +
            "PRIMARY KEY(`timestamp`, `activity`))");
    }
}
