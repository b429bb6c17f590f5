/*
 * Deletes significant_motion rows by timestamp for Room: each item must be a TimestampedFlag,
 * whose timestamp fills the single placeholder, so every row with that timestamp is removed
 * whatever its upload value.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.TimestampedFlag;


class DeleteSignificantMotion extends EntityDeletionOrUpdateAdapter {
  public DeleteSignificantMotion(RoomDatabase __database) {
    super(__database);
  }

  @Override
  public String createQuery() {
    final StringBuilder _sb = new StringBuilder();
    _sb.append("DELETE FROM `significant_motion` WHERE `timestamp` = ?");
    return _sb.toString();
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object item) {
    stmt.bindLong(1, ((TimestampedFlag) item).getTimestamp());
  }
}
