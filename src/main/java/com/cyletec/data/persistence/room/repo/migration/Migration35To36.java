/*
 * Upgrades the Room database from schema 35 to 36. It drops the four journey-intent and user-state
 * tables and recreates them empty. It rebuilds journey_bookmark so each row carries a deleted flag
 * taken from the separate deleted_bookmark table. It then adds the fact and synced tables and
 * drops journey_fact_label. The order of the statements matters: old tables must be dropped before
 * tables with the same names are created, and deleted_bookmark must still exist when the flags are
 * copied, so it is dropped only after that copy.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

class Migration35To36 extends Migration {

    /**
     * Registers this step for the upgrade from 35 to 36; Room runs migrate when an upgrade path
     * passes through that pair of versions.
     */
    public Migration35To36() {
        super(35, 36);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // A plain DROP TABLE without IF EXISTS fails if any of the four tables is absent, so the
        // database must really be at version 35. Rows in these tables are not carried over; the
        // recreated tables start empty.
        DatabaseMigrationHelper.executeStatements(database,
                "DROP TABLE `user_state_info`",
                "DROP TABLE `journey_intent`",
                "DROP TABLE `journey_intent_leg`",
                "DROP TABLE `journey_intent_bookmark`");
        // user_state_info stores a point of interest as nullable poi_ columns and links optionally
        // to a journey and an intent. journey_intent stores its departure and arrival places the
        // same way. user_state_info names journey_intent as a foreign key target before that table
        // is created in this list; SQLite checks foreign key targets when rows are written, not
        // when a table is created.
        DatabaseMigrationHelper.executeStatements(database,
                "CREATE TABLE `user_state_info` (`id` INTEGER NOT NULL, `state` TEXT NOT NULL, " +
                        "`idleReason` TEXT NOT NULL, `confidence` REAL NOT NULL, `journeyId` " +
                        "TEXT, `intentId` TEXT, `legId` TEXT, `expires` INTEGER NOT NULL, " +
                        "`locationAttributes` TEXT, `attributes` TEXT NOT NULL, `poi_lat` REAL, " +
                        "`poi_lon` REAL, `poi_name` TEXT, `poi_shortName` TEXT, `poi_sourceName` " +
                        "TEXT, `poi_sourceId` TEXT, `poi_type` TEXT, `poi_icon` TEXT, " +
                        "`poi_attributes` TEXT, `poi_address_street` TEXT, " +
                        "`poi_address_streetNumber` TEXT, `poi_address_locality` TEXT, " +
                        "`poi_address_adminAreaLevel1` TEXT, `poi_address_adminAreaLevel2` TEXT, " +
                        "`poi_address_country` TEXT, `poi_address_postalCode` TEXT, PRIMARY KEY" +
                        "(`id`), FOREIGN KEY(`journeyId`) REFERENCES `journey`(`id`) ON UPDATE NO" +
                        " ACTION ON DELETE NO ACTION , FOREIGN KEY(`intentId`) REFERENCES " +
                        "`journey_intent`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
                "CREATE INDEX `index_user_state_info_journeyId` ON `user_state_info` " +
                        "(`journeyId`)",
                "CREATE INDEX `index_user_state_info_intentId` ON `user_state_info` (`intentId`)",
                "CREATE TABLE  `journey_intent` (`id` TEXT NOT NULL, `sourceId` TEXT, `sourceName` TEXT, `departureScheduling` TEXT, `viaPois` TEXT, `arrivalScheduling` TEXT, `attributes` TEXT NOT NULL, `confidence` TEXT NOT NULL, `departure_lat` REAL, `departure_lon` REAL, `departure_name` TEXT, `departure_shortName` TEXT, `departure_sourceName` TEXT, `departure_sourceId` TEXT, `departure_type` TEXT, `departure_icon` TEXT, `departure_attributes` TEXT, `departure_address_street` TEXT, `departure_address_streetNumber` TEXT, `departure_address_locality` TEXT, `departure_address_adminAreaLevel1` TEXT, `departure_address_adminAreaLevel2` TEXT, `departure_address_country` TEXT, `departure_address_postalCode` TEXT, `arrival_lat` REAL, `arrival_lon` REAL, `arrival_name` TEXT, `arrival_shortName` TEXT, `arrival_sourceName` TEXT, `arrival_sourceId` TEXT, `arrival_type` TEXT, `arrival_icon` TEXT, `arrival_attributes` TEXT, `arrival_address_street` TEXT, `arrival_address_streetNumber` TEXT, `arrival_address_locality` TEXT, `arrival_address_adminAreaLevel1` TEXT, `arrival_address_adminAreaLevel2` TEXT, `arrival_address_country` TEXT, `arrival_address_postalCode` TEXT, `repeating_startDate` TEXT, `repeating_endDate` TEXT, `repeating_activeDays` INTEGER, PRIMARY KEY(`id`))");
        // Deleting a journey_intent row cascades to its legs. Bookmarks and user states use NO
        // ACTION instead, so when foreign keys are enforced they must be removed before their
        // intent can be deleted.
        DatabaseMigrationHelper.executeStatements(database,
                "CREATE TABLE `journey_intent_leg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyIntentId` TEXT NOT NULL, `transitMode` TEXT, `departureScheduling` TEXT, `arrivalScheduling` TEXT, `attributes` TEXT, `confidence` TEXT, `index` INTEGER NOT NULL, `departure_lat` REAL, `departure_lon` REAL, `departure_name` TEXT, `departure_shortName` TEXT, `departure_sourceName` TEXT, `departure_sourceId` TEXT, `departure_type` TEXT, `departure_icon` TEXT, `departure_attributes` TEXT, `departure_address_street` TEXT, `departure_address_streetNumber` TEXT, `departure_address_locality` TEXT, `departure_address_adminAreaLevel1` TEXT, `departure_address_adminAreaLevel2` TEXT, `departure_address_country` TEXT, `departure_address_postalCode` TEXT, `arrival_lat` REAL, `arrival_lon` REAL, `arrival_name` TEXT, `arrival_shortName` TEXT, `arrival_sourceName` TEXT, `arrival_sourceId` TEXT, `arrival_type` TEXT, `arrival_icon` TEXT, `arrival_attributes` TEXT, `arrival_address_street` TEXT, `arrival_address_streetNumber` TEXT, `arrival_address_locality` TEXT, `arrival_address_adminAreaLevel1` TEXT, `arrival_address_adminAreaLevel2` TEXT, `arrival_address_country` TEXT, `arrival_address_postalCode` TEXT, `details_headsign` TEXT, `details_tripHeadsign` TEXT, `details_serviceType` TEXT, `details_serviceName` TEXT, `details_serviceShortName` TEXT, `details_transportId` TEXT, `details_operatorCode` TEXT, `details_operatorName` TEXT, `details_departurePlatformPlanned` TEXT, `details_departurePlatformActual` TEXT, `details_arrivalPlatformPlanned` TEXT, `details_arrivalPlatformActual` TEXT, `details_sections` TEXT, `details_color` TEXT, `details_textColor` TEXT, `details_icon` TEXT, `details_iconShape` TEXT, `details_frequency` INTEGER, `details_firstClassOccupancy` TEXT, `details_secondClassOccupancy` TEXT, `details_serviceMessages` TEXT, `details_connectionWarning` INTEGER, `details_cancelled` INTEGER, FOREIGN KEY(`journeyIntentId`) REFERENCES `journey_intent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX `index_journey_intent_leg_journeyIntentId` ON `journey_intent_leg` (`journeyIntentId`)",
                "CREATE TABLE `journey_intent_bookmark` (`id` TEXT NOT NULL, `intentId` TEXT NOT NULL, `origin` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `invalidated` INTEGER NOT NULL, `lastInvalidatedDate` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`intentId`) REFERENCES `journey_intent`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
                "CREATE INDEX `index_journey_intent_bookmark_intentId` ON `journey_intent_bookmark` (`intentId`)");
        // Rebuilds journey_bookmark with a new NOT NULL deleted column. Every bookmark is copied
        // with deleted = 0, then each bookmark whose id appears as a bookmarkId in
        // deleted_bookmark is set to 1. For example, bookmarks A and B, with only B listed in
        // deleted_bookmark, end as A = 0 and B = 1. A bookmarkId with no matching bookmark changes
        // nothing.
        DatabaseMigrationHelper.executeStatements(database,
                "CREATE TABLE `temp` (`id` TEXT NOT NULL, `journeyId` TEXT NOT NULL, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`journeyId`) REFERENCES `journey`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
                "INSERT INTO `temp` SELECT `id`, `journeyId`, 0 FROM `journey_bookmark`",
                "UPDATE `temp` SET `deleted` = 1 WHERE `id` IN (SELECT `bookmarkId` FROM `deleted_bookmark`)",
                "DROP TABLE `journey_bookmark`");
        // deleted_bookmark is dropped only now, after its ids have been read, and temp then takes
        // the old name. The journeyId index is created again because dropping the old
        // journey_bookmark removed its indexes. fact is a new table with optional time and
        // location constraints.
        DatabaseMigrationHelper.executeStatements(database, "DROP TABLE `deleted_bookmark`",
                "ALTER TABLE `temp` RENAME TO `journey_bookmark`",
                "CREATE INDEX `index_journey_bookmark_journeyId` ON `journey_bookmark` " +
                        "(`journeyId`)",
                "CREATE TABLE `fact` (`id` TEXT NOT NULL, `childId` TEXT NOT NULL, `label` TEXT " +
                        "NOT NULL, `type` TEXT NOT NULL, `confidence` TEXT NOT NULL, `expiration`" +
                        " INTEGER, `constraint_time_from` INTEGER, `constraint_time_to` INTEGER, " +
                        "`constraint_location_latitude` REAL, `constraint_location_longitude` " +
                        "REAL, `constraint_location_radius` INTEGER, PRIMARY KEY(`id`))");
        database.execSQL("CREATE INDEX `index_fact_label` ON `fact` (`label`)");
        // journey_fact_label is dropped together with its rows; nothing from it is copied into
        // fact.
        database.execSQL("DROP TABLE `journey_fact_label`");
        // synced holds one text value per row, and the primary key makes each value unique, so
        // inserting the same value twice fails unless the insert resolves the conflict.
        database.execSQL(
                "CREATE TABLE `synced` (`data` TEXT NOT NULL, PRIMARY KEY(`data`))");
    }
}
