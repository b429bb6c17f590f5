/*
 * Room deletion adapter that removes the feed_group row whose id equals the id of the FeedGroup2
 * it is given.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.cyletec.internal.FeedGroup2;

class FeedGroupDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public FeedGroupDeleteAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `feed_group` WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object item) {
    final FeedGroup2 entity = (FeedGroup2) item;
    // A null id binds SQL NULL. Because `id = NULL` is never true, such an entity deletes nothing.
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getId());
    }
  }
}
