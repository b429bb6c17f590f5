/*
 * Shared statement setting sync to 1 on every feed row, the flag deleteSyncedFeed later uses to
 * pick the rows it deletes.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MarkFeedSyncedStatement extends SharedSQLiteStatement {

    public MarkFeedSyncedStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE feed SET sync = 1";

        return _query;
    }
}
