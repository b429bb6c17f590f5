package com.cyletec.internal;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Drops the user location table, creates the user place table and removes the home location fact.
 */
public class Migration41To42 extends Migration {
    public Migration41To42() {
        super(41, 42);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Rows are not copied into user_place, so any stored user locations are discarded by this
        // upgrade.
        database.execSQL("DROP TABLE `user_location`");

        database.execSQL("CREATE TABLE `user_place` (`id` TEXT NOT NULL, `labels` TEXT NOT NULL, `location_latitude` REAL NOT NULL, `location_longitude` REAL NOT NULL, PRIMARY KEY(`id`))");

        // Only facts whose label is exactly home_location are removed; other facts stay.
        database.execSQL("DELETE FROM `fact` WHERE `label` = 'home_location'");
    }
}
