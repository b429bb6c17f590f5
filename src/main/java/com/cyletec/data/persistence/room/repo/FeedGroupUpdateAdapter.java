/*
 * Room update adapter that rewrites every column of the feed_group row whose id equals the
 * entity's id. UPDATE OR ABORT makes a constraint violation abort the statement with an error.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.cyletec.internal.FeedGroup2;

class FeedGroupUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public FeedGroupUpdateAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `feed_group` SET `id` = ?,`score` = ?,`lastUpdated` = ?,`index` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object item) {
    final FeedGroup2 entity = (FeedGroup2) item;
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getId());
    }
    statement.bindDouble(2, entity.getScore());
    statement.bindLong(3, entity.getLastUpdated());
    statement.bindLong(4, entity.getIndex());
    // Placeholder 5 is the WHERE key and is bound from the same id as placeholder 1, so this
    // update can only rewrite a row in place and never move it to another id.
    if (entity.getId() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getId());
    }
  }
}
