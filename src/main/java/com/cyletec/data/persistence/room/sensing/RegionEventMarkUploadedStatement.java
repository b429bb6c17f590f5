/*
 * Holds the reusable UPDATE that sets upload to 1 on region_event rows whose timestamp is among up
 * to a given number of timestamps at or before a bound; since matching is by timestamp value, rows
 * sharing a timestamp are all flagged together.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class RegionEventMarkUploadedStatement extends SharedSQLiteStatement {
  public RegionEventMarkUploadedStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE region_event SET upload = 1 WHERE timestamp IN (SELECT timestamp FROM region_event WHERE timestamp <= ? LIMIT ?)";
    return _query;
  }
}
