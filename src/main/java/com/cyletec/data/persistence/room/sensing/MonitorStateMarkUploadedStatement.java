/*
 * Shared UPDATE that sets upload to 1 on rows whose timestamp falls within a subquery limited to a
 * given number of rows at or below a bound.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MonitorStateMarkUploadedStatement extends SharedSQLiteStatement {

  public MonitorStateMarkUploadedStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE monitor_state SET upload = 1 WHERE timestamp IN " +
        "(SELECT timestamp FROM monitor_state WHERE timestamp <= ? LIMIT ?)";
  }
}
