/*
 * Adds the routing_search_history table, keyed by timestamp so at most one entry exists per
 * timestamp value. IF NOT EXISTS leaves an already present table untouched.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration52To53
extends Migration {
    public Migration52To53() {
        super(52, 53);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `routing_search_history` (" +
                "`timestamp` INTEGER NOT NULL, " +
                "`routing_request` TEXT, " +
                "`departure_request` TEXT, " +
                "PRIMARY KEY(`timestamp`))");
    }
}
