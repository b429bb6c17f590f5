/*
 * Moves the schema from version 35 to 36 by creating the `active_journey` table, keyed by
 * `factId`. In this table only the leg id and leg end type may be null.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class CreateActiveJourneyTableMigration extends Migration {

    public CreateActiveJourneyTableMigration() {
        super(35, 36);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS turns this into a no-op when the table is already present, and a table
        // found that way keeps whatever columns it had. The 37 to 38 step later drops the table
        // and rebuilds it with `legId`.
        database.execSQL("CREATE TABLE IF NOT EXISTS `active_journey` " +
            "(`vid` TEXT NOT NULL, " +
            "`factId` TEXT NOT NULL, " +
            "`journeyId` TEXT NOT NULL, " +
            "`legID` TEXT, " +
            "`legEndType` TEXT, " +
            "`event` TEXT NOT NULL, " +
            "`firstLeg` INTEGER NOT NULL, " +
            "`lastLeg` INTEGER NOT NULL, " +
            "`confidence` TEXT NOT NULL, " +
            "`timestamp` INTEGER NOT NULL, " +
            "`uploaded` INTEGER NOT NULL, " +
            "`timeTrail_createdAt` INTEGER NOT NULL, " +
            "`timeTrail_sentAt` INTEGER NOT NULL, " +
            "PRIMARY KEY(`factId`))");
    }
}
