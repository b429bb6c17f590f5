package com.cyletec.data.persistence.room.repo;

import androidx.room.j0_2;
import androidx.room.r0_2;

/**
 * Deletes the feed_item row whose id equals the single bound argument.
 */
class FeedItemDeleteQuery extends r0_2 {
  public FeedItemDeleteQuery(final j0_2 database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM feed_item WHERE id = ?";
    return _query;
  }
}
