/*
 * Supplies Room a reusable compiled statement that inserts one bound value as a transit_region
 * row. It has no OR REPLACE or OR IGNORE clause.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class InsertRegionStatement extends SharedSQLiteStatement {

        public InsertRegionStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "INSERT INTO transit_region VALUES (?)";
        return query;
    }
}
