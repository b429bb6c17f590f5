/*
 * Shared statement recomputing active on every feed row from three bindings of one instant: true
 * only when the instant precedes expiration and lies within any set from and to bounds, both
 * inclusive.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateFeedActiveStatement extends SharedSQLiteStatement {

    public UpdateFeedActiveStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE feed SET active = (? < expiration AND (CASE WHEN constraint_time_from IS NULL THEN 1 ELSE ? >= constraint_time_from END) AND (CASE WHEN constraint_time_to IS NULL THEN 1 ELSE ? <= constraint_time_to END))";

        return _query;
    }
}
