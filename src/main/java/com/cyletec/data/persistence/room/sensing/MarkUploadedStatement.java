/*
 * Shared Room UPDATE that sets upload = 1 on a limited number of rows whose timestamp is at or
 * before a cutoff; bind the cutoff first, then the limit.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MarkUploadedStatement extends SharedSQLiteStatement {

    public MarkUploadedStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {

        return "UPDATE application_event SET upload = 1 WHERE timestamp IN (SELECT timestamp FROM application_event WHERE timestamp <= ? LIMIT ?)";
    }
}
