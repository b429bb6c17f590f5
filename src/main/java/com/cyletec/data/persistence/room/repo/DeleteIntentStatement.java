/*
 * Deletes the journey_intent row that the first journey_intent_bookmark with the bound id points
 * to through intent_id; if no bookmark matches, nothing is deleted.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteIntentStatement extends SharedSQLiteStatement {
  public DeleteIntentStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM journey_intent WHERE journey_intent.id = (SELECT intent_id FROM journey_intent_bookmark WHERE id = ? LIMIT 1)";
  }
}
