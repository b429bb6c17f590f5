/*
 * Moves the database from version 66 to 67 by creating an empty `community` table keyed by a text
 * `id`. Only `activeFrom`, `activeTo` and `description` may be NULL. Every other column must be
 * supplied when a row is inserted.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class Migration66To67CreateCommunity extends Migration {

    public Migration66To67CreateCommunity() {
        super(66, 67);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // The table starts empty, so the NOT NULL columns need no defaults. If a table named
        // `community` already exists, it is kept as it is.
        database.execSQL("CREATE TABLE IF NOT EXISTS `community` (`id` TEXT NOT NULL, " +
                "`activeFrom` INTEGER, " +
                "`activeTo` INTEGER, " +
                "`name` TEXT NOT NULL, " +
                "`description` TEXT, " +
                "`terms` TEXT NOT NULL, " +
                "`status` TEXT NOT NULL, " +
                "`category` TEXT NOT NULL, " +
                "`logo` TEXT NOT NULL, " +
                "`logo2` TEXT NOT NULL, " +
                "`backgroundImage` TEXT NOT NULL, " +
                "`backgroundImage2` TEXT NOT NULL, " +
                "`backgroundColor` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }
}
