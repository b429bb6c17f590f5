/*
 * Writes a CountedTimestamp into pedometer_step_count as a timestamp and a step count. A row that
 * conflicts with an existing key is ignored rather than replaced, so the stored count stays.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.CountedTimestamp;


class StepCountInsertAdapter extends EntityInsertionAdapter<CountedTimestamp> {
  public StepCountInsertAdapter(@NonNull final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "INSERT OR IGNORE INTO `pedometer_step_count` (`timestamp`,`steps`) VALUES (?,?)";
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement,
      @NonNull final CountedTimestamp entity) {
    statement.bindLong(1, entity.getTimestamp());
    // getCount goes into the steps column, which PedometerDao.getSummaries reads back as the first
    // constructor argument.
    statement.bindLong(2, entity.getCount());
  }
}
