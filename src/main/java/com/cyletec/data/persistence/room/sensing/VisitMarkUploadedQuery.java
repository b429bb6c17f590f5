/*
 * Shared UPDATE flagging visit rows that arrived at or before a cutoff as uploaded.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class VisitMarkUploadedQuery extends SharedSQLiteStatement {
    public VisitMarkUploadedQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The subquery picks at most LIMIT arrival times, and every visit sharing one of them is
        // updated, so more than LIMIT rows can change.
        return "UPDATE visit SET upload = 1 WHERE arrivalTimestamp IN (SELECT arrivalTimestamp FROM visit WHERE arrivalTimestamp <= ? LIMIT ?)";
    }
}
