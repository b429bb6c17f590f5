/*
 * Holds the one reusable UPDATE that sets upload to 1 on pressure rows whose timestamp is among up
 * to a given number of timestamps at or before a bound; PressureDao.countRecent binds both values
 * and releases it after each use.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class PressureMarkUploadedStatement extends SharedSQLiteStatement {
  public PressureMarkUploadedStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE pressure SET upload = 1 WHERE timestamp IN (SELECT timestamp FROM pressure WHERE timestamp <= ? LIMIT ?)";
    return _query;
  }
}
