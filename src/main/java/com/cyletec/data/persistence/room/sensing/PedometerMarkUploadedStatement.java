/*
 * Supplies the reusable update that sets upload = 1 on pedometer rows whose endTimestamp is among
 * up to limit end times at or below the bound; the timestamp is bound first, then the limit.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class PedometerMarkUploadedStatement extends SharedSQLiteStatement {
  public PedometerMarkUploadedStatement(@NonNull final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String query = "UPDATE pedometer SET upload = 1 WHERE endTimestamp IN (SELECT endTimestamp FROM pedometer WHERE endTimestamp <= ? LIMIT ?)";
    return query;
  }
}
