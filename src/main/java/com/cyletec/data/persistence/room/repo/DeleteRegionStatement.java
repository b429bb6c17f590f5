/*
 * Supplies Room a reusable compiled statement that deletes transit_region rows whose geohash
 * equals the one bound argument. A bound NULL matches nothing.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteRegionStatement extends SharedSQLiteStatement {

        public DeleteRegionStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM transit_region WHERE geohash = ?";
        return query;
    }
}
