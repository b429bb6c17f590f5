/*
 * Moves the schema from version 30 to 31 in three parts. It drops `geofence_info`, makes sure
 * `monitored_region` exists, and rebuilds `region_event` so that `geofenceId` becomes `regionId`
 * and the key covers both timestamp and region id. The rebuild copies the rows into `temp`, drops
 * the old table and renames `temp`.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

final class RebuildRegionEventTableMigration extends Migration {

    public RebuildRegionEventTableMigration() {
        super(30, 31);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // The INSERT binds by position, so the old `geofenceId` values land in `regionId`. A
        // copied row whose timestamp and region id repeat an earlier pair would violate the new
        // key.
        DatabaseMigrationHelper.executeStatements(database,
            "DROP TABLE IF EXISTS `geofence_info`",
            "CREATE TABLE IF NOT EXISTS `monitored_region` (`id` TEXT NOT NULL, `radius` REAL NOT NULL, `inRegion` INTEGER NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE `temp` (`timestamp` INTEGER NOT NULL, `regionId` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `eventType` TEXT NOT NULL, `type` TEXT NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`, `regionId`))",
            "INSERT INTO `temp` SELECT `timestamp`, `geofenceId`, `latitude`, `longitude`, `radius`, `eventType`, `type`, `upload` FROM `region_event`"
        );
        // The drop has to come after the copy in the batch above; reversing them would lose every
        // row.
        database.execSQL("DROP TABLE `region_event`");
        database.execSQL("ALTER TABLE `temp` RENAME TO `region_event`");
    }
}
