/*
 * Deletes beacon_info rows by binding a record's timestamp into a DELETE keyed on that column, so
 * every row with the same timestamp is removed whatever its other fields hold.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.BeaconRecord;


class BeaconInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public BeaconInfoDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object o) {
        // The cast throws ClassCastException for any object that is not a BeaconRecord.
        BeaconRecord entity = (BeaconRecord) o;
        statement.bindLong(1, entity.getTimestamp());
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `beacon_info` WHERE `timestamp` = ?";
    }
}
