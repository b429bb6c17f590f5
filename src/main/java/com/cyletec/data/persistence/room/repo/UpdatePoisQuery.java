/*
 * Supplies the statement that replaces both POI columns on rows whose timestamp matches;
 * addItemWithPoints binds departure, arrival, then timestamp.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdatePoisQuery extends SharedSQLiteStatement {
  public UpdatePoisQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE routing_search_history SET departure_poi = ?, arrival_poi = ? WHERE timestamp = ?";
    return _query;
  }
}
