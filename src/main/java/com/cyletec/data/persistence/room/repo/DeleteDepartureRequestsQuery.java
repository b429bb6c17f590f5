/*
 * Supplies the statement clearItems runs: it deletes only history rows holding a departure
 * request, and leaves rows whose departure_request is NULL in place.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteDepartureRequestsQuery extends SharedSQLiteStatement {
  public DeleteDepartureRequestsQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM routing_search_history WHERE departure_request IS NOT NULL";
    return _query;
  }
}
