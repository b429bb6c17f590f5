/*
 * Deletes pedometer rows by startTimestamp only, so each StepRecord passed in removes every row
 * with the same start time, whatever its end time or steps.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.StepRecord;


class PedometerDeleteAdapter extends EntityDeletionOrUpdateAdapter<StepRecord> {
  public PedometerDeleteAdapter(@NonNull final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM `pedometer` WHERE `startTimestamp` = ?";
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final StepRecord entity) {
    // The start timestamp fills the single placeholder in the DELETE.
    statement.bindLong(1, entity.getStartTimestamp());
  }
}
