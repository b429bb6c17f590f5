/*
 * Adds `detailsOpened` to `feed` in the 72-to-73 step as a NOT NULL integer. DEFAULT 0 gives every
 * existing row 0, which SQLite needs to add such a column.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Adds the {@code detailsOpened} column to the {@code feed} table.
 */
class Migration72To73 extends Migration {

    public Migration72To73() {
        super(72, 73);
    }

    @Override
    public final void migrate(@NonNull final SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `feed` ADD COLUMN detailsOpened INTEGER NOT NULL DEFAULT 0");
    }
}
