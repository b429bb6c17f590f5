/*
 * Moves the schema from version 31 to 32 by rebuilding the `feed`, `feed_item` and `nudge_item`
 * tables, each by the same four steps: create a temp table with the new definition, copy the rows,
 * drop the old table, and rename the temp table. The statements run in the order given, and the
 * order matters, because `feed` must exist under its final name before `feed_item` gets a foreign
 * key that references it. Foreign key enforcement is switched off while `feed` is dropped and
 * recreated, so the drop does not trigger foreign key actions in tables that reference `feed`.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

class Migration31To32 extends Migration {

    public Migration31To32() {
        super(31, 32);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // INSERT ... SELECT * copies by column position, so the old `feed` must have exactly these
        // five columns in this order; with a different count the insert fails.
        DatabaseMigrationHelper.executeStatements(database, "PRAGMA foreign_keys = OFF",
                "CREATE TABLE `tempFeed` (`id` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `sdkGenerated` INTEGER NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "INSERT INTO `tempFeed` SELECT * FROM `feed`", "DROP TABLE `feed`");
        // The new `feed_item` references `feed`.`id` with ON DELETE CASCADE, so deleting a feed
        // row later also deletes its items. Its SELECT * copy depends on the same positional match
        // as `feed` above.
        DatabaseMigrationHelper.executeStatements(database, "ALTER TABLE `tempFeed` RENAME TO `feed`", "PRAGMA foreign_keys = ON",
                "CREATE TABLE IF NOT EXISTS `tempFeedItem` (`id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `vibeType` TEXT NOT NULL, `contentTemplates` TEXT NOT NULL, `itemActions` TEXT NOT NULL, `focusStartTimestamp` INTEGER, `index` INTEGER NOT NULL, `focusReference` TEXT, `mobilityNudgeReference` TEXT, `constraints_time_from` INTEGER, `constraints_time_to` INTEGER, `constraints_location_latitude` REAL, `constraints_location_longitude` REAL, `constraints_location_radius` INTEGER, `content_basic_titleText` TEXT, `content_basic_subtitleText` TEXT, `content_basic_detailText` TEXT, `content_basic_imageName` TEXT, `content_basic_imageUri` TEXT, `content_nudge_text` TEXT, `content_nudge_type` TEXT, `content_nudge_imageUri` TEXT, `content_nudge_detailUri` TEXT, `content_nudge_detailContent` TEXT, `content_nudge_originalNudgeItemId` TEXT, `content_styling_textColor` INTEGER, `content_styling_backgroundImageUri` TEXT, `content_styling_backgroundColor` INTEGER, `content_styling_backgroundLinearGradientStartColor` INTEGER, `content_styling_backgroundLinearGradientEndColor` INTEGER, `content_transit_guidance_titleText` TEXT, `content_transit_guidance_valueText` TEXT, `content_notification_titleText` TEXT, `content_notification_subtitleText` TEXT, `content_notification_bodyText` TEXT, `content_notification_displayTimestamp` INTEGER, `content_notification_immediate` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`groupId`) REFERENCES `feed`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "INSERT INTO `tempFeedItem` SELECT * FROM `feed_item`");
        // Dropping `feed_item` also drops its indexes, so the groupId index is created again on
        // the renamed table. The new `nudge_item` definition adds four nullable
        // mobility_reference_ columns.
        DatabaseMigrationHelper.executeStatements(database, "DROP TABLE `feed_item`", "ALTER TABLE `tempFeedItem` RENAME TO `feed_item`",
                "CREATE INDEX IF NOT EXISTS `index_feed_item_groupId` ON `feed_item` (`groupId`)",
                "CREATE TABLE IF NOT EXISTS `tempNudgeItem` (`id` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `vibeType` TEXT NOT NULL, `contentTemplates` TEXT NOT NULL, `journeyIds` TEXT NOT NULL, `index` INTEGER NOT NULL, `constraints_time_from` INTEGER, `constraints_time_to` INTEGER, `constraints_location_latitude` REAL, `constraints_location_longitude` REAL, `constraints_location_radius` INTEGER, `content_nudge_text` TEXT NOT NULL, `content_nudge_type` TEXT NOT NULL, `content_nudge_imageUri` TEXT, `content_nudge_detailUri` TEXT, `content_nudge_detailContent` TEXT, `content_nudge_originalNudgeItemId` TEXT, `content_notification_titleText` TEXT, `content_notification_subtitleText` TEXT, `content_notification_bodyText` TEXT, `content_notification_displayTimestamp` INTEGER, `content_notification_immediate` INTEGER, `mobility_reference_bookmarkId` TEXT, `mobility_reference_journeyId` TEXT, `mobility_reference_legId` TEXT, `mobility_reference_navigationItemType` TEXT, PRIMARY KEY(`id`))");
        // The explicit column list leaves out the four mobility_reference_ columns, which the old
        // `nudge_item` lacks, so every copied row gets NULL in them.
        database.execSQL("INSERT INTO `tempNudgeItem` (`id`, `score`, `lastUpdated`, `vibeType`, `contentTemplates`, `journeyIds`, `index`, `constraints_time_from`, `constraints_time_to`, `constraints_location_latitude`, `constraints_location_longitude`, `constraints_location_radius`, `content_nudge_text`, `content_nudge_type`, `content_nudge_imageUri`, `content_nudge_detailUri`, `content_nudge_detailContent`, `content_nudge_originalNudgeItemId`, `content_notification_titleText`, `content_notification_subtitleText`, `content_notification_bodyText`, `content_notification_displayTimestamp`, `content_notification_immediate`) SELECT `id`, `score`, `lastUpdated`, `vibeType`, `contentTemplates`, `journeyIds`, `index`, `constraints_time_from`, `constraints_time_to`, `constraints_location_latitude`, `constraints_location_longitude`, `constraints_location_radius`, `content_nudge_text`, `content_nudge_type`, `content_nudge_imageUri`, `content_nudge_detailUri`, `content_nudge_detailContent`, `content_nudge_originalNudgeItemId`, `content_notification_titleText`, `content_notification_subtitleText`, `content_notification_bodyText`, `content_notification_displayTimestamp`, `content_notification_immediate` FROM `nudge_item`");
        database.execSQL("DROP TABLE `nudge_item`");
        // The old `nudge_item` is dropped before the rename because the temp table cannot take a
        // name that is still in use.
        database.execSQL("ALTER TABLE `tempNudgeItem` RENAME TO `nudge_item`");
    }
}
