package com.cyletec.data.persistence.room.repo;

import androidx.room.j0_2;
import androidx.room.r0_2;

/**
 * Deletes every nudge_item row; it takes no arguments.
 */
class NudgeItemClearQuery extends r0_2 {
  public NudgeItemClearQuery(final j0_2 database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM nudge_item";
    return _query;
  }
}
