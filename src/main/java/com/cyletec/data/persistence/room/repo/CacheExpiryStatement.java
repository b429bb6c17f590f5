/*
 * Holds the one statement that stores the bound timestamp under the fixed
 * journey_bookmarks_cache_expiry key of the synced table, using INSERT OR REPLACE.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CacheExpiryStatement extends SharedSQLiteStatement {
  public CacheExpiryStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO synced(data, timestamp) VALUES ('journey_bookmarks_cache_expiry', ?)";
  }
}
