package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Statement that flags the active journey with the bound id as uploaded.
 */
class ActiveJourneyMarkUploadedQuery extends SharedSQLiteStatement {

    public ActiveJourneyMarkUploadedQuery(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Writes 1, the same encoding the adapters use for true. An id with no row changes
        // nothing.
        return "UPDATE active_journey SET uploaded = 1 WHERE id = ?";
    }
}
