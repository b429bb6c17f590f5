/*
 * Room shared statement that deletes every row of user_state_waypoint; callers acquire it, execute
 * it, then release it for reuse.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllWaypointsStatement extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM user_state_waypoint";
    }

    public DeleteAllWaypointsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
