/*
 * Supplies the shared statement that deletes routing_search_history rows whose timestamp equals
 * its one argument, which removeItemById binds to the given id.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByTimestampQuery extends SharedSQLiteStatement {
  public DeleteByTimestampQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM routing_search_history WHERE timestamp = ?";
    return _query;
  }
}
