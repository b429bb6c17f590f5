/*
 * Room migration from schema 70 to 71 that adds an integer active column to the feed table.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class FeedActiveColumnMigration70To71 extends Migration {

    public FeedActiveColumnMigration70To71() {
        super(70, 71);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // SQLite needs a default to add a NOT NULL column, so existing feed rows get 0.
        database.execSQL("ALTER TABLE `feed` ADD COLUMN active INTEGER NOT NULL DEFAULT 0");
    }
}
