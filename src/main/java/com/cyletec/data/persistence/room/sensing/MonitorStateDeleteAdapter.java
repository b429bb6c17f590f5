/*
 * Deletes the monitor_state row whose timestamp and monitor match a given record, and the DAO
 * drives it through handleMultiple in insertAll.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.SensorStateRecord;


class MonitorStateDeleteAdapter extends EntityDeletionOrUpdateAdapter<SensorStateRecord> {

    public MonitorStateDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `monitor_state` WHERE `timestamp` = ? AND `monitor` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, SensorStateRecord dataPoint) {
        // A null sensor binds NULL, and since `monitor` = NULL is never true in SQL, such a record
        // deletes nothing.
        statement.bindLong(1, dataPoint.getTimestamp());
        if (dataPoint.getSensor() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, dataPoint.getSensor());
        }
    }
}
