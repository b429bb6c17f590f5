/*
 * Supplies the pruning statement: rows with a routing request are deleted unless their timestamp
 * is among the newest N, where removeItem binds N. Example: N=2 with timestamps 5, 7, 9 keeps 9
 * and 7 and deletes 5.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteOldestQuery extends SharedSQLiteStatement {
  public DeleteOldestQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM routing_search_history WHERE routing_request IS NOT NULL AND timestamp NOT IN (SELECT timestamp FROM routing_search_history ORDER BY timestamp DESC LIMIT ?)";
    return _query;
  }
}
