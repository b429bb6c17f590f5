/*
 * Moves the schema from version 41 to 42 by creating `network_state`, with one row per timestamp
 * holding the network type, an internet-available flag that defaults to 0, and an upload flag.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class CreateNetworkStateTableMigration extends Migration {

    public CreateNetworkStateTableMigration() {
        super(41, 42);
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase database) {
        // This statement has no IF NOT EXISTS, so it throws and fails the upgrade if
        // `network_state` already exists.
        database.execSQL("CREATE TABLE `network_state` " +
            "(`timestamp` INTEGER NOT NULL, " +
            "`internet_available` INTEGER DEFAULT 0 NOT NULL, " +
            "`network_type` TEXT NOT NULL, " +
            "`upload` INTEGER NOT NULL, " +
            "PRIMARY KEY(`timestamp`))");
    }
}
