package com.cyletec.data.persistence.room.sensing;

import androidx.room.i_2;
import androidx.room.j0_2;

import com.cyletec.data.persistence.model.sensing.BatteryRecord;

import sqlite.SqlStatement;

class BatteryLevelDeletionAdapter extends i_2 {
    public BatteryLevelDeletionAdapter(j0_2 database) {
        super(database);
    }

    @Override
    public final void bind(SqlStatement statement, Object obj) {
        statement.bindLong(1, ((BatteryRecord) obj).getTimestamp());
    }

    @Override
    public final String createQuery() {
        // Matches on timestamp alone, so every battery_level row with that timestamp is deleted,
        // whatever its level or upload value.
        return "DELETE FROM `battery_level` WHERE `timestamp` = ?";
    }
}
