/*
 * Room adapter that deletes `battery_level` rows, one record per statement run, matching only on
 * the record's timestamp. `SensingBatteryDao` feeds it whole collections through `handleMultiple`.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.cyletec.data.persistence.model.sensing.BatteryRecord;


class BatteryLevelDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public BatteryLevelDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // The only placeholder is the timestamp, so every row with that timestamp is deleted,
        // whatever its level or upload flag holds.
        statement.bindLong(1, ((BatteryRecord) obj).getTimestamp());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `battery_level` WHERE `timestamp` = ?";
    }
}
