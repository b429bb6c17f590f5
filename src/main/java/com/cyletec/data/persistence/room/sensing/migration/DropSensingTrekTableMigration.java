/*
 * Moves the schema from version 32 to 33 by dropping `sensing_trek`. Without IF EXISTS, the
 * statement throws when that table is absent.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


final class DropSensingTrekTableMigration extends Migration {

    public DropSensingTrekTableMigration() {
        super(32, 33);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE `sensing_trek`");
    }
}
