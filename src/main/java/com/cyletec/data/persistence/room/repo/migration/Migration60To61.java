/*
 * Moves the schema from version 60 to 61 by dropping `metric` and creating it again empty, so all
 * stored metric rows are discarded.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration60To61 extends Migration {

    public Migration60To61() {
        super(60, 61);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE `metric`");
        // The default timestamp joins the epoch seconds with the three millisecond digits of '%f'
        // ('SS.mmm' from index 4). For example, seconds '1700000000' and '%f' '07.123' give
        // 1700000000123.
        database.execSQL("CREATE TABLE `metric` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT NOT NULL, `upload` INTEGER NOT NULL, `inserted` INTEGER NOT NULL DEFAULT (STRFTIME('%s','NOW') || SUBSTR(STRFTIME('%f','NOW'),4)))");
    }
}
