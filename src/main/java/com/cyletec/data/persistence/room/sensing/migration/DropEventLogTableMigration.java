/*
 * Moves the schema from version 46 to 47 by dropping `event_log` and all its rows. IF EXISTS lets
 * the step succeed even when the table is already gone.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class DropEventLogTableMigration extends Migration {

    public DropEventLogTableMigration() {
        super(46, 47);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS `event_log`");
    }
}
