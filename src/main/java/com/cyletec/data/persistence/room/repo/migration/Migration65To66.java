/*
 * Upgrades from 65 to 66 by adding vibeType and sync to feed, redeemedAt to offer_nudge, and a
 * voucher table holding at most one image per offer.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

class Migration65To66 extends Migration {

    public Migration65To66() {
        super(65, 66);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // SQLite needs a non-null default to add a NOT NULL column, so existing feeds get an empty
        // vibeType and a sync value of 0. Deleting an offer_nudge also deletes its voucher.
        DatabaseMigrationHelper.executeStatements(database,
                "ALTER TABLE `feed` ADD COLUMN `vibeType` TEXT DEFAULT '' NOT NULL",
                "ALTER TABLE `feed` ADD COLUMN `sync` INTEGER DEFAULT 0 NOT NULL",
                "ALTER TABLE `offer_nudge` ADD COLUMN `redeemedAt` INTEGER",
                "CREATE TABLE `voucher` (`id` TEXT NOT NULL, `image` BLOB NOT NULL, `validUntil` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `offer_nudge`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    }
}
