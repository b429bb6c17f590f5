/*
 * Moves the schema from version 40 to 41 by keeping the existing step data under the name
 * `pedometer_step_count` and creating a new, empty `step_count`.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class RenameStepCountTableMigration extends Migration {

    public RenameStepCountTableMigration() {
        super(40, 41);
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `step_count` RENAME TO `pedometer_step_count`");
        // The rename must run first: while the old table still holds the name `step_count`, this
        // CREATE would throw.
        database.execSQL("CREATE TABLE `step_count` " +
            "(`timestamp` INTEGER NOT NULL, " +
            "`steps` INTEGER NOT NULL, " +
            "`upload` INTEGER NOT NULL, " +
            "PRIMARY KEY(`timestamp`))");
    }
}
