/*
 * Moves the schema from version 37 to 38 by replacing `active_journey` with an empty table. It has
 * the same columns except that the leg column is spelled `legId`, and stored rows are discarded
 * rather than copied.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class RecreateActiveJourneyTableMigration extends Migration {

    public RecreateActiveJourneyTableMigration() {
        super(37, 38);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // A plain DROP TABLE throws if `active_journey` is missing, so this step relies on the 35
        // to 36 step having created it.
        database.execSQL("DROP TABLE `active_journey`");
        database.execSQL("CREATE TABLE `active_journey` " +
            "(`vid` TEXT NOT NULL, " +
            "`factId` TEXT NOT NULL, " +
            "`journeyId` TEXT NOT NULL, " +
            "`legId` TEXT, " +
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
