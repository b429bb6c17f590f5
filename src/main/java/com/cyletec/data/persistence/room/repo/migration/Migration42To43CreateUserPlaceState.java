/*
 * Moves the database from version 42 to 43 by creating an empty `user_place_state` table keyed by
 * `id`.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class Migration42To43CreateUserPlaceState extends Migration {

    public Migration42To43CreateUserPlaceState() {
        super(42, 43);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // No rows exist to backfill, so the NOT NULL columns need no defaults. IF NOT EXISTS
        // leaves an already present table untouched instead of failing.
        database.execSQL("CREATE TABLE IF NOT EXISTS 'user_place_state' (`id` TEXT NOT NULL, " +
                "`atUserPlace` INTEGER NOT NULL, " +
                "`lastEnteredTimestamp` INTEGER NOT NULL, " +
                "`lastExitedTimestamp` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`))");
    }
}
