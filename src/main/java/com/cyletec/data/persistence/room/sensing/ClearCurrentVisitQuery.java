/*
 * Shared DELETE statement that removes every row from current_visit, run by VisitDao.deleteAll
 * inside a transaction.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ClearCurrentVisitQuery extends SharedSQLiteStatement {
    public ClearCurrentVisitQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM current_visit";
    }
}
