package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Statement that deletes every active journey except the one with the bound id.
 */
class ActiveJourneyDeleteOthersQuery extends SharedSQLiteStatement {

    public ActiveJourneyDeleteOthersQuery(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // A NULL bound id matches no row, and rows with a NULL id are never removed.
        return "DELETE FROM active_journey WHERE id != ?";
    }
}
