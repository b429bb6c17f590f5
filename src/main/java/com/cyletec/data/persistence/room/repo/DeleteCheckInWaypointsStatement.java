/*
 * Room shared statement that deletes all user_state_waypoint rows whose waypointType is the text
 * CHECK_IN, leaving rows of other types untouched.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteCheckInWaypointsStatement extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM user_state_waypoint WHERE waypointType = 'CHECK_IN'";
    }

    public DeleteCheckInWaypointsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
