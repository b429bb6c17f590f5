/*
 * Supplies the statement that replaces departure_poi on rows whose timestamp matches; addItem
 * binds the POI JSON first and the timestamp second.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateDeparturePoiQuery extends SharedSQLiteStatement {
  public UpdateDeparturePoiQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE routing_search_history SET departure_poi = ? WHERE timestamp = ?";
    return _query;
  }
}
