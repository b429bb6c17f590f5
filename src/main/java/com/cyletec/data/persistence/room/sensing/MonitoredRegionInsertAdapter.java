/*
 * Binds a CircularRegion2 into the seven positional parameters of an INSERT OR IGNORE on
 * monitored_region, in the column order the query lists. Room compiles the statement from
 * createQuery and calls bind once per entity before each insert. The entity's label becomes the
 * type column and isEnabled becomes inRegion.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.internal.CircularRegion2;
import com.cyletec.model.domain.place.GeoCoordinates;


class MonitoredRegionInsertAdapter extends EntityInsertionAdapter {
    public MonitoredRegionInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        CircularRegion2 circularRegion2 = (CircularRegion2) obj;
        // Strings that may be null must go through bindNull, both for the id at 1 and for the
        // label stored as type at 4.
        if (circularRegion2.getId() == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, circularRegion2.getId());
        }
        sqlStatement.bindDouble(2, circularRegion2.getRadius());
        // inRegion is stored as 1 or 0, which is the form the DAO's row mapping and its inRegion =
        // 1 filter expect.
        sqlStatement.bindLong(3, (long) (circularRegion2.isEnabled() ? 1 : 0));
        if (circularRegion2.getLabel() == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindString(4, circularRegion2.getLabel());
        }
        sqlStatement.bindLong(5, circularRegion2.getTimestamp());
        GeoCoordinates coordinates = circularRegion2.getCoordinates();
        // Without coordinates, both lat and lon are stored as NULL; the early return keeps those
        // bindNull calls from overwriting the values just bound.
        if (coordinates != null) {
            sqlStatement.bindDouble(6, coordinates.getLat());
            sqlStatement.bindDouble(7, coordinates.getLon());
            return;
        }
        sqlStatement.bindNull(6);
        sqlStatement.bindNull(7);
    }

    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO `monitored_region` (`id`,`radius`,`inRegion`,`type`,`timestamp`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?)";
    }
}
