/*
 * Adds `lastUpdatedTimestamp` to `user_place_state` in the 45-to-46 step. Existing rows read 0
 * there, since SQLite needs a default to add a NOT NULL column.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Добавление в таблицу `user_place_state` поля `lastUpdatedTimestamp`.
 */
class Migration45To46 extends Migration {

    public Migration45To46() {
        super(45, 46);
    }

    @Override
    public final void migrate(@NonNull final SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE 'user_place_state' ADD COLUMN `lastUpdatedTimestamp` INTEGER NOT NULL DEFAULT 0");
    }
}
