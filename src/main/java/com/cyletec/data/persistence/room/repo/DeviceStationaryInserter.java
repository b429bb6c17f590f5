/*
 * Binds a LocationPoint into a device_stationary insert, mapping timestamp to start, sourceId to
 * end, accuracy to radius and coordinates to the two coordinate columns. A row that conflicts on a
 * uniqueness constraint is replaced instead of failing the insert.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.LocationPoint;
import com.cyletec.model.domain.place.GeoCoordinates;


class DeviceStationaryInserter extends EntityInsertionAdapter<LocationPoint> {
  public DeviceStationaryInserter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `device_stationary` (`start`,`end`,`radius`,`coordinate_lat`,`coordinate_lon`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final LocationPoint value) {
    int _argIndex = 1;
    stmt.bindLong(_argIndex, value.getTimestamp());
    _argIndex = 2;
    // A null sourceId is stored as a NULL end, which is the state the end updater looks for when
    // it closes the latest row.
    if (value.getSourceId() == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindLong(_argIndex, value.getSourceId());
    }
    _argIndex = 3;
    stmt.bindDouble(_argIndex, value.getAccuracy());
    final GeoCoordinates _tmpCoordinates = value.getCoordinates();
    // Missing coordinates store NULL in both coordinate columns, never a partial pair.
    if (_tmpCoordinates != null) {
      _argIndex = 4;
      stmt.bindDouble(_argIndex, _tmpCoordinates.getLat());
      _argIndex = 5;
      stmt.bindDouble(_argIndex, _tmpCoordinates.getLon());
    } else {
      _argIndex = 4;
      stmt.bindNull(_argIndex);
      _argIndex = 5;
      stmt.bindNull(_argIndex);
    }
  }
}
