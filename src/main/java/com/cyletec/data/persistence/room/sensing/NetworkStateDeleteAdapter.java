/*
 * Deletes network_state rows matched by timestamp alone, so one record removes every row that
 * shares its timestamp. NetworkStateDao.insertAll runs it once per record inside a transaction.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.ConnectivityRecord;


class NetworkStateDeleteAdapter extends EntityDeletionOrUpdateAdapter<ConnectivityRecord> {
  public NetworkStateDeleteAdapter(@NonNull final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM `network_state` WHERE `timestamp` = ?";
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement,
      @NonNull final ConnectivityRecord entity) {
    // Only the timestamp is bound; the other fields of the record play no part in the match.
    statement.bindLong(1, entity.getTimestamp());
  }
}
