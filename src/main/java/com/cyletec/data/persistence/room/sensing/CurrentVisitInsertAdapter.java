/*
 * Binds a CircularRegion into one current_visit row: its timestamp, its radius, and its center's
 * latitude and longitude.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.CircularRegion;
import com.cyletec.model.domain.place.GeoCoordinates;


class CurrentVisitInsertAdapter extends EntityInsertionAdapter<CircularRegion> {
    public CurrentVisitInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR IGNORE skips a row that breaks a table constraint without raising an error, so an
        // existing row stays as it is.
        return "INSERT OR IGNORE INTO `current_visit` (`timestamp`,`radius`,`lat`,`lon`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, CircularRegion value) {
        statement.bindLong(1, value.getTimestamp());
        statement.bindDouble(2, value.getRadius());
        GeoCoordinates gcRegion = value.getCenter();
        // A region without a center is stored with NULL lat and lon instead of failing on a null
        // dereference.
        if (gcRegion != null) {
            statement.bindDouble(3, gcRegion.getLat());
            statement.bindDouble(4, gcRegion.getLon());
        } else {
            statement.bindNull(3);
            statement.bindNull(4);
        }
    }
}
