/*
 * Replaces `user_place_state` in the 46-to-47 step with a new, empty table whose primary key is
 * `id`.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Пересоздание таблицы `user_place_state` с primary key `id`
 */
class Migration46To47 extends Migration {

    public Migration46To47() {
        super(46, 47);
    }

    @Override
    public final void migrate(@NonNull final SupportSQLiteDatabase database) {
        // Nothing is copied, so every stored state row is lost. The new table also has no
        // `lastUpdatedTimestamp` column, unlike the one the previous step built.
        database.execSQL("DROP TABLE 'user_place_state'");
        database.execSQL("CREATE TABLE 'user_place_state' ("
                + "`id` TEXT NOT NULL, `score` REAL NOT NULL, `atUserPlace` INTEGER NOT NULL, "
                + "`timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }
}
