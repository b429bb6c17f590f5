/*
 * Reusable update that sets upload to 1 on at most a given number of `battery_status` rows at or
 * before a timestamp. Placeholder 1 is the timestamp and placeholder 2 is the limit.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;


class BatteryStatusUploadQuery extends SharedSQLiteStatement {
    public BatteryStatusUploadQuery(RoomDatabase database) {
        super(database);
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE battery_status SET upload = 1 WHERE timestamp IN (SELECT timestamp FROM battery_status WHERE timestamp <= ? LIMIT ?)";
    }
}
