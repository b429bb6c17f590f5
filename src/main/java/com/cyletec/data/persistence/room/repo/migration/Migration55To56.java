/*
 * Creates three device tables for activity transitions, location samples and stationary periods;
 * each is skipped if it already exists.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration55To56
extends Migration {
    public Migration55To56() {
        super(55, 56);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // The key is the pair of timestamp and activity. Two activities may share a timestamp, but
        // the same activity twice at one timestamp conflicts.
        database.execSQL("CREATE TABLE IF NOT EXISTS `device_activity_transition` (" +
                "`timestamp` INTEGER NOT NULL, " +
                "`activity` TEXT NOT NULL, " +
                "`transition` TEXT NOT NULL, " +
                "PRIMARY KEY(`timestamp`, `activity`))");

        // One row per timestamp. Every measurement column is NOT NULL, so a sample cannot be
        // stored with any reading left as NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `device_location` (" +
                "`timestamp` INTEGER NOT NULL, " +
                "`horizontalAccuracy` REAL NOT NULL, " +
                "`altitude` REAL NOT NULL, " +
                "`verticalAccuracy` REAL NOT NULL, " +
                "`speed` REAL NOT NULL, " +
                "`speedAccuracy` REAL NOT NULL, " +
                "`bearing` REAL NOT NULL, " +
                "`bearingAccuracy` REAL NOT NULL, " +
                "`coordinate_lat` REAL NOT NULL, " +
                "`coordinate_lon` REAL NOT NULL, " +
                "PRIMARY KEY(`timestamp`))");

        // Keyed by start, so two periods cannot begin at the same value; end is the only nullable
        // column.
        database.execSQL("CREATE TABLE IF NOT EXISTS `device_stationary` (" +
                "`start` INTEGER NOT NULL, " +
                "`end` INTEGER, " +
                "`radius` REAL NOT NULL, " +
                "`coordinate_lat` REAL NOT NULL, " +
                "`coordinate_lon` REAL NOT NULL, " +
                "PRIMARY KEY(`start`))");
    }
}
