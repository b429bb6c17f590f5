/*
 * Gives Room one reusable compiled statement that deletes every row of monitored_region; the DAO's
 * clear uses it.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MonitoredRegionDeleteAllStatement extends SharedSQLiteStatement {
    public MonitoredRegionDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM monitored_region";
    }
}
