/*
 * Binds a PlaceLabelEntity into an upsert on user_place_state, so a state whose id already exists
 * replaces the stored score, flag and timestamp.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.PlaceLabelEntity;


class PlaceStateInsertionAdapter extends EntityInsertionAdapter<PlaceLabelEntity> {
    public PlaceStateInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `user_place_state` (`id`,`score`,`atUserPlace`,`timestamp`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, PlaceLabelEntity value) {
        if (value.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getId());
        }
        statement.bindDouble(2, value.getScore());
        // The flag is stored as 1 or 0, and the reading side turns any non-zero value back into
        // true.
        statement.bindLong(3, value.isAtUserPlace() ? 1L : 0L);
        statement.bindLong(4, value.getTimestamp());
    }
}
