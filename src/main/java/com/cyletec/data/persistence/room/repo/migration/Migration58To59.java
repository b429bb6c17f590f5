/*
 * Adds a nullable TEXT seatReservations column to the waypoint table and to both leg tables. Each
 * uses its table's existing prefix: transitDetails_ for waypoints and details_ for legs. Existing
 * rows get NULL.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration58To59
extends Migration {
    public Migration58To59() {
        super(58, 59);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `user_state_waypoint` ADD COLUMN `transitDetails_seatReservations` TEXT");
        database.execSQL("ALTER TABLE `journey_intent_leg` ADD COLUMN `details_seatReservations` TEXT");
        database.execSQL("ALTER TABLE `journey_leg` ADD COLUMN `details_seatReservations` TEXT");
    }
}
