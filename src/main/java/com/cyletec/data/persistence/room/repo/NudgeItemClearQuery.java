/*
 * Shared statement that deletes every nudge_item row; FeedRepository.deleteAll acquires, executes
 * and releases it inside a transaction.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;


class NudgeItemClearQuery extends SharedSQLiteStatement {
  public NudgeItemClearQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM nudge_item";
    return _query;
  }
}
