/*
 * Binds a BlockDetail into an upsert on user_place_block_details, so writing a detail whose id
 * already exists replaces that row rather than failing.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.BlockDetail;


class BlockDetailInsertionAdapter extends EntityInsertionAdapter<BlockDetail> {
    public BlockDetailInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `user_place_block_details` (`id`,`reason`,`timestamp`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, BlockDetail value) {
        // Id and reason get SQL NULL when missing, and the timestamp is bound with no null check,
        // so each of the three slots is set for every entity.
        if (value.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getId());
        }
        if (value.getReason() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getReason());
        }
        statement.bindLong(3, value.getTimestamp());
    }
}
