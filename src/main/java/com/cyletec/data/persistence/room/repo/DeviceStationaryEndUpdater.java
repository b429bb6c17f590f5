/*
 * Shared statement setting end on the latest-start row only while its end is NULL; older rows with
 * a NULL end stay untouched.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeviceStationaryEndUpdater extends SharedSQLiteStatement {
  public DeviceStationaryEndUpdater(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE device_stationary SET `end` = ? WHERE `end` IS NULL AND start = (SELECT start FROM device_stationary ORDER BY start DESC LIMIT 1)";
    return _query;
  }
}
