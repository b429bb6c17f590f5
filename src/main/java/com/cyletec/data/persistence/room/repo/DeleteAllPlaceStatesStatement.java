/*
 * Holds a reusable compiled statement that deletes every row of user_place_state, with no
 * parameters to bind.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllPlaceStatesStatement extends SharedSQLiteStatement {
    public DeleteAllPlaceStatesStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM user_place_state";
    }
}
