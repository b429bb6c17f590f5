/*
 * Shared DELETE removing only metric rows already marked upload = 1; rows still at 0 are kept.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MetricUploadedDeleter extends SharedSQLiteStatement {
  public MetricUploadedDeleter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM metric WHERE upload = 1";
    return _query;
  }
}
