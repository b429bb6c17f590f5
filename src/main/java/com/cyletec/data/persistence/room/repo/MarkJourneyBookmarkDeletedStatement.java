/*
 * Soft-deletes one journey_bookmark row by setting its deleted flag to 1; the row stays, and
 * queries filtering deleted = 0 skip it.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MarkJourneyBookmarkDeletedStatement extends SharedSQLiteStatement {
  public MarkJourneyBookmarkDeletedStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE journey_bookmark SET deleted = 1 WHERE id = ?";
  }
}
