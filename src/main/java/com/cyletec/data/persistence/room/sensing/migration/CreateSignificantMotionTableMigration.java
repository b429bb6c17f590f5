/*
 * Moves the schema from version 38 to 39 by creating `significant_motion`, which holds only a
 * timestamp key and an `upload` flag.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class CreateSignificantMotionTableMigration extends Migration {

    public CreateSignificantMotionTableMigration() {
        super(38, 39);
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase database) {
        // Because the timestamp is the primary key, a second row with an equal timestamp is
        // rejected.
        database.execSQL("CREATE TABLE IF NOT EXISTS `significant_motion` " +
            "(`timestamp` INTEGER NOT NULL, " +
            "`upload` INTEGER NOT NULL, " +
            "PRIMARY KEY(`timestamp`))");
    }
}
