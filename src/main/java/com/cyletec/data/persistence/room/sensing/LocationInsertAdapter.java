/*
 * Writes one LocationRecord into all thirteen location columns with INSERT OR IGNORE, so a row
 * that would break a table constraint is skipped without an error.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.LocationRecord;


class LocationInsertAdapter extends EntityInsertionAdapter {
    /**
     * Creates a new InsertionAdapter.
     *
     * @param database The database to insert into.
     */
    public LocationInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The placeholder order fixes the 1-based indices used in bind; adding a column means
        // extending both.
        return "INSERT OR IGNORE INTO `location` (`timestamp`,`latitude`,`longitude`,`horizontalAccuracy`,`altitude`,`verticalAccuracy`,`speed`,`speedAccuracy`,`bearing`,`bearingAccuracy`,`recordedTimestamp`,`mocked`,`upload`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object o) {
        LocationRecord entity = (LocationRecord) o;
        // getCreatedTimestamp fills the timestamp column that delete and mark-uploaded match on,
        // while recordedTimestamp is stored separately at index 11.
        statement.bindLong(1, entity.getCreatedTimestamp());
        statement.bindDouble(2, entity.getLatitude());
        statement.bindDouble(3, entity.getLongitude());
        // The float fields are widened to double by bindDouble, and readers narrow them back with
        // getFloat.
        statement.bindDouble(4, entity.getHorizontalAccuracy());
        statement.bindDouble(5, entity.getAltitude());
        statement.bindDouble(6, entity.getVerticalAccuracy());
        statement.bindDouble(7, entity.getSpeed());
        statement.bindDouble(8, entity.getSpeedAccuracy());
        statement.bindDouble(9, entity.getBearing());
        statement.bindDouble(10, entity.getBearingAccuracy());
        statement.bindLong(11, entity.getRecordedTimestamp());
        // Both booleans are stored as 1 or 0, and readers treat any non-zero value as true.
        statement.bindLong(12, entity.isMocked() ? 1 : 0);
        statement.bindLong(13, entity.isProcessed() ? 1 : 0);
    }
}
