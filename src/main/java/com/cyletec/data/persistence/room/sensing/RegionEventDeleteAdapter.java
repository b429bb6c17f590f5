/*
 * Builds the per-record DELETE used by RegionEventDao.deleteRecords, matching a row on both
 * timestamp and regionId. A null place id is bound as SQL NULL, and because regionId = NULL is
 * never true in SQL, such a record removes no row.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.GeofenceRecord;


class RegionEventDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public RegionEventDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `region_event` WHERE `timestamp` = ? AND `regionId` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object item) {
    final GeofenceRecord value = (GeofenceRecord) item;
    stmt.bindLong(1, value.getTimestamp());
    if (value.getPlaceId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getPlaceId());
    }
  }
}
