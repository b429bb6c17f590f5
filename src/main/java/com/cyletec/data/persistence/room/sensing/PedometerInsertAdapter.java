/*
 * Writes a StepRecord into the pedometer table, binding its start, end, step count and processed
 * flag in the column order of the insert. A row that conflicts with an existing key is skipped by
 * INSERT OR IGNORE.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.StepRecord;


class PedometerInsertAdapter extends EntityInsertionAdapter<StepRecord> {
  public PedometerInsertAdapter(@NonNull final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "INSERT OR IGNORE INTO `pedometer` (`startTimestamp`,`endTimestamp`,`steps`,`upload`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final StepRecord entity) {
    statement.bindLong(1, entity.getStartTimestamp());
    statement.bindLong(2, entity.getEndTimestamp());
    statement.bindLong(3, entity.getSteps());
    final int _tmp;
    // A processed record is stored with upload = 1, so PedometerDao.getAll returns it immediately.
    _tmp = entity.isProcessed() ? 1 : 0;
    statement.bindLong(4, _tmp);
  }
}
