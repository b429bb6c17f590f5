/*
 * Moves the database from version 40 to 41 by rebuilding `user_state_waypoint` in a new shape and
 * carrying its rows across. A `temp` table is created with the full new column set, the old rows
 * are copied into it with the new columns filled by placeholders, and then the old table is
 * dropped and `temp` takes its name. The copied point-of-interest, address and transit detail
 * columns keep their values. The new timing, attribute, device and search columns start out empty
 * for migrated rows.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

/**
 * Takes the copy-and-rename route rather than ALTER TABLE. Each new column, including the NOT NULL
 * `elapsedRealtime`, is laid out in the new table's own definition. The old rows are then moved
 * over in a single copy.
 */
class Migration40To41RebuildUserStateWaypoint extends Migration {

    public Migration40To41RebuildUserStateWaypoint() {
        // Room calls this migration only when it opens a database at version 40 and must bring it
        // to 41.
        super(40, 41);
    }

    /**
     * All of the work goes through one call that receives four SQL statements. Any column of the
     * old table that the copy does not name is not carried into the rebuilt table.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // The statements are meant to run in this order: create `temp`, copy, drop the old table,
        // rename. Dropping before copying would lose the rows, and renaming before dropping would
        // clash with the existing name. The INSERT gives no column list, so values land by
        // position and the SELECT must follow the column order of `temp` exactly. For example, the
        // third value is the literal 0 for the NOT NULL `elapsedRealtime`. The eleven NULLs that
        // follow fill `attributes`, the five `device_` columns and the five `search_` columns, so
        // `poi_lat` lines up as the eighteenth column.
        DatabaseMigrationHelper.executeStatements(database,
                "CREATE TABLE IF NOT EXISTS `temp` (" +
                        "`id` TEXT NOT NULL, " +
                        "`createdTimestamp` INTEGER NOT NULL, " +
                        "`elapsedRealtime` INTEGER NOT NULL, " +
                        "`waypointType` TEXT NOT NULL, " +
                        "`journeyId` TEXT, " +
                        "`transitMode` TEXT NOT NULL, " +
                        "`attributes` TEXT, " +
                        "`device_timestamp` INTEGER, " +
                        "`device_lat` REAL, " +
                        "`device_lng` REAL, " +
                        "`device_accuracy` REAL, " +
                        "`device_mocked` INTEGER, " +
                        "`search_timestamp` INTEGER, " +
                        "`search_lat` REAL, " +
                        "`search_lng` REAL, " +
                        "`search_accuracy` REAL, " +
                        "`search_mocked` INTEGER, " +
                        "`poi_lat` REAL, " +
                        "`poi_lon` REAL, " +
                        "`poi_name` TEXT, " +
                        "`poi_shortName` TEXT, " +
                        "`poi_sourceName` TEXT, " +
                        "`poi_sourceId` TEXT, " +
                        "`poi_type` TEXT, " +
                        "`poi_icon` TEXT, " +
                        "`poi_attributes` TEXT, " +
                        "`poi_address_street` TEXT, " +
                        "`poi_address_streetNumber` TEXT, " +
                        "`poi_address_locality` TEXT, " +
                        "`poi_address_adminAreaLevel1` TEXT, " +
                        "`poi_address_adminAreaLevel2` TEXT, " +
                        "`poi_address_country` TEXT, " +
                        "`poi_address_postalCode` TEXT, " +
                        "`transitDetails_headsign` TEXT, " +
                        "`transitDetails_tripHeadsign` TEXT, " +
                        "`transitDetails_serviceType` TEXT, " +
                        "`transitDetails_serviceName` TEXT, " +
                        "`transitDetails_serviceShortName` TEXT, " +
                        "`transitDetails_transportId` TEXT, " +
                        "`transitDetails_operatorCode` TEXT, " +
                        "`transitDetails_operatorName` TEXT, " +
                        "`transitDetails_departurePlatformPlanned` TEXT, " +
                        "`transitDetails_departurePlatformActual` TEXT, " +
                        "`transitDetails_arrivalPlatformPlanned` TEXT, " +
                        "`transitDetails_arrivalPlatformActual` TEXT, " +
                        "`transitDetails_sections` TEXT, " +
                        "`transitDetails_color` TEXT, " +
                        "`transitDetails_textColor` TEXT, " +
                        "`transitDetails_icon` TEXT, " +
                        "`transitDetails_iconShape` TEXT, " +
                        "`transitDetails_frequency` INTEGER, " +
                        "`transitDetails_firstClassOccupancy` TEXT, " +
                        "`transitDetails_secondClassOccupancy` TEXT, " +
                        "`transitDetails_serviceMessages` TEXT, " +
                        "`transitDetails_connectionWarning` INTEGER, " +
                        "`transitDetails_cancelled` INTEGER, " +
                        "PRIMARY KEY(`id`))",
                "INSERT INTO `temp` " +
                        "SELECT " +
                        "`id`, " +
                        "`createdTimestamp`, " +
                        "0, " +
                        "`waypointType`, " +
                        "`journeyId`, " +
                        "`transitMode`, " +
                        "NULL, " +
                        "NULL, " +
                        "NULL, " +
                        "NULL, " +
                        "NULL, " +
                        "NULL, " +
                        "NULL, " +
                        "NULL, " +
                        "NULL, " +
                        "NULL, " +
                        "NULL, " +
                        "`poi_lat`, " +
                        "`poi_lon`, " +
                        "`poi_name`, " +
                        "`poi_shortName`, " +
                        "`poi_sourceName`, " +
                        "`poi_sourceId`, " +
                        "`poi_type`, " +
                        "`poi_icon`, " +
                        "`poi_attributes`, " +
                        "`poi_address_street`, " +
                        "`poi_address_streetNumber`, " +
                        "`poi_address_locality`, " +
                        "`poi_address_adminAreaLevel1`, " +
                        "`poi_address_adminAreaLevel2`, " +
                        "`poi_address_country`, " +
                        "`poi_address_postalCode`, " +
                        "`transitDetails_headsign`, " +
                        "`transitDetails_tripHeadsign`, " +
                        "`transitDetails_serviceType`, " +
                        "`transitDetails_serviceName`, " +
                        "`transitDetails_serviceShortName`, " +
                        "`transitDetails_transportId`, " +
                        "`transitDetails_operatorCode`, " +
                        "`transitDetails_operatorName`, " +
                        "`transitDetails_departurePlatformPlanned`, " +
                        "`transitDetails_departurePlatformActual`, " +
                        "`transitDetails_arrivalPlatformPlanned`, " +
                        "`transitDetails_arrivalPlatformActual`, " +
                        "`transitDetails_sections`, " +
                        "`transitDetails_color`, " +
                        "`transitDetails_textColor`, " +
                        "`transitDetails_icon`, " +
                        "`transitDetails_iconShape`, " +
                        "`transitDetails_frequency`, " +
                        "`transitDetails_firstClassOccupancy`, " +
                        "`transitDetails_secondClassOccupancy`, " +
                        "`transitDetails_serviceMessages`, " +
                        "`transitDetails_connectionWarning`, " +
                        "`transitDetails_cancelled` " +
                        "FROM `user_state_waypoint`",
                "DROP TABLE `user_state_waypoint`",
                "ALTER TABLE `temp` RENAME TO `user_state_waypoint`"
        );
    }
}
