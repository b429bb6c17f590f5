/*
 * Holds the SQL for the shared delete statement that ActivityTransitionDao binds with a cut-off
 * timestamp, removing every row at or below it.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ActivityTransitionDeleteQuery extends SharedSQLiteStatement {
    public ActivityTransitionDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM device_activity_transition WHERE timestamp <= ?";
    }
}
