/*
 * Binds a `BatteryStateRecord` into an insert on `battery_status`. The integer state is bound as a
 * long between the timestamp and the upload flag, following the column order of the query.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.cyletec.data.persistence.model.sensing.BatteryStateRecord;


class BatteryStatusInsertionAdapter extends EntityInsertionAdapter {
    public BatteryStatusInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        BatteryStateRecord batteryStateRecord = (BatteryStateRecord) obj;
        statement.bindLong(1, batteryStateRecord.getTimestamp());
        statement.bindLong(2, batteryStateRecord.getBatteryState());
        // The boolean flag is stored as 1 or 0, and readers treat any nonzero value as processed.
        statement.bindLong(3, batteryStateRecord.isProcessed() ? 1 : 0);
    }

    @Override
    public final String createQuery() {
        // With OR IGNORE, a row that breaks a constraint is dropped without an error, so the
        // insert still completes.
        return "INSERT OR IGNORE INTO `battery_status` (`timestamp`,`state`,`upload`) VALUES (?,?,?)";
    }
}
