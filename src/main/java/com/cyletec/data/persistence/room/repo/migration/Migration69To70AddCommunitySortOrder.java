package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


/**
 * Moves the database from version 69 to 70 by giving `community` an indexed integer `sortOrder`.
 */
class Migration69To70AddCommunitySortOrder extends Migration {

    public Migration69To70AddCommunitySortOrder() {
        super(69, 70);
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `community` ADD COLUMN sortOrder INTEGER NOT NULL DEFAULT 0");
        // The index can only be built after the column exists. Existing rows all index at the
        // default of 0.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_community_sortOrder` ON `community` (`sortOrder`)");
    }
}
