/*
 * Moves the schema from version 29 to 30 by rebuilding `location` with a copy-and-swap. A new
 * `temp` table is created in the target shape, the rows are copied into it, the old table is
 * dropped, and `temp` is renamed to `location`.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

final class RebuildLocationTableMigration extends Migration {

    public RebuildLocationTableMigration() {
        super(29, 30);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // The INSERT has no column list, so values bind by position and the SELECT order must
        // match the CREATE order. The new `speedAccuracy` and `bearingAccuracy` are set to -1 on
        // every copied row, and all other columns keep their values.
        DatabaseMigrationHelper.executeStatements(database,
            "CREATE TABLE `temp` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `horizontalAccuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `verticalAccuracy` REAL NOT NULL, `speed` REAL NOT NULL, `speedAccuracy` REAL NOT NULL, `bearing` REAL NOT NULL, `bearingAccuracy` REAL NOT NULL, `recordedTimestamp` INTEGER NOT NULL, `mocked` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))",
            "INSERT INTO `temp` SELECT `timestamp`, `latitude`, `longitude`, `horizontalAccuracy`, `altitude`, `verticalAccuracy`, `speed`, -1 AS `speedAccuracy`, `bearing`, -1 AS `bearingAccuracy`, `recordedTimestamp`, `mocked`, `upload` FROM `location`",
            "DROP TABLE `location`",
            "ALTER TABLE `temp` RENAME TO `location`"
        );
    }
}
