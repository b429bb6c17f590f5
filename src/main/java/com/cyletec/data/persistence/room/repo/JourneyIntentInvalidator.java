/*
 * Shared UPDATE that sets invalidated and last_invalidated on the journey_intent row with the
 * bound id; the parameters are bound in that order.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class JourneyIntentInvalidator extends SharedSQLiteStatement {
  public JourneyIntentInvalidator(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE journey_intent SET invalidated = ?, last_invalidated = ? WHERE id = ?";
    return _query;
  }
}
