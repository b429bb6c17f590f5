/*
 * Shared statement that deletes every feed row whose sync flag is 1; FeedRoomDao.deleteSyncedFeed
 * acquires, runs and releases it.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteSyncedFeedStatement extends SharedSQLiteStatement {

    public DeleteSyncedFeedStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM feed WHERE sync = 1";

        return _query;
    }
}
