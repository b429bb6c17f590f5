/*
 * Moves the schema from version 45 to 46 by replacing `active_journey` with a table keyed by a
 * single `id`. The new table drops the vid, fact, journey and time-trail columns of the earlier
 * shape.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class RecreateActiveJourneyWithIdMigration extends Migration {

    public RecreateActiveJourneyWithIdMigration() {
        super(45, 46);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // IF EXISTS lets the drop succeed whether or not the table is there, and any existing rows
        // are lost rather than carried over.
        database.execSQL("DROP TABLE IF EXISTS `active_journey`");
        database.execSQL("CREATE TABLE `active_journey` " +
            "(`id` TEXT NOT NULL, " +
            "`legId` TEXT, " +
            "`legEndType` TEXT, " +
            "`event` TEXT NOT NULL, " +
            "`firstLeg` INTEGER NOT NULL, " +
            "`lastLeg` INTEGER NOT NULL, " +
            "`confidence` TEXT NOT NULL, " +
            "`timestamp` INTEGER NOT NULL, " +
            "`uploaded` INTEGER NOT NULL, " +
            "PRIMARY KEY(`id`))");
    }
}
