package com.cyletec.data.persistence.room.sensing;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.PlaceStay;

import sqlite.SqlStatement;

/**
 * Removes visits by arrival time only, so every visit sharing that arrivalTimestamp is deleted.
 */
class VisitDeleteAdapter extends EntityDeletionOrUpdateAdapter<PlaceStay> {
    public VisitDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `visit` WHERE `arrivalTimestamp` = ?";
    }

    @Override
    public void bind(SqlStatement statement, PlaceStay value) {
        statement.bindLong(1, value.getArrivalTimestamp());
    }
}
