/*
 * Shared statement deleting device_stationary rows whose end is at or before the bound time; a
 * NULL end never matches.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeviceStationaryDeleter extends SharedSQLiteStatement {
  public DeviceStationaryDeleter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM device_stationary WHERE `end` <= ?";
    return _query;
  }
}
