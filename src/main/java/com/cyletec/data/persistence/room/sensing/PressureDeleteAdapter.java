/*
 * Builds the per-record DELETE used by PressureDao.saveAll, matching a pressure row on its
 * timestamp alone, so every stored row with that timestamp is removed whatever its pressure or
 * upload value.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.PressureRecord;


class PressureDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public PressureDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `pressure` WHERE `timestamp` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object item) {
    stmt.bindLong(1, ((PressureRecord) item).getTimestamp());
  }
}
