/*
 * Moves the schema from version 33 to 34 by renaming `latitude` and `longitude` to `lat` and `lon`
 * in both `monitored_region` and `current_visit`. Each table is rebuilt by copying it into `temp`,
 * dropping the original and renaming `temp` in its place.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

final class RebuildMonitoredRegionTableMigration extends Migration {

    public RebuildMonitoredRegionTableMigration() {
        super(33, 34);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Both batches use the name `temp`. The first batch must finish its rename before the
        // second starts, or the second CREATE TABLE would fail because `temp` still exists.
        DatabaseMigrationHelper.executeStatements(database,
            "CREATE TABLE `temp` (`id` TEXT NOT NULL, `radius` REAL NOT NULL, `inRegion` INTEGER NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, PRIMARY KEY(`id`))",
            "INSERT INTO `temp` SELECT `id`, `radius`, `inRegion`, `type`, `timestamp`, `latitude`, `longitude` FROM `monitored_region`",
            "DROP TABLE `monitored_region`",
            "ALTER TABLE `temp` RENAME TO `monitored_region`"
        );
        // Only timestamp, radius and the two position columns are carried into the new
        // `current_visit`, with timestamp as its key.
        DatabaseMigrationHelper.executeStatements(database,
            "CREATE TABLE `temp` (`timestamp` INTEGER NOT NULL, `radius` REAL NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, PRIMARY KEY(`timestamp`))",
            "INSERT INTO `temp` SELECT `timestamp`, `radius`, `latitude`, `longitude` FROM `current_visit`",
            "DROP TABLE `current_visit`",
            "ALTER TABLE `temp` RENAME TO `current_visit`"
        );
    }
}
