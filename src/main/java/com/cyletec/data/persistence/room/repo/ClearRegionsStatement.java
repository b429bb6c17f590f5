/*
 * Supplies Room a reusable compiled statement that deletes every row of transit_region. Callers
 * acquire it, execute it, then release it.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ClearRegionsStatement extends SharedSQLiteStatement {

        public ClearRegionsStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM transit_region";
        return query;
    }
}
