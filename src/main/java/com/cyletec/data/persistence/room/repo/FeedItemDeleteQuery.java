/*
 * Shared statement that deletes the feed_item row whose id equals its one placeholder;
 * FeedRepository.deleteByName binds it on each call.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;


class FeedItemDeleteQuery extends SharedSQLiteStatement {
  public FeedItemDeleteQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM feed_item WHERE id = ?";
    return _query;
  }
}
