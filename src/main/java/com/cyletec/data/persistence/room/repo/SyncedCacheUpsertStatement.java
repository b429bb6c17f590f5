package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The suffix appended here must equal the one in FactRoomRepository.getTimestamp, so both need to
 * change together.
 */
class SyncedCacheUpsertStatement extends SharedSQLiteStatement {
    public SyncedCacheUpsertStatement(RoomDatabase database) {
        super(database);
    }

    // The expiry is stored under the given key suffixed with "_fact_cache_expiry"
    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "INSERT OR REPLACE INTO synced(data, timestamp) VALUES (? || '_fact_cache_expiry', ?)";
    }
}
