/*
 * Supplies a reusable statement that empties the pedometer_step_count table; a caller acquires it,
 * runs it inside a transaction and releases it afterwards.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllStepCountsStatement extends SharedSQLiteStatement {
  public DeleteAllStepCountsStatement(@NonNull final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String query = "DELETE FROM pedometer_step_count";
    return query;
  }
}
