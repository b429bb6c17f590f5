/*
 * Adds departure_poi and arrival_poi to routing_search_history. Both are nullable TEXT, so
 * existing history rows keep their data and get NULL in the new columns.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration54To55
extends Migration {
    public Migration54To55() {
        super(54, 55);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `routing_search_history` ADD COLUMN `departure_poi` TEXT");
        database.execSQL("ALTER TABLE `routing_search_history` ADD COLUMN `arrival_poi` TEXT");
    }
}
