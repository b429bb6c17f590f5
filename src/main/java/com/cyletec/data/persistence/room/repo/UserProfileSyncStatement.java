/*
 * Gives the SQL for the shared statement that saveSyncTime executes: each run inserts a `synced`
 * row tagged 'user_profile' with the bound value second.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UserProfileSyncStatement extends SharedSQLiteStatement {

    public UserProfileSyncStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT INTO synced VALUES('user_profile', ?)";
    }
}
