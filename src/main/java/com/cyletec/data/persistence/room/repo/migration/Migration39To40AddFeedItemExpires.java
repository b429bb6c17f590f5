/*
 * Upgrades the database from version 39 to 40 by adding an integer `expires` column to
 * `feed_item`.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class Migration39To40AddFeedItemExpires extends Migration {

    public Migration39To40AddFeedItemExpires() {
        super(39, 40);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // SQLite can only add a NOT NULL column with a non-null default, so every existing row
        // gets 0.
        database.execSQL("ALTER TABLE `feed_item` ADD `expires` INTEGER NOT NULL DEFAULT 0");
    }
}
