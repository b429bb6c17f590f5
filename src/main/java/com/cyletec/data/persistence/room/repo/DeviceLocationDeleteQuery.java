/*
 * Holds the SQL for the shared delete statement that DeviceLocationDao binds with a cut-off
 * timestamp, removing every fix at or below it.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeviceLocationDeleteQuery extends SharedSQLiteStatement {
    public DeviceLocationDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM device_location WHERE timestamp <= ?";
    }
}
