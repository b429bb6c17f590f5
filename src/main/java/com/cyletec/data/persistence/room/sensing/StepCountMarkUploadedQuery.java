/*
 * Shared UPDATE flagging step_count rows at or before a cutoff as uploaded.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class StepCountMarkUploadedQuery extends SharedSQLiteStatement {
    public StepCountMarkUploadedQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The subquery picks at most LIMIT timestamps, and every row sharing one of them is
        // updated, so more than LIMIT rows can change.
        return "UPDATE step_count SET upload = 1 WHERE timestamp IN (SELECT timestamp FROM step_count WHERE timestamp <= ? LIMIT ?)";
    }
}
