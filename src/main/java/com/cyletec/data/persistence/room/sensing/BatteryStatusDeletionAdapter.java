/*
 * Room adapter that deletes `battery_status` rows, one record per statement run, matching only on
 * the record's timestamp. `SensingBatteryDao` feeds it whole collections through `handleMultiple`.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.cyletec.data.persistence.model.sensing.BatteryStateRecord;


class BatteryStatusDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public BatteryStatusDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // The only placeholder is the timestamp, so every status row with that timestamp is
        // removed, whatever its state or upload flag holds.
        statement.bindLong(1, ((BatteryStateRecord) obj).getTimestamp());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `battery_status` WHERE `timestamp` = ?";
    }
}
