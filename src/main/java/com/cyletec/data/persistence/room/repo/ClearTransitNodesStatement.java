/*
 * Supplies Room a reusable compiled statement that deletes every row of transit_node. Callers
 * acquire it, execute it and release it.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ClearTransitNodesStatement extends SharedSQLiteStatement {

    public ClearTransitNodesStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM transit_node";
        return query;
    }
}
