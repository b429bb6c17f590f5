/*
 * Deletes visit rows matched by arrivalTimestamp, for VisitDao's batch deletes.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.PlaceStay;


class VisitDeleteAdapter extends EntityDeletionOrUpdateAdapter<PlaceStay> {
    public VisitDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Only the arrival time identifies a row, so every visit sharing that arrivalTimestamp is
        // removed as well.
        return "DELETE FROM `visit` WHERE `arrivalTimestamp` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, PlaceStay value) {
        statement.bindLong(1, value.getArrivalTimestamp());
    }
}
