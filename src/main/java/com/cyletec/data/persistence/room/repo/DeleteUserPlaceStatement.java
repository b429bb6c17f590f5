/*
 * Holds a reusable delete of the user_place row whose id equals the one parameter, which callers
 * bind at index 1.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteUserPlaceStatement extends SharedSQLiteStatement {
    public DeleteUserPlaceStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM user_place WHERE id = ?";
    }
}
