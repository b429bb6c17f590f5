/*
 * Removes pedometer_step_count rows by timestamp. Only the timestamp is bound, so the step count
 * of the CountedTimestamp passed in plays no part in which row is deleted.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.CountedTimestamp;


class StepCountDeleteAdapter extends EntityDeletionOrUpdateAdapter<CountedTimestamp> {
  public StepCountDeleteAdapter(@NonNull final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM `pedometer_step_count` WHERE `timestamp` = ?";
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement,
      @NonNull final CountedTimestamp entity) {
    // Fills the single placeholder; a timestamp with no matching row deletes nothing.
    statement.bindLong(1, entity.getTimestamp());
  }
}
