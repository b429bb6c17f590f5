/*
 * Shared statement setting detailsOpened to 1 on the one feed row whose id is bound; an unknown id
 * updates nothing.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MarkDetailsOpenedStatement extends SharedSQLiteStatement {

    public MarkDetailsOpenedStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        final String _query = "UPDATE feed SET detailsOpened = 1 WHERE id = ?";

        return _query;
    }
}
