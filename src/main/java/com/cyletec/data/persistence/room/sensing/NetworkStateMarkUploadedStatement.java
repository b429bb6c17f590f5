/*
 * Supplies the reusable update that sets upload = 1 on network_state rows whose timestamp is among
 * up to limit timestamps at or below the bound; the timestamp is bound first, then the limit.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class NetworkStateMarkUploadedStatement extends SharedSQLiteStatement {
  public NetworkStateMarkUploadedStatement(@NonNull final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String query = "UPDATE network_state SET upload = 1 WHERE timestamp IN (SELECT timestamp FROM network_state WHERE timestamp <= ? LIMIT ?)";
    return query;
  }
}
