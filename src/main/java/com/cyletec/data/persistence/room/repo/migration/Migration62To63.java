/*
 * Upgrades from 62 to 63 by rebuilding journey_bookmark and journey_intent_bookmark with
 * snake_case column names and with foreign keys that cascade on delete, so removing a journey or
 * an intent also removes its bookmarks. Each table is copied into temp, the original is dropped
 * and temp is renamed. The first temp must be renamed before the second one is created.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

class Migration62To63 extends Migration {

    public Migration62To63() {
        super(62, 63);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // INSERT ... SELECT copies values by position; aliases such as journeyId AS journey_id
        // only label the values and do not route them into columns. Dropping an old table also
        // drops its indexes, so each index is created again afterwards under its new column name.
        DatabaseMigrationHelper.executeStatements(database,
                "CREATE TABLE `temp` (`id` TEXT NOT NULL, `journey_id` TEXT NOT NULL, `created_timestamp` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`journey_id`) REFERENCES `journey`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "INSERT INTO `temp` SELECT `id`, `journeyId` AS `journey_id`, `created_timestamp`, `deleted` FROM `journey_bookmark`",
                "DROP TABLE `journey_bookmark`",
                "ALTER TABLE `temp` RENAME TO `journey_bookmark`");
        DatabaseMigrationHelper.executeStatements(database,
                "CREATE INDEX IF NOT EXISTS `index_journey_bookmark_journey_id` ON `journey_bookmark` (`journey_id`)",
                "CREATE TABLE `temp` (`id` TEXT NOT NULL, `intent_id` TEXT NOT NULL, `origin` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `invalidated` INTEGER NOT NULL, `last_invalidated` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`intent_id`) REFERENCES `journey_intent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "INSERT INTO `temp` SELECT `id`, `intentId` AS `intent_id`, `origin`, `deleted`, `invalidated`, `lastInvalidatedDate` AS `last_invalidated` FROM `journey_intent_bookmark`",
                "DROP TABLE `journey_intent_bookmark`");
        database.execSQL("ALTER TABLE `temp` RENAME TO `journey_intent_bookmark`");
        database.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_journey_intent_bookmark_intent_id` ON `journey_intent_bookmark` (`intent_id`)");
    }
}
