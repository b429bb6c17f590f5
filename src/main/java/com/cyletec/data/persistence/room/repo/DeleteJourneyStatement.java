/*
 * Deletes the journey row named by journey_id of the first journey_bookmark with the bound id; if
 * no bookmark matches, nothing is deleted.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteJourneyStatement extends SharedSQLiteStatement {
  public DeleteJourneyStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM journey WHERE journey.id = (SELECT journey_id FROM journey_bookmark WHERE id = ? LIMIT 1)";
  }
}
