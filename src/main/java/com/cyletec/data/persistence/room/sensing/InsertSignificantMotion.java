/*
 * Inserts TimestampedFlag items into significant_motion for Room, binding timestamp first and the
 * flag second; a row that breaks a uniqueness constraint is skipped without an error.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.TimestampedFlag;


class InsertSignificantMotion extends EntityInsertionAdapter {
  public InsertSignificantMotion(RoomDatabase __database) {
    super(__database);
  }

  @Override
  public String createQuery() {
    final StringBuilder _sb = new StringBuilder();
    _sb.append("INSERT OR IGNORE INTO `significant_motion` (`timestamp`,`upload`) VALUES (?,?)");
    return _sb.toString();
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object item) {
    final TimestampedFlag value = (TimestampedFlag) item;
    stmt.bindLong(1, value.getTimestamp());
    final int _tmp;
    // SQLite has no boolean type, so the flag is stored as 1 or 0.
    _tmp = value.isFlag() ? 1 : 0;
    stmt.bindLong(2, _tmp);
  }
}
