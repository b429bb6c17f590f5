/*
 * Moves the schema from version 28 to 29 by adding an `upload` integer column, not null with
 * default 0, to twelve sensing tables. The ALTER TABLE statements are sent through the shared
 * migration helper in three batches of four.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

final class AddUploadColumnsMigration extends Migration {

    public AddUploadColumnsMigration() {
        // Declares the 28 to 29 range. Room chooses this step by these numbers, not by its place
        // in any list.
        super(28, 29);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // SQLite rejects adding a NOT NULL column without a default to an existing table, so
        // DEFAULT 0 is required; every existing row gets 0.
        DatabaseMigrationHelper.executeStatements(database,
            "ALTER TABLE `application_event` ADD COLUMN `upload` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `battery_level` ADD COLUMN `upload` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `battery_status` ADD COLUMN `upload` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `beacon_info` ADD COLUMN `upload` INTEGER NOT NULL DEFAULT 0"
        );
        // Each ALTER TABLE throws if its table is missing or already has `upload`, so all twelve
        // tables must exist at version 28 without that column.
        DatabaseMigrationHelper.executeStatements(database,
            "ALTER TABLE `event_log` ADD COLUMN `upload` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `location` ADD COLUMN `upload` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `monitor_state` ADD COLUMN `upload` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `pedometer` ADD COLUMN `upload` INTEGER NOT NULL DEFAULT 0"
        );
        DatabaseMigrationHelper.executeStatements(database,
            "ALTER TABLE `pressure` ADD COLUMN `upload` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `region_event` ADD COLUMN `upload` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `user_activity` ADD COLUMN `upload` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `visit` ADD COLUMN `upload` INTEGER NOT NULL DEFAULT 0"
        );
    }
}
