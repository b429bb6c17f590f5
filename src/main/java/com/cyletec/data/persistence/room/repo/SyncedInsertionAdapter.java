/*
 * Binds a JourneyBookmarkKey into the synced table as a data string and a long timestamp, using
 * INSERT OR REPLACE. deleteKeys uses it, and existsByKey and observeIds read the same table by its
 * data column.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.JourneyBookmarkKey;


class SyncedInsertionAdapter extends EntityInsertionAdapter<JourneyBookmarkKey> {
  public SyncedInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `synced` (`data`,`timestamp`) VALUES (?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, JourneyBookmarkKey value) {
    if (value.getKey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getKey());
    }
    statement.bindLong(2, value.getTimestamp());
  }
}
