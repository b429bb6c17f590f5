/*
 * Supplies the statement that inserts one value into sensing_region; with no column list, SQLite
 * needs the table to have exactly one column, which insert binds to the region id.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class InsertRegionQuery extends SharedSQLiteStatement {
  public InsertRegionQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "INSERT INTO sensing_region VALUES (?)";
    return _query;
  }
}
