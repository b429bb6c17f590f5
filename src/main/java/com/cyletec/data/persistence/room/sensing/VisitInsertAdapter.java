/*
 * Maps a PlaceStay onto the seven columns of a visit row for VisitDao.insert.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.PlaceStay;


class VisitInsertAdapter extends EntityInsertionAdapter<PlaceStay> {
    public VisitInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint first removes the conflicting
        // row and is then inserted.
        return "INSERT OR REPLACE INTO `visit` (`arrivalTimestamp`,`departureTimestamp`,`latitude`,`longitude`,`radius`,`recordedTimestamp`,`upload`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, PlaceStay value) {
        statement.bindLong(1, value.getArrivalTimestamp());
        statement.bindLong(2, value.getDepartureTimestamp());
        statement.bindDouble(3, value.getLatitude());
        statement.bindDouble(4, value.getLongitude());
        // The radius column is filled from the horizontal accuracy, and the DAO reads it back as
        // the radius constructor argument.
        statement.bindDouble(5, value.getHorizontalAccuracy());
        statement.bindLong(6, value.getRecordedTimestamp());
        // The processed flag is stored as 1 or 0 in upload, which the upload = 1 filters in the
        // DAO reads rely on.
        statement.bindLong(7, value.isProcessed() ? 1L : 0L);
    }
}
