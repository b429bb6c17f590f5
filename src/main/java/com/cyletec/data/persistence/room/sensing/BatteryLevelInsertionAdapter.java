/*
 * Binds a `BatteryRecord` into an insert on `battery_level`. Timestamp, level and upload flag are
 * written in the same order as the column list in the query.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.cyletec.data.persistence.model.sensing.BatteryRecord;


class BatteryLevelInsertionAdapter extends EntityInsertionAdapter {
    public BatteryLevelInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        BatteryRecord batteryRecord = (BatteryRecord) obj;
        statement.bindLong(1, batteryRecord.getTimestamp());
        statement.bindDouble(2, batteryRecord.getBatteryLevel());
        // SQLite has no boolean type, so the flag is stored as 1 or 0, and the readers in
        // `SensingBatteryDao` turn any nonzero value back into true.
        statement.bindLong(3, batteryRecord.isProcessed() ? 1 : 0);
    }

    @Override
    public final String createQuery() {
        // With OR IGNORE, a row that breaks a constraint is skipped quietly instead of failing the
        // insert.
        return "INSERT OR IGNORE INTO `battery_level` (`timestamp`,`level`,`upload`) VALUES (?,?,?)";
    }
}
