/*
 * Upgrades from 37 to 38 by adding an intermodal flag to journey; existing rows get 0, because an
 * added NOT NULL column needs a default.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class Migration37To38 extends Migration {

    public Migration37To38() {
        super(37, 38);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `journey` ADD `intermodal` INTEGER NOT NULL DEFAULT 0");
    }
}
