/*
 * Holds the SQL for the synced-table write that records the community cache timestamp, with the
 * time bound to its single placeholder.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CacheExpiryUpsertStatement extends SharedSQLiteStatement {

	public CacheExpiryUpsertStatement(RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		return "INSERT OR REPLACE INTO synced(data, timestamp) VALUES ('community_cache_expiry', ?)";
	}
}
