/*
 * Deletes location rows by binding the record's getCreatedTimestamp value into a DELETE on the
 * timestamp column, so every row sharing that value is removed whatever its coordinates.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.LocationRecord;


class LocationDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public LocationDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object o) {
        LocationRecord entity = (LocationRecord) o;
        // This is the same getter the insert adapter writes into timestamp, which is why a stored
        // record's own value finds its row.
        statement.bindLong(1, entity.getCreatedTimestamp());
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `location` WHERE `timestamp` = ?";
    }
}
