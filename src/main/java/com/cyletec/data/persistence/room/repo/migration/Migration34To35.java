/*
 * Moves the schema from version 34 to 35 by rebuilding `feed` and `nudge_item` with fewer columns,
 * using create, copy, drop and rename. `feed` keeps only id, score, lastUpdated and index, and the
 * copy drops the rest. `nudge_item` loses the mobility_reference_ columns added in
 * Migration31To32.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

class Migration34To35 extends Migration {

    public Migration34To35() {
        super(34, 35);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Only the four named columns are copied, so the data of every other old `feed` column is
        // lost.
        DatabaseMigrationHelper.executeStatements(database,
                "CREATE TABLE `temp` (`id` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "INSERT INTO `temp` SELECT `id`, `score`, `lastUpdated`, `index` FROM `feed`", "DROP TABLE `feed`",
                "ALTER TABLE `temp` RENAME TO `feed`");
        // The name `temp` can be used a second time because the first `temp` has already been
        // renamed to `feed`. The copy leaves out the four mobility_reference_ columns, so their
        // values are lost.
        DatabaseMigrationHelper.executeStatements(database,
                "CREATE TABLE `temp` (`id` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `vibeType` TEXT NOT NULL, `contentTemplates` TEXT NOT NULL, `journeyIds` TEXT NOT NULL, `index` INTEGER NOT NULL, `constraints_time_from` INTEGER, `constraints_time_to` INTEGER, `constraints_location_latitude` REAL, `constraints_location_longitude` REAL, `constraints_location_radius` INTEGER, `content_nudge_text` TEXT NOT NULL, `content_nudge_type` TEXT NOT NULL, `content_nudge_imageUri` TEXT, `content_nudge_detailUri` TEXT, `content_nudge_detailContent` TEXT, `content_nudge_originalNudgeItemId` TEXT, `content_notification_titleText` TEXT, `content_notification_subtitleText` TEXT, `content_notification_bodyText` TEXT, `content_notification_displayTimestamp` INTEGER, `content_notification_immediate` INTEGER, PRIMARY KEY(`id`))",
                "INSERT INTO `temp` SELECT `id`, `score`, `lastUpdated`, `vibeType`, `contentTemplates`, `journeyIds`, `index`, `constraints_time_from`, `constraints_time_to`, `constraints_location_latitude`, `constraints_location_longitude`, `constraints_location_radius`, `content_nudge_text`, `content_nudge_type`, `content_nudge_imageUri`, `content_nudge_detailUri`, `content_nudge_detailContent`, `content_nudge_originalNudgeItemId`, `content_notification_titleText`, `content_notification_subtitleText`, `content_notification_bodyText`, `content_notification_displayTimestamp`, `content_notification_immediate` FROM `nudge_item`",
                "DROP TABLE `nudge_item`", "ALTER TABLE `temp` RENAME TO `nudge_item`");
    }
}
