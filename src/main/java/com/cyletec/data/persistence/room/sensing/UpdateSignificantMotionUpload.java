/*
 * Sets upload = 1 on each significant_motion row whose timestamp the subquery picks; parameter 1
 * is the latest timestamp allowed, parameter 2 the most timestamps picked.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateSignificantMotionUpload extends SharedSQLiteStatement {
  public UpdateSignificantMotionUpload(RoomDatabase __database) {
    super(__database);
  }

  @Override
  public String createQuery() {
    final StringBuilder _sb = new StringBuilder();
    _sb.append("UPDATE significant_motion SET upload = 1 WHERE timestamp IN (SELECT timestamp FROM significant_motion WHERE timestamp <= ? LIMIT ?)");
    return _sb.toString();
  }
}
