/*
 * Shared INSERT storing one serialized value in metric with upload fixed at 0, so new rows start
 * unmarked.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MetricInserter extends SharedSQLiteStatement {
  public MetricInserter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "INSERT INTO metric (value, upload) VALUES (?, 0) ";
    return _query;
  }
}
