/*
 * Moves the schema from version 61 to 62 by adding `created_timestamp` to `journey_bookmark`;
 * since the column is NOT NULL, existing rows get the default 0.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration61To62 extends Migration {

    public Migration61To62() {
        super(61, 62);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `journey_bookmark` ADD COLUMN `created_timestamp` " +
                "INTEGER NOT NULL DEFAULT 0");
    }
}
