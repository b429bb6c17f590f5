/*
 * Writes one BeaconRecord into all eight beacon_info columns with INSERT OR IGNORE. A row that
 * would break a table constraint is skipped silently instead of failing the caller's transaction.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.cyletec.data.persistence.model.sensing.BeaconRecord;


class BeaconInfoInsertAdapter extends EntityInsertionAdapter {
    /**
     * Creates a new InsertionAdapter.
     *
     * @param database The database to insert into.
     */
    public BeaconInfoInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The placeholder order here fixes the 1-based indices used in bind; adding a column means
        // changing both.
        return "INSERT OR IGNORE INTO `beacon_info` (`timestamp`,`beaconId1`,`beaconId2`,`beaconId3`,`name`,`rssi`,`txPower`,`upload`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object o) {
        BeaconRecord entity = (BeaconRecord) o;
        statement.bindLong(1, entity.getTimestamp());
        // A null string is bound with bindNull rather than passed to bindString, so it is stored
        // as SQL NULL.
        if(entity.getBeaconId1() == null)
            statement.bindNull(2);
        else
            statement.bindString(2, entity.getBeaconId1());

        if(entity.getBeaconId2() == null)
            statement.bindNull(3);
        else
            statement.bindString(3, entity.getBeaconId2());

        if(entity.getBeaconId3()== null)
            statement.bindNull(4);
        else
            statement.bindString(4, entity.getBeaconId3());

        if(entity.getName() == null)
            statement.bindNull(5);
        else
            statement.bindString(5, entity.getName());

        statement.bindLong(6, entity.getRssi());
        statement.bindLong(7, entity.getTxPower());
        // The processed flag is stored as 1 or 0 in upload, and readers treat any non-zero value
        // as true.
        statement.bindLong(8, entity.isProcessed() ? 1 : 0);
    }
}
