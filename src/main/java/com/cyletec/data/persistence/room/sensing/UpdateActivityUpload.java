/*
 * Sets upload = 1 on each user_activity row whose timestamp the subquery returns; parameter 1 caps
 * the timestamp, parameter 2 caps how many timestamps it returns.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateActivityUpload extends SharedSQLiteStatement {
  public UpdateActivityUpload(RoomDatabase __database) {
    super(__database);
  }

  @Override
  public String createQuery() {
    final StringBuilder _sb = new StringBuilder();
    _sb.append("UPDATE user_activity SET upload = 1 WHERE timestamp IN (SELECT timestamp FROM user_activity WHERE timestamp <= ? LIMIT ?)");
    return _sb.toString();
  }
}
