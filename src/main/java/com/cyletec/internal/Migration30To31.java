/*
 * Room migration from schema 30 to 31 that adds a nullable TEXT column locationAttributes to
 * user_state_info; existing rows get NULL.
 */
package com.cyletec.internal;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration30To31 extends Migration {

    public Migration30To31() {
        super(30, 31);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `user_state_info` ADD `locationAttributes` TEXT");
    }
}
