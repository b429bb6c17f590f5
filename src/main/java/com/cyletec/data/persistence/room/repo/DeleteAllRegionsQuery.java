/*
 * Supplies the shared SQL statement that removes every row from sensing_region;
 * SensingRegionDaoImpl.clear runs it without binding any argument.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllRegionsQuery extends SharedSQLiteStatement {
  public DeleteAllRegionsQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM sensing_region";
    return _query;
  }
}
