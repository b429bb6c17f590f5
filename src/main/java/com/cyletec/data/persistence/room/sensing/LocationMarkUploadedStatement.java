/*
 * Holds the UPDATE that sets upload to 1 for at most limit timestamps at or before a cutoff;
 * callers bind the cutoff first, then the limit.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class LocationMarkUploadedStatement extends SharedSQLiteStatement {
    public LocationMarkUploadedStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Every row sharing a picked timestamp is updated, so the changed count can exceed the
        // limit.
        return "UPDATE location SET upload = 1 WHERE timestamp IN (SELECT timestamp FROM location WHERE timestamp <= ? LIMIT ?)";
    }
}
