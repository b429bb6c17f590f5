package com.cyletec.data.persistence.room.sensing;

import androidx.room.i_2;
import androidx.room.j0_2;

import com.cyletec.data.persistence.model.sensing.BatteryStateRecord;

import sqlite.SqlStatement;

class BatteryStatusDeletionAdapter extends i_2 {
    public BatteryStatusDeletionAdapter(j0_2 database) {
        super(database);
    }

    @Override
    public final void bind(SqlStatement statement, Object obj) {
        statement.bindLong(1, ((BatteryStateRecord) obj).getTimestamp());
    }

    @Override
    public final String createQuery() {
        // Matches on timestamp alone, so every battery_status row with that timestamp is deleted,
        // whatever its state or upload value.
        return "DELETE FROM `battery_status` WHERE `timestamp` = ?";
    }
}
