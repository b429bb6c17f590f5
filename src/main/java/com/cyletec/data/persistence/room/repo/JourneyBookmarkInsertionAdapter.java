/*
 * Binds one JourneyBookmarkEntity to the four placeholders of an INSERT OR REPLACE into
 * journey_bookmark, in column order id, journey_id, created_timestamp and deleted. The
 * repository's read paths decode the same columns, turning the stored number back into an Instant
 * through InstantMillis and the 0/1 flag back into a boolean.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.InstantMillis;
import com.cyletec.internal.JourneyBookmarkEntity;


class JourneyBookmarkInsertionAdapter extends EntityInsertionAdapter<JourneyBookmarkEntity> {
  public JourneyBookmarkInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `journey_bookmark` (`id`,`journey_id`,`created_timestamp`,`deleted`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, JourneyBookmarkEntity value) {
    if (value.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getId());
    }
    if (value.getJourneyId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getJourneyId());
    }
    // A null Instant, or one that InstantMillis maps to null, is stored as NULL instead of a
    // number.
    final Long _tmp = InstantMillis.toEpochMillis(value.getCreatedTimestamp());
    if (_tmp == null) {
      statement.bindNull(3);
    } else {
      statement.bindLong(3, _tmp);
    }
    final int _tmp_1 = value.isDeleted() ? 1 : 0;
    statement.bindLong(4, _tmp_1);
  }
}
