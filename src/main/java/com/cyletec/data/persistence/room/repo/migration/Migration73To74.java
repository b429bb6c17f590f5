/*
 * Moves `user_state_waypoint` from version 73 to 74 by copying its rows into a rebuilt table. Five
 * columns get new names, the columns are reordered with waypointType and elapsedRealtime near the
 * front, and a nullable `estimatedCreatedAt` is added. The four statements run in one helper call
 * in a fixed order: create `temp`, copy every row, drop the old table, rename `temp`. Any indexes
 * on the old table vanish with the drop; the new table has only its primary key.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

/**
 * Rebuilds {@code user_state_waypoint}, renaming the waypoint columns while keeping their data:
 *
 * <ul>
 *     <li>{@code createdTimestamp} -> {@code createdAt}</li>
 *     <li>{@code device_timestamp} -> {@code device_createdAt}</li>
 *     <li>{@code device_lng} -> {@code device_lon}</li>
 *     <li>{@code search_timestamp} -> {@code search_createdAt}</li>
 *     <li>{@code search_lng} -> {@code search_lon}</li>
 * </ul>
 *
 * The new {@code estimatedCreatedAt} column is filled from {@code elapsedRealtime}.
 */
class Migration73To74 extends Migration {

    /**
     * Room picks this step for an upgrade from version 73. It is the last entry in the registry,
     * so no registered step starts from 74.
     */
    public Migration73To74() {
        super(73, 74);
    }

    /**
     * CREATE TABLE `temp` has no IF NOT EXISTS, so a leftover table named `temp` makes the step
     * fail. The 44-to-45 step uses the same name but renames it away before it finishes. The
     * SELECT reads `transitDetails_gtfsRouteId` and `transitDetails_seatReservations`, so the
     * source table must already have both columns at version 73, or the copy fails and the upgrade
     * stops.
     */
    @Override
    public final void migrate(@NonNull final SupportSQLiteDatabase database) {
        // INSERT ... SELECT fills columns by position, not by name, so the select list must follow
        // the column order of `temp` one for one. The AS aliases, and the bare word after
        // `device_lat`, only label values and have no effect. Take a row with createdTimestamp
        // 1000 and elapsedRealtime 5000: the third value (5000) goes to elapsedRealtime, the
        // fourth (1000) to createdAt and the fifth (5000 again) to estimatedCreatedAt. Since
        // `temp` requires elapsedRealtime, every copied row also gets a non-null
        // estimatedCreatedAt. The drop must come before the rename, so that the name is free.
        DatabaseMigrationHelper.executeStatements(
                database,
                "CREATE TABLE `temp` ("
                        + "`id` TEXT NOT NULL, "
                        + "`waypointType` TEXT NOT NULL, "
                        + "`elapsedRealtime` INTEGER NOT NULL, "
                        + "`createdAt` INTEGER NOT NULL, "
                        + "`estimatedCreatedAt` INTEGER, "
                        + "`journeyId` TEXT, "
                        + "`poi` TEXT, "
                        + "`transitMode` TEXT NOT NULL, "
                        + "`attributes` TEXT, "
                        + "`device_createdAt` INTEGER, "
                        + "`device_accuracy` REAL, "
                        + "`device_mocked` INTEGER, "
                        + "`device_lat` REAL, "
                        + "`device_lon` REAL, "
                        + "`search_createdAt` INTEGER, "
                        + "`search_accuracy` REAL, "
                        + "`search_mocked` INTEGER, "
                        + "`search_lat` REAL, "
                        + "`search_lon` REAL, "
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
                        + "`transitDetails_gtfsRouteId` TEXT, "
                        + "`transitDetails_seatReservations` TEXT, "
                        + "PRIMARY KEY(`id`))",

                "INSERT INTO `temp` SELECT "
                        + "`id`, "
                        + "`waypointType`, "
                        + "`elapsedRealtime`, "
                        + "`createdTimestamp` AS `createdAt`, "
                        + "`elapsedRealtime` AS `estimatedCreatedAt`, "
                        + "`journeyId`, "
                        + "`poi`, "
                        + "`transitMode`, "
                        + "`attributes`, "
                        + "`device_timestamp` AS `device_createdAt`, "
                        + "`device_accuracy`, "
                        + "`device_mocked`, "
                        + "`device_lat` REAL, "
                        + "`device_lng` AS `device_lon`, "
                        + "`search_timestamp` AS `search_createdAt`, "
                        + "`search_accuracy`, "
                        + "`search_mocked`, "
                        + "`search_lat`, "
                        + "`search_lng` AS `search_lon`, "
                        + "`transitDetails_headsign`, "
                        + "`transitDetails_tripHeadsign`, "
                        + "`transitDetails_serviceType`, "
                        + "`transitDetails_serviceName`, "
                        + "`transitDetails_serviceShortName`, "
                        + "`transitDetails_transportId`, "
                        + "`transitDetails_operatorCode`, "
                        + "`transitDetails_operatorName`, "
                        + "`transitDetails_departurePlatformPlanned`, "
                        + "`transitDetails_departurePlatformActual`, "
                        + "`transitDetails_arrivalPlatformPlanned`, "
                        + "`transitDetails_arrivalPlatformActual`, "
                        + "`transitDetails_sections`, "
                        + "`transitDetails_color`, "
                        + "`transitDetails_textColor`, "
                        + "`transitDetails_icon`, "
                        + "`transitDetails_iconShape`, "
                        + "`transitDetails_frequency`, "
                        + "`transitDetails_firstClassOccupancy`, "
                        + "`transitDetails_secondClassOccupancy`, "
                        + "`transitDetails_serviceMessages`, "
                        + "`transitDetails_connectionWarning`, "
                        + "`transitDetails_cancelled`, "
                        + "`transitDetails_gtfsRouteId`, "
                        + "`transitDetails_seatReservations` "
                        + "FROM `user_state_waypoint`",

                "DROP TABLE `user_state_waypoint`",
                "ALTER TABLE `temp` RENAME TO `user_state_waypoint`"
        );
    }
}
