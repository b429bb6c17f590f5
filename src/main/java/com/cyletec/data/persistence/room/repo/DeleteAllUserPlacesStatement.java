/*
 * Holds a reusable compiled statement that deletes every row of user_place, with no parameters to
 * bind.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllUserPlacesStatement extends SharedSQLiteStatement {
    public DeleteAllUserPlacesStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM user_place";
    }
}
