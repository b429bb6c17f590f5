/*
 * Shared prepared statement that deletes every fact row whose label column equals the single bound
 * value, used by FactRoomRepository's remove.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class FactDeleteStatement extends SharedSQLiteStatement {
    public FactDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM fact WHERE label = ?";
    }
}
