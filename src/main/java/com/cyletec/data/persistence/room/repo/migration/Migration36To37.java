/*
 * Upgrades from 36 to 37 by adding the user_location table: one row per id, with an insert time
 * and a required latitude and longitude; IF NOT EXISTS leaves an existing table untouched.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class Migration36To37 extends Migration {

    public Migration36To37() {
        super(36, 37);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_location` (`id` TEXT NOT NULL, " +
                "`inserted` INTEGER NOT NULL, `location_latitude` REAL NOT NULL, " +
                "`location_longitude` REAL NOT NULL, PRIMARY KEY(`id`))");
    }
}
