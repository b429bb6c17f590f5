/*
 * Supplies Room a reusable compiled statement that records a bound timestamp in synced under the
 * fixed key 'transit_region'. OR REPLACE overwrites a conflicting row.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class InsertSyncedStatement extends SharedSQLiteStatement {

    public InsertSyncedStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "INSERT OR REPLACE INTO synced(data, timestamp) VALUES ('transit_region', ?)";
        return query;
    }
}
