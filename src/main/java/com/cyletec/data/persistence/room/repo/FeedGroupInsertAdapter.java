/*
 * Room insertion adapter that writes a FeedGroup2 into feed_group. INSERT OR REPLACE makes a row
 * that conflicts on a key or unique constraint replace the stored one instead of failing.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.cyletec.internal.FeedGroup2;

class FeedGroupInsertAdapter extends EntityInsertionAdapter {
  public FeedGroupInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `feed_group` (`id`,`score`,`lastUpdated`,`index`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object item) {
    final FeedGroup2 entity = (FeedGroup2) item;
    // Placeholders follow the column list in createQuery: id, score, lastUpdated, then index,
    // which takes getIndex. Reordering either side breaks the mapping.
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getId());
    }
    statement.bindDouble(2, entity.getScore());
    statement.bindLong(3, entity.getLastUpdated());
    statement.bindLong(4, entity.getIndex());
  }
}
