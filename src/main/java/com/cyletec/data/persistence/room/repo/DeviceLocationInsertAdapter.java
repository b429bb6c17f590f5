/*
 * Turns one DeviceLocation into the parameters of an insert-or-replace into device_location, which
 * Room runs for DeviceLocationDao.save; the bind positions follow the column list in the SQL.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.DeviceLocation;
import com.cyletec.model.domain.place.GeoCoordinates;

class DeviceLocationInsertAdapter extends EntityInsertionAdapter {
    public DeviceLocationInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        // Latitude and longitude come last here, although they lead the SELECT lists in the DAO,
        // so bind positions 9 and 10 hold the coordinates.
        return "INSERT OR REPLACE INTO `device_location` (`timestamp`,`horizontalAccuracy`,`altitude`,`verticalAccuracy`,`speed`,`speedAccuracy`,`bearing`,`bearingAccuracy`,`coordinate_lat`,`coordinate_lon`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, Object entity) {
        DeviceLocation value = (DeviceLocation) entity;
        statement.bindLong(1, value.getTimestamp());
        // Float readings are bound as doubles because the statement has no float binder, and the
        // DAO reads them back with getFloat.
        statement.bindDouble(2, value.getHorizontalAccuracy());
        statement.bindDouble(3, value.getAltitude());
        statement.bindDouble(4, value.getVerticalAccuracy());
        statement.bindDouble(5, value.getSpeed());
        statement.bindDouble(6, value.getSpeedAccuracy());
        statement.bindDouble(7, value.getBearing());
        statement.bindDouble(8, value.getBearingAccuracy());
        GeoCoordinates coordinates = value.getCoordinates();
        // Without coordinates both columns are stored as NULL; the early return keeps the NULL
        // binds from overwriting real values.
        if (coordinates != null) {
            statement.bindDouble(9, coordinates.getLat());
            statement.bindDouble(10, coordinates.getLon());
            return;
        }
        statement.bindNull(9);
        statement.bindNull(10);
    }
}
