/*
 * Supplies the statement that writes a synced row whose data is the literal 'sensing_region' and
 * whose timestamp is bound; OR REPLACE overwrites a conflicting row instead of failing.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class InsertSyncedQuery extends SharedSQLiteStatement {
  public InsertSyncedQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "INSERT OR REPLACE INTO synced(data, timestamp) VALUES ('sensing_region', ?)";
    return _query;
  }
}
