/*
 * Covers the 42 to 43 step with an empty body, so Room can move a database past that version while
 * leaving the schema unchanged.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


/**
 * Migration that does nothing.
 */
class NoOpMigration extends Migration {

    public NoOpMigration() {
        super(42, 43);
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase database) {
    }
}
