/*
 * Moves the schema from 48 to 49 by discarding journey data rather than converting it. Six tables
 * are dropped and created again empty with their new columns, and their indexes are recreated.
 * Bookmarks, `synced` rows and `fact` rows with two labels are then deleted. The work runs through
 * five helper calls in sequence; each table is dropped before it is recreated, and each index
 * follows its table.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

/**
 * Drops and recreates the journey, journey_leg, journey_intent, journey_intent_leg,
 * user_state_info and user_state_waypoint tables,
 * and clears bookmarks, synced entries and the related facts.
 */
class Migration48To49 extends Migration {

    /**
     * These are the start and end versions by which Room picks this step when the stored database
     * is at version 48.
     */
    public Migration48To49() {
        super(48, 49);
    }

    /**
     * No DROP here uses IF EXISTS, so each of the six tables must exist at version 48; otherwise
     * the statement throws and the upgrade fails. Android's SQLiteOpenHelper runs the upgrade
     * inside a transaction, so such a failure leaves the schema at 48 rather than half dropped. In
     * the new `journey`, planned timestamps and POIs are required, while actual timestamps,
     * timezones, confidence and frequency fields may be null. `journey_leg` points at `journey`
     * with ON DELETE CASCADE, so while foreign keys are enforced, deleting a journey also deletes
     * its legs.
     */
    @Override
    public final void migrate(@NonNull final SupportSQLiteDatabase database) {
        // journey
        DatabaseMigrationHelper.executeStatements(
                database,
                "DROP TABLE `journey`",

                "CREATE TABLE IF NOT EXISTS `journey` ("
                        + "`id` TEXT NOT NULL, "
                        + "`departurePoi` TEXT NOT NULL, `departureTimestampPlanned` INTEGER NOT NULL, "
                        + "`departureTimestampActual` INTEGER, `departureTimezone` TEXT, "
                        + "`arrivalPoi` TEXT NOT NULL, `arrivalTimestampPlanned` INTEGER NOT NULL, "
                        + "`arrivalTimestampActual` INTEGER, `arrivalTimezone` TEXT, "
                        + "`confidence` TEXT, `frequency` INTEGER, "
                        + "`attributes` TEXT NOT NULL, `fares` TEXT NOT NULL, `intermodal` INTEGER NOT NULL, "
                        + "`freq_info_frequencyType` TEXT, `freq_info_frequency` INTEGER, "
                        + "PRIMARY KEY(`id`))",

                "DROP TABLE `journey_leg`",

                "CREATE TABLE IF NOT EXISTS `journey_leg` ("
                        + "`id` TEXT NOT NULL, `journeyId` TEXT NOT NULL, "
                        + "`sourceName` TEXT, `sourceId` TEXT, `transitMode` TEXT NOT NULL, "
                        + "`departurePoi` TEXT NOT NULL, `departureTimestampPlanned` INTEGER NOT NULL, "
                        + "`departureTimestampActual` INTEGER, `departureTimezone` TEXT, "
                        + "`arrivalPoi` TEXT NOT NULL, `arrivalTimestampPlanned` INTEGER NOT NULL, "
                        + "`arrivalTimestampActual` INTEGER, `arrivalTimezone` TEXT, "
                        + "`distance` INTEGER, `polyline` TEXT, "
                        + "`sharedMobilityDetails` TEXT, `attributes` TEXT NOT NULL, "
                        + "`trafficCongestions` TEXT NOT NULL, `confidence` TEXT, "
                        + "`trafficDelay` INTEGER, `index` INTEGER NOT NULL, "

                        + "`details_headsign` TEXT, `details_tripHeadsign` TEXT, "
                        + "`details_serviceType` TEXT, `details_serviceName` TEXT, "
                        + "`details_serviceShortName` TEXT, `details_transportId` TEXT, "
                        + "`details_operatorCode` TEXT, `details_operatorName` TEXT, "
                        + "`details_departurePlatformPlanned` TEXT, `details_departurePlatformActual` TEXT, "
                        + "`details_arrivalPlatformPlanned` TEXT, `details_arrivalPlatformActual` TEXT, "
                        + "`details_sections` TEXT, `details_color` TEXT, "
                        + "`details_textColor` TEXT, `details_icon` TEXT, `details_iconShape` TEXT, "
                        + "`details_frequency` INTEGER, "
                        + "`details_firstClassOccupancy` TEXT, `details_secondClassOccupancy` TEXT, "
                        + "`details_serviceMessages` TEXT, `details_connectionWarning` INTEGER, "
                        + "`details_cancelled` INTEGER, "

                        + "`freq_info_frequencyType` TEXT, "
                        + "`freq_info_frequency` INTEGER, "

                        + "PRIMARY KEY(`id`), "
                        + "FOREIGN KEY(`journeyId`) REFERENCES `journey`(`id`) "
                        + "ON UPDATE NO ACTION ON DELETE CASCADE )"
        );

        // Dropping `journey_leg` also removed its index, so the index is recreated here on the new
        // table; without it, a lookup of legs by journeyId scans the whole table. The new
        // `journey_intent` requires only `id`, `attributes` and `confidence`; its POI, scheduling,
        // source and repeating_* columns may all be null. `journey_intent_leg` is dropped at the
        // end of this call and recreated at the start of the next, so it does not exist between
        // the two calls.
        DatabaseMigrationHelper.executeStatements(
                database,
                "CREATE INDEX IF NOT EXISTS `index_journey_leg_journeyId` ON `journey_leg` (`journeyId`)",

                // journey_intent
                "DROP TABLE `journey_intent`",

                "CREATE TABLE IF NOT EXISTS `journey_intent` ("
                        + "`id` TEXT NOT NULL, "
                        + "`sourceId` TEXT, `sourceName` TEXT, "
                        + "`departurePoi` TEXT, "
                        + "`departureScheduling` TEXT, "
                        + "`viaPois` TEXT, "
                        + "`arrivalPoi` TEXT, "
                        + "`arrivalScheduling` TEXT, "
                        + "`attributes` TEXT NOT NULL, `confidence` TEXT NOT NULL, "
                        + "`repeating_startDate` TEXT, "
                        + "`repeating_endDate` TEXT, "
                        + "`repeating_activeDays` INTEGER, "
                        + "PRIMARY KEY(`id`))",

                "DROP TABLE `journey_intent_leg`"
        );

        // `journey_intent_leg` gets an INTEGER PRIMARY KEY AUTOINCREMENT id, so SQLite assigns ids
        // that are never reused. For example, after rows 1, 2 and 3 and a delete of row 3, the
        // next insert gets 4, not 3. It cascades from `journey_intent` the way `journey_leg` does
        // from `journey`. `user_state_info` refers to `journey` and `journey_intent` with NO
        // ACTION, so nothing cascades. While foreign keys are enforced, a journey or intent cannot
        // be deleted while a state row still names it, and a null journeyId or intentId always
        // passes the check.
        DatabaseMigrationHelper.executeStatements(
                database,

                // journey_intent_leg
                "CREATE TABLE IF NOT EXISTS `journey_intent_leg` ("
                        + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyIntentId` TEXT NOT NULL, "
                        + "`transitMode` TEXT, "
                        + "`departurePoi` TEXT, "
                        + "`departureScheduling` TEXT, "
                        + "`arrivalPoi` TEXT, "
                        + "`arrivalScheduling` TEXT, "
                        + "`attributes` TEXT, "
                        + "`confidence` TEXT, "
                        + "`index` INTEGER NOT NULL, "
                        + "`details_headsign` TEXT, `details_tripHeadsign` TEXT, "
                        + "`details_serviceType` TEXT, "
                        + "`details_serviceName` TEXT, "
                        + "`details_serviceShortName` TEXT, `details_transportId` TEXT, "
                        + "`details_operatorCode` TEXT, "
                        + "`details_operatorName` TEXT, "
                        + "`details_departurePlatformPlanned` TEXT, "
                        + "`details_departurePlatformActual` TEXT, "
                        + "`details_arrivalPlatformPlanned` TEXT, "
                        + "`details_arrivalPlatformActual` TEXT, "
                        + "`details_sections` TEXT, "
                        + "`details_color` TEXT, `details_textColor` TEXT, "
                        + "`details_icon` TEXT, "
                        + "`details_iconShape` TEXT, "
                        + "`details_frequency` INTEGER, "
                        + "`details_firstClassOccupancy` TEXT, "
                        + "`details_secondClassOccupancy` TEXT, "
                        + "`details_serviceMessages` TEXT, "
                        + "`details_connectionWarning` INTEGER, "
                        + "`details_cancelled` INTEGER, "
                        + "FOREIGN KEY(`journeyIntentId`) REFERENCES `journey_intent`(`id`) "
                        + "ON UPDATE NO ACTION ON DELETE CASCADE )",

                "CREATE INDEX IF NOT EXISTS `index_journey_intent_leg_journeyIntentId` ON `journey_intent_leg` (`journeyIntentId`)",

                // user_state_info
                "DROP TABLE `user_state_info`",

                "CREATE TABLE IF NOT EXISTS `user_state_info` ("
                        + "`id` INTEGER NOT NULL, "
                        + "`state` TEXT NOT NULL, "
                        + "`idleReason` TEXT NOT NULL, "
                        + "`confidence` REAL NOT NULL, "
                        + "`journeyId` TEXT, "
                        + "`intentId` TEXT, "
                        + "`poi` TEXT, "
                        + "`legId` TEXT, "
                        + "`expires` INTEGER NOT NULL, "
                        + "`locationAttributes` TEXT, "
                        + "`attributes` TEXT NOT NULL, "
                        + "PRIMARY KEY(`id`), "
                        + "FOREIGN KEY(`journeyId`) REFERENCES `journey`(`id`) "
                        + "ON UPDATE NO ACTION ON DELETE NO ACTION "
                        + ", FOREIGN KEY(`intentId`) REFERENCES `journey_intent`(`id`) "
                        + "ON UPDATE NO ACTION ON DELETE NO ACTION )"
        );

        // These two indexes cover the foreign-key columns of `user_state_info` and replace the
        // ones its drop removed. `user_state_waypoint` has no foreign key: `journeyId` is plain
        // nullable TEXT, so deleting a journey leaves its waypoints in place. Every device_*,
        // search_* and transitDetails_* column is nullable, so a waypoint may have none of these
        // values filled. Its TEXT `id` is not generated by SQLite, so each insert has to supply
        // it.
        DatabaseMigrationHelper.executeStatements(
                database,
                "CREATE INDEX IF NOT EXISTS `index_user_state_info_journeyId` ON `user_state_info` (`journeyId`)",
                "CREATE INDEX IF NOT EXISTS `index_user_state_info_intentId` ON `user_state_info` (`intentId`)",

                // user_state_waypoint
                "DROP TABLE `user_state_waypoint`",

                "CREATE TABLE IF NOT EXISTS `user_state_waypoint` ("
                        + "`id` TEXT NOT NULL, "
                        + "`createdTimestamp` INTEGER NOT NULL, "
                        + "`elapsedRealtime` INTEGER NOT NULL, "
                        + "`waypointType` TEXT NOT NULL, "
                        + "`journeyId` TEXT, "
                        + "`poi` TEXT, "
                        + "`transitMode` TEXT NOT NULL, "
                        + "`attributes` TEXT, "

                        + "`device_timestamp` INTEGER, "
                        + "`device_lat` REAL, "
                        + "`device_lng` REAL, "
                        + "`device_accuracy` REAL, "
                        + "`device_mocked` INTEGER, "

                        + "`search_timestamp` INTEGER, "
                        + "`search_lat` REAL, "
                        + "`search_lng` REAL, "
                        + "`search_accuracy` REAL, "
                        + "`search_mocked` INTEGER, "

                        + "`transitDetails_headsign` TEXT, "
                        + "`transitDetails_tripHeadsign` TEXT, "
                        + "`transitDetails_serviceType` TEXT, "
                        + "`transitDetails_serviceName` TEXT, "
                        + "`transitDetails_serviceShortName` TEXT, "
                        + "`transitDetails_transportId` TEXT, "
                        + "`transitDetails_operatorCode` TEXT, "
                        + "`transitDetails_operatorName` TEXT, "
                        + "`transitDetails_departurePlatformPlanned` TEXT, "
                        + "`transitDetails_departurePlatformActual` TEXT, "
                        + "`transitDetails_arrivalPlatformPlanned` TEXT, "
                        + "`transitDetails_arrivalPlatformActual` TEXT, "
                        + "`transitDetails_sections` TEXT, "
                        + "`transitDetails_color` TEXT, "
                        + "`transitDetails_textColor` TEXT, "
                        + "`transitDetails_icon` TEXT, "
                        + "`transitDetails_iconShape` TEXT, "
                        + "`transitDetails_frequency` INTEGER, "
                        + "`transitDetails_firstClassOccupancy` TEXT, "
                        + "`transitDetails_secondClassOccupancy` TEXT, "
                        + "`transitDetails_serviceMessages` TEXT, "
                        + "`transitDetails_connectionWarning` INTEGER, "
                        + "`transitDetails_cancelled` INTEGER, "

                        + "PRIMARY KEY(`id`))"
        );

        // These deletes run last, after all schema changes. The two bookmark tables and `synced`
        // lose every row. From `fact`, only rows labelled bookmarked_journey or journey_intents
        // are removed, and other facts stay. Like the dropped tables, all four must exist at
        // version 48 or the step fails.
        DatabaseMigrationHelper.executeStatements(
                database,

                // clear bookmarks, synced entries and the related facts
                "DELETE FROM `fact` WHERE label IN (\"bookmarked_journey\", \"journey_intents\")",
                "DELETE FROM `journey_bookmark`",
                "DELETE FROM `journey_intent_bookmark`",
                "DELETE FROM `synced`"
        );
    }
}
