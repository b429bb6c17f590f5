/*
 * Sets upload = 1 on each user_motion row whose timestamp the subquery returns; parameter 1 caps
 * the timestamp and parameter 2 limits the subquery.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateMotionUpload extends SharedSQLiteStatement {
  public UpdateMotionUpload(RoomDatabase __database) {
    super(__database);
  }

  @Override
  public String createQuery() {
    final StringBuilder _sb = new StringBuilder();
    _sb.append("UPDATE user_motion SET upload = 1 WHERE timestamp IN (SELECT timestamp FROM user_motion WHERE timestamp <= ? LIMIT ?)");
    return _sb.toString();
  }
}
