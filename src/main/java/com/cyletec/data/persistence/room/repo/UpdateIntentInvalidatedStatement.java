/*
 * Sets invalidated and last_invalidated on the journey_intent_bookmark row with the bound id; the
 * placeholders bind in order invalidated, last_invalidated, id.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateIntentInvalidatedStatement extends SharedSQLiteStatement {
  public UpdateIntentInvalidatedStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE journey_intent_bookmark SET invalidated = ?, last_invalidated = ? WHERE id = ?";
  }
}
