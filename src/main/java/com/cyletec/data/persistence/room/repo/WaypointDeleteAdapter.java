/*
 * Room deletion adapter that removes one user_state_waypoint row for each WaypointData it is
 * given, matching only on the id column.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.WaypointData;


class WaypointDeleteAdapter extends EntityDeletionOrUpdateAdapter<WaypointData> {
    @Override
    public String createQuery() {
        return "DELETE FROM `user_state_waypoint` WHERE `id` = ?";
    }

    public WaypointDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, WaypointData waypointData) {
        // Binds getTitle, the same value the insert adapter writes into id, so a saved record
        // deletes its own row; a null binds NULL, and = NULL matches no row.
        if (waypointData.getTitle() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, waypointData.getTitle());
        }
    }
}
