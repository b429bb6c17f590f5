package com.cyletec.data.persistence.room.repo;

import androidx.room.j0_2;
import androidx.room.r0_2;

/**
 * Deletes every feed_group row; it takes no arguments.
 */
class FeedGroupClearQuery extends r0_2 {
  public FeedGroupClearQuery(final j0_2 database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM feed_group";
    return _query;
  }
}
