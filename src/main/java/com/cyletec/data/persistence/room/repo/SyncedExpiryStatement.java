/*
 * Shared statement writing the bound epoch-millisecond timestamp under the fixed synced key
 * 'feed_cache_expiry', which getFeedCacheExpiry reads back.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SyncedExpiryStatement extends SharedSQLiteStatement {

    public SyncedExpiryStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "INSERT OR REPLACE INTO synced(data, timestamp) VALUES ('feed_cache_expiry', ?)";

        return _query;
    }
}
