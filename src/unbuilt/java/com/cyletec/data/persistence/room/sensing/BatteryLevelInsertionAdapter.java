package com.cyletec.data.persistence.room.sensing;

import androidx.room.j0_2;
import androidx.room.j_2;

import com.cyletec.data.persistence.model.sensing.BatteryRecord;

import sqlite.SqlStatement;

class BatteryLevelInsertionAdapter extends j_2 {
    public BatteryLevelInsertionAdapter(j0_2 database) {
        super(database);
    }

    @Override
    public final void bind(SqlStatement statement, Object obj) {
        // Binds in the column order of the INSERT: timestamp, then level widened from float to
        // double, then upload as 1 when processed and 0 otherwise.
        BatteryRecord batteryRecord = (BatteryRecord) obj;
        statement.bindLong(1, batteryRecord.getTimestamp());
        statement.bindDouble(2, batteryRecord.getBatteryLevel());
        statement.bindLong(3, batteryRecord.isProcessed() ? 1 : 0);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `battery_level` (`timestamp`,`level`,`upload`) VALUES (?,?,?)";
    }
}
