/*
 * Upgrades from 63 to 64. The old feed table is renamed to feed_group, which frees the name feed
 * for a new table of typed feed entries. feed_item, nudge_item and fact are each rebuilt by
 * copying into temp, dropping the original and renaming temp. Only one temp can exist at a time,
 * so each rebuild must finish its rename before the next one creates temp. Finally, info_nudge and
 * offer_nudge are created as one-to-one extensions of feed rows: their id is both the primary key
 * and a foreign key to feed.id with cascading delete.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

class Migration63To64 extends Migration {

    public Migration63To64() {
        super(63, 64);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // feed is renamed first so that the rebuilt feed_item can reference feed_group and a new
        // feed table can be created later. SELECT * copies by position, so the old feed_item must
        // have exactly the columns of temp in the same order; a different column count makes the
        // INSERT fail.
        DatabaseMigrationHelper.executeStatements(database,
                "ALTER TABLE `feed` RENAME TO `feed_group`",
                "CREATE TABLE `temp` (`id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `expires` INTEGER NOT NULL, `vibeType` TEXT NOT NULL, `contentTemplates` TEXT NOT NULL, `itemActions` TEXT NOT NULL, `focusStartTimestamp` INTEGER, `index` INTEGER NOT NULL, `focusReference` TEXT, `mobilityNudgeReference` TEXT, `constraints_time_from` INTEGER, `constraints_time_to` INTEGER, `constraints_location_radius` INTEGER, `constraints_location_center_lat` REAL, `constraints_location_center_lon` REAL, `content_basic_titleText` TEXT, `content_basic_subtitleText` TEXT, `content_basic_detailText` TEXT, `content_basic_imageName` TEXT, `content_basic_imageUri` TEXT, `content_nudge_text` TEXT, `content_nudge_type` TEXT, `content_nudge_imageUri` TEXT, `content_nudge_detailUri` TEXT, `content_nudge_detailContent` TEXT, `content_nudge_originalNudgeItemId` TEXT, `content_styling_textColor` INTEGER, `content_styling_backgroundImageUri` TEXT, `content_styling_backgroundColor` INTEGER, `content_styling_backgroundLinearGradientStartColor` INTEGER, `content_styling_backgroundLinearGradientEndColor` INTEGER, `content_transit_guidance_titleText` TEXT, `content_transit_guidance_valueText` TEXT, `content_notification_titleText` TEXT, `content_notification_subtitleText` TEXT, `content_notification_bodyText` TEXT, `content_notification_displayTimestamp` INTEGER, `content_notification_immediate` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`groupId`) REFERENCES `feed_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "INSERT INTO `temp` SELECT * FROM `feed_item`",
                "DROP TABLE `feed_item`");
        // The groupId index is created again because dropping the old feed_item removed it.
        // nudge_item is also copied with SELECT *, so its old column order must match temp.
        DatabaseMigrationHelper.executeStatements(database,
                "ALTER TABLE `temp` RENAME TO `feed_item`",
                "CREATE INDEX `index_feed_item_groupId` ON `feed_item` (`groupId`)",
                "CREATE TABLE `temp` (`id` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `vibeType` TEXT NOT NULL, `contentTemplates` TEXT NOT NULL, `journeyIds` TEXT NOT NULL, `index` INTEGER NOT NULL, `constraints_time_from` INTEGER, `constraints_time_to` INTEGER, `constraints_location_radius` INTEGER, `constraints_location_center_lat` REAL, `constraints_location_center_lon` REAL, `content_nudge_text` TEXT NOT NULL, `content_nudge_type` TEXT NOT NULL, `content_nudge_imageUri` TEXT, `content_nudge_detailUri` TEXT, `content_nudge_detailContent` TEXT, `content_nudge_originalNudgeItemId` TEXT, `content_notification_titleText` TEXT, `content_notification_subtitleText` TEXT, `content_notification_bodyText` TEXT, `content_notification_displayTimestamp` INTEGER, `content_notification_immediate` INTEGER, PRIMARY KEY(`id`))",
                "INSERT INTO `temp` SELECT * FROM `nudge_item`");
        // fact's location columns are renamed: constraint_location_latitude goes into
        // constraint_location_center_lat and constraint_location_longitude into
        // constraint_location_center_lon, and radius now comes before them. The explicit SELECT
        // list keeps each value in the right place despite the reorder. For example, a fact stored
        // with latitude 52.5 and radius 100 reads back with center_lat 52.5 and radius 100.
        DatabaseMigrationHelper.executeStatements(database,
                "DROP TABLE `nudge_item`",
                "ALTER TABLE `temp` RENAME TO `nudge_item`",
                "CREATE TABLE `temp` (`id` TEXT NOT NULL, `childId` TEXT NOT NULL, `label` TEXT NOT NULL, `type` TEXT NOT NULL, `confidence` TEXT NOT NULL, `expiration` INTEGER, `constraint_time_from` INTEGER, `constraint_time_to` INTEGER, `constraint_location_radius` INTEGER, `constraint_location_center_lat` REAL, `constraint_location_center_lon` REAL, PRIMARY KEY(`id`))",
                "INSERT INTO `temp` SELECT `id`, `childId`, `label`, `type`, `confidence`, `expiration`, `constraint_time_from`, `constraint_time_to`, `constraint_location_radius`, `constraint_location_latitude` AS `constraint_location_center_lat`, `constraint_location_longitude` AS `constraint_location_center_lon` FROM `fact`");
        // The label index was lost when the old fact table was dropped, so it is created again.
        // feed is created only at this point, after the old feed was renamed and every rebuild is
        // finished, so the name is free.
        DatabaseMigrationHelper.executeStatements(database,
                "DROP TABLE `fact`",
                "ALTER TABLE `temp` RENAME TO `fact`",
                "CREATE INDEX`index_fact_label` ON `fact` (`label`)",
                "CREATE TABLE `feed` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `communityId` TEXT,  `lastModified` INTEGER NOT NULL, `expiration` INTEGER NOT NULL, `constraint_time_from` INTEGER, `constraint_time_to` INTEGER, `constraint_location_radius` INTEGER, `constraint_location_center_lat` REAL, `constraint_location_center_lon` REAL, PRIMARY KEY(`id`))");
        database.execSQL("CREATE INDEX `index_feed_type` ON `feed` (`type`)");
        database.execSQL("CREATE TABLE `info_nudge` (`id` TEXT NOT NULL, `style` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `detailUri` TEXT NOT NULL, `backgroundColor` INTEGER NOT NULL, `backgroundColorGradient` TEXT NOT NULL, `backgroundImageUri` TEXT NOT NULL, `imageUri` TEXT NOT NULL, `imageDescription` TEXT, `animationOverlayUri` TEXT NOT NULL, `actions` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `feed`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // offer_nudge repeats every info_nudge column and adds offer fields; deleting a feed row
        // also deletes its info or offer nudge through the cascade.
        database.execSQL("CREATE TABLE `offer_nudge` (`offerIcon` TEXT NOT NULL, `offerTitle` TEXT NOT NULL, `offerText` TEXT NOT NULL, `redeemText` TEXT, `redeemToken` TEXT NOT NULL, `expiration` INTEGER, `id` TEXT NOT NULL, `style` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `detailUri` TEXT NOT NULL, `backgroundColor` INTEGER NOT NULL, `backgroundColorGradient` TEXT NOT NULL, `backgroundImageUri` TEXT NOT NULL, `imageUri` TEXT NOT NULL, `imageDescription` TEXT, `animationOverlayUri` TEXT NOT NULL, `actions` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `feed`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    }
}
