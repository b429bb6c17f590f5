/*
 * Moves the schema from version 43 to 44 by dropping three region-related tables along with their
 * rows.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class DropSensingRegionTablesMigration extends Migration {

    public DropSensingRegionTablesMigration() {
        super(43, 44);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // None of these drops uses IF EXISTS, so each table must exist; the first missing one
        // throws and stops the step.
        database.execSQL("DROP TABLE `sensing_region`");
        database.execSQL("DROP TABLE `transit_region`");
        database.execSQL("DROP TABLE `transit_node`");
    }
}
