/*
 * Supplies the INSERT OR IGNORE statement and the binding that turns a PressureRecord into a
 * pressure row for PressureDao.save. Parameters bind in column order: timestamp, pressure, then
 * the processed flag as 1 or 0, which the DAO's readers turn back into a boolean with != 0.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.PressureRecord;


class PressureInsertAdapter extends EntityInsertionAdapter {
  public PressureInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR IGNORE INTO `pressure` (`timestamp`,`pressure`,`upload`) VALUES (?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object item) {
    final PressureRecord value = (PressureRecord) item;
    stmt.bindLong(1, value.getTimestamp());
    stmt.bindLong(2, value.getPressure());
    final int _tmp;
    _tmp = value.isProcessed() ? 1 : 0;
    stmt.bindLong(3, _tmp);
  }
}
