package com.cyletec.data.persistence.room.sensing.migration;

import c4.a_2;
import h4.b_2;

class CreateUserActivityTransitionTableMigration extends a_2 {

    public CreateUserActivityTransitionTableMigration() {
        super(39, 40);
    }

    @Override
    public final void migrate(final b_2 database) {
        // Two transitions with the same timestamp and activity conflict on the key. An existing
        // table is kept as is.
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_activity_transition` " +
            "(`timestamp` INTEGER NOT NULL, " +
            "`activity` TEXT NOT NULL, " +
            "`transition` TEXT NOT NULL, " +
            "`upload` INTEGER NOT NULL, " +
            "PRIMARY KEY(`timestamp`, `activity`))");
    }
}
