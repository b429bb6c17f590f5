/*
 * Room migration from schema version 31 to 32 that rebuilds user_activity with a text activityType
 * and a primary key of timestamp and activityType, copying the rows through a temporary table.
 */
package com.cyletec.internal;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class UserActivityMigration extends Migration {
    public UserActivityMigration() {
        super(31, 32);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Codes 0, 1, 3, 7 and 8 become named types and all others UNKNOWN. INSERT OR IGNORE keeps
        // only the first row per new key, so two rows at one timestamp with codes 2 and 4 collapse
        // into one UNKNOWN row. The copy must run before the drop.
        DatabaseMigrationHelper.executeStatements(database,
                "CREATE TABLE `temp` (`timestamp` INTEGER NOT NULL, `activityType` TEXT NOT NULL, `recordedTimestamp` INTEGER NOT NULL, `confidence` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`, `activityType`))",
                "INSERT OR IGNORE INTO `temp` (`timestamp`, `recordedTimestamp`, `confidence`, `upload`, `activityType`) SELECT `timestamp`, `recordedTimestamp`, `confidence`, `upload`, CASE  `activityType` WHEN 0 THEN 'IN_VEHICLE' WHEN 1 THEN 'ON_BICYCLE' WHEN 3 THEN 'STILL' WHEN 7 THEN 'WALKING' WHEN 8 THEN 'RUNNING' ELSE 'UNKNOWN' END FROM `user_activity`",
                "DROP TABLE `user_activity`",
                "ALTER TABLE `temp` RENAME TO `user_activity`");
    }
}
