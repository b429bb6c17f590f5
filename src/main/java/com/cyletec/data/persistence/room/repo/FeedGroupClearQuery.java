/*
 * Shared statement that deletes every feed_group row; FeedRepository.clear acquires, runs and
 * releases it inside a transaction.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;


class FeedGroupClearQuery extends SharedSQLiteStatement {
  public FeedGroupClearQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM feed_group";
    return _query;
  }
}
