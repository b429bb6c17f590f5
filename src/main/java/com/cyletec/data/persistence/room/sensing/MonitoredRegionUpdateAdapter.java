/*
 * Binds a CircularRegion2 into an UPDATE OR IGNORE that rewrites every column of the row with a
 * matching id. Parameters 1 to 7 follow the same order and conversions as the insert adapter, so
 * both adapters map the entity to columns the same way. Parameter 8 repeats the id to select the
 * row. updateAll in the DAO passes each entity through bind before the statement runs.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.CircularRegion2;
import com.cyletec.model.domain.place.GeoCoordinates;


class MonitoredRegionUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public MonitoredRegionUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        CircularRegion2 circularRegion2 = (CircularRegion2) obj;
        // The id is bound both as the new value here and as the key below, so a matched row keeps
        // the same id.
        if (circularRegion2.getId() == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, circularRegion2.getId());
        }
        sqlStatement.bindDouble(2, circularRegion2.getRadius());
        // isEnabled is stored as 1 or 0 so that later reads and the inRegion = 1 filter see it
        // correctly.
        sqlStatement.bindLong(3, (long) (circularRegion2.isEnabled() ? 1 : 0));
        if (circularRegion2.getLabel() == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindString(4, circularRegion2.getLabel());
        }
        sqlStatement.bindLong(5, circularRegion2.getTimestamp());
        GeoCoordinates coordinates = circularRegion2.getCoordinates();
        // Null coordinates clear both lat and lon in the updated row.
        if (coordinates != null) {
            sqlStatement.bindDouble(6, coordinates.getLat());
            sqlStatement.bindDouble(7, coordinates.getLon());
        } else {
            sqlStatement.bindNull(6);
            sqlStatement.bindNull(7);
        }
        // Parameter 8 is the id of the WHERE clause
        if (circularRegion2.getId() == null) {
            // Because `id` = NULL never matches, an entity with a null id updates no row.
            sqlStatement.bindNull(8);
        } else {
            sqlStatement.bindString(8, circularRegion2.getId());
        }
    }

    @Override
    public String createQuery() {
        // OR IGNORE makes a row whose update hits a constraint conflict get skipped instead of
        // failing the whole batch.
        return "UPDATE OR IGNORE `monitored_region` SET `id` = ?,`radius` = ?,`inRegion` = ?,`type` = ?,`timestamp` = ?,`lat` = ?,`lon` = ? WHERE `id` = ?";
    }
}
