/*
 * Upgrades from 64 to 65 by indexing feed.communityId, a nullable column, so queries that filter
 * feeds by community need not scan the whole table.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class Migration64To65 extends Migration {

    public Migration64To65() {
        super(64, 65);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE INDEX `index_feed_communityId` ON `feed` (`communityId`)");
    }
}
