/*
 * Moves the schema from version 49 to 50 by discarding and rebuilding three tables and clearing
 * journey-related rows instead of converting them. The tables journey_leg, journey_intent_leg and
 * user_state_waypoint are dropped and recreated with their version-50 columns, so none of their
 * earlier rows survive. Each of the two leg tables gets its parent-id index back. Afterwards,
 * journeys, journey intents, their bookmarks, the sync records and two labels of fact rows are
 * deleted, which leaves those stores empty for the new version.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.cyletec.internal.DatabaseMigrationHelper;

/**
 * Room runs this migration when it opens a database stored at version 49 that must reach a higher
 * declared version, chaining it with any later migrations.
 */
class Migration49To50
extends Migration {
    public Migration49To50() {
        super(49, 50);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // DROP TABLE has no IF EXISTS here, so this statement fails if journey_leg is absent; a
        // version-49 database is expected to contain it.
        String JourneyLegQuery = "DROP TABLE `journey_leg`";
        // Names, types, nullability, key and foreign key must match what Room expects for version
        // 50, or Room's schema check after migration rejects the database. The foreign key lets
        // deleting a journey remove its legs whenever SQLite foreign-key enforcement is on.
        String journeyCreateLegQuery = "CREATE TABLE IF NOT EXISTS `journey_leg` (`id` TEXT NOT NULL, `journeyId` TEXT NOT NULL, `sourceName` TEXT, `sourceId` TEXT, `transitMode` TEXT NOT NULL, `departurePoi` TEXT NOT NULL, `departureTimestampPlanned` INTEGER NOT NULL, `departureTimestampActual` INTEGER, `departureTimezone` TEXT, `arrivalPoi` TEXT NOT NULL, `arrivalTimestampPlanned` INTEGER NOT NULL, `arrivalTimestampActual` INTEGER, `arrivalTimezone` TEXT, `distance` INTEGER, `polyline` TEXT, `sharedMobilityDetails` TEXT, `attributes` TEXT NOT NULL, `trafficCongestions` TEXT NOT NULL, `confidence` TEXT, `trafficDelay` INTEGER, `index` INTEGER NOT NULL, `details_headsign` TEXT, `details_tripHeadsign` TEXT, `details_serviceType` TEXT, `details_serviceName` TEXT, `details_serviceShortName` TEXT, `details_transportId` TEXT, `details_operatorCode` TEXT, `details_operatorName` TEXT, `details_departurePlatformPlanned` TEXT, `details_departurePlatformActual` TEXT, `details_arrivalPlatformPlanned` TEXT, `details_arrivalPlatformActual` TEXT, `details_sections` TEXT, `details_color` TEXT, `details_textColor` TEXT, `details_icon` TEXT, `details_iconShape` TEXT, `details_frequency` INTEGER, `details_firstClassOccupancy` TEXT, `details_secondClassOccupancy` TEXT, `details_serviceMessages` TEXT, `details_connectionWarning` INTEGER, `details_cancelled` INTEGER, `details_gtfsRouteId` TEXT, `freq_info_frequencyType` TEXT, `freq_info_frequency` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`journeyId`) REFERENCES `journey`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )";
        // Dropping a table also drops its indexes, so the journeyId index has to be recreated, and
        // only after the new table exists.
        String indexQuery = "CREATE INDEX IF NOT EXISTS `index_journey_leg_journeyId` ON `journey_leg` (`journeyId`)";
        
        String JourneyIntentLegQuery = "DROP TABLE `journey_intent_leg`";
        // Unlike journey_leg, this table gives rows an auto-assigned integer id, and only id,
        // journeyIntentId and index are NOT NULL; every other leg field may be NULL.
        String journeyCreateIntentLegQuery = "CREATE TABLE IF NOT EXISTS `journey_intent_leg` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`journeyIntentId` TEXT NOT NULL, " +
                "`transitMode` TEXT, " +
                "`departurePoi` TEXT, " +
                "`departureScheduling` TEXT, " +
                "`arrivalPoi` TEXT, `arrivalScheduling` TEXT, `attributes` TEXT, `confidence` TEXT, `index` INTEGER NOT NULL, `details_headsign` TEXT, `details_tripHeadsign` TEXT, `details_serviceType` TEXT, `details_serviceName` TEXT, `details_serviceShortName` TEXT, `details_transportId` TEXT, `details_operatorCode` TEXT, `details_operatorName` TEXT, `details_departurePlatformPlanned` TEXT, `details_departurePlatformActual` TEXT, `details_arrivalPlatformPlanned` TEXT, `details_arrivalPlatformActual` TEXT, `details_sections` TEXT, `details_color` TEXT, `details_textColor` TEXT, `details_icon` TEXT, `details_iconShape` TEXT, `details_frequency` INTEGER, `details_firstClassOccupancy` TEXT, `details_secondClassOccupancy` TEXT, `details_serviceMessages` TEXT, `details_connectionWarning` INTEGER, `details_cancelled` INTEGER, `details_gtfsRouteId` TEXT, FOREIGN KEY(`journeyIntentId`) REFERENCES `journey_intent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )";
        String indexIntentQuery = "CREATE INDEX IF NOT EXISTS `index_journey_intent_leg_journeyIntentId` ON `journey_intent_leg` (`journeyIntentId`)";

        String waypointTable = "DROP TABLE `user_state_waypoint`";
        // This table has no foreign key, so journeyId is not enforced. The device_ and search_
        // groups each hold timestamp, lat, lng, accuracy and mocked columns, and all of them are
        // nullable.
        String createWaypointTable = "CREATE TABLE IF NOT EXISTS `user_state_waypoint` (`id` TEXT NOT NULL, `createdTimestamp` INTEGER NOT NULL, `elapsedRealtime` INTEGER NOT NULL, `waypointType` TEXT NOT NULL, `journeyId` TEXT, `poi` TEXT, `transitMode` TEXT NOT NULL, `attributes` TEXT, `device_timestamp` INTEGER, `device_lat` REAL, `device_lng` REAL, `device_accuracy` REAL, `device_mocked` INTEGER, `search_timestamp` INTEGER, `search_lat` REAL, `search_lng` REAL, `search_accuracy` REAL, `search_mocked` INTEGER, `transitDetails_headsign` TEXT, `transitDetails_tripHeadsign` TEXT, `transitDetails_serviceType` TEXT, `transitDetails_serviceName` TEXT, `transitDetails_serviceShortName` TEXT, `transitDetails_transportId` TEXT, `transitDetails_operatorCode` TEXT, `transitDetails_operatorName` TEXT, `transitDetails_departurePlatformPlanned` TEXT, `transitDetails_departurePlatformActual` TEXT, `transitDetails_arrivalPlatformPlanned` TEXT, `transitDetails_arrivalPlatformActual` TEXT, `transitDetails_sections` TEXT, `transitDetails_color` TEXT, `transitDetails_textColor` TEXT, `transitDetails_icon` TEXT, `transitDetails_iconShape` TEXT, `transitDetails_frequency` INTEGER, `transitDetails_firstClassOccupancy` TEXT, `transitDetails_secondClassOccupancy` TEXT, `transitDetails_serviceMessages` TEXT, `transitDetails_connectionWarning` INTEGER, `transitDetails_cancelled` INTEGER, `transitDetails_gtfsRouteId` TEXT, " +
        "PRIMARY KEY(`id`))";

        // The order matters. Each DROP comes before the CREATE of the same table, and that CREATE
        // comes before its index. The first call ends by dropping journey_intent_leg, and the
        // second call starts by recreating it, so the two calls must stay in this sequence.
        DatabaseMigrationHelper.executeStatements(
                database,
                JourneyLegQuery,
                journeyCreateLegQuery,
                indexQuery,
                JourneyIntentLegQuery
        );
        DatabaseMigrationHelper.executeStatements(
                database,
                journeyCreateIntentLegQuery,
                indexIntentQuery,
                waypointTable,
                createWaypointTable
        );
        
        // remove data
        DatabaseMigrationHelper.executeStatements(
                database,
                "DELETE FROM `fact` WHERE label IN (\"bookmarked_journey\", \"journey_intents\")",
                "DELETE FROM `journey`",
                "DELETE FROM `journey_intent`",
                "DELETE FROM `journey_bookmark`"
        );
        // With the call above, this empties journey_intent_bookmark and synced as well as every
        // journey, intent and journey bookmark. Only fact rows labelled bookmarked_journey or
        // journey_intents are removed; facts with any other label stay.
        database.execSQL("DELETE FROM `journey_intent_bookmark`");
        database.execSQL("DELETE FROM `synced`");
    }
}
