/*
 * Sets upload = 1 on rows whose inserted value is among the oldest LIMIT values at or before the
 * bound time; ties on inserted can mark more rows than the limit.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MetricUploadMarker extends SharedSQLiteStatement {
  public MetricUploadMarker(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE metric SET upload = 1 WHERE inserted IN (SELECT inserted FROM metric WHERE inserted <= ? ORDER BY inserted ASC LIMIT ?)";
    return _query;
  }
}
