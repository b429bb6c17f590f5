package com.cyletec.data.persistence.room.sensing.migration;

import c4.a_2;
import h4.b_2;

class CreateSignificantMotionTableMigration extends a_2 {

    public CreateSignificantMotionTableMigration() {
        super(38, 39);
    }

    @Override
    public final void migrate(final b_2 database) {
        // One row per timestamp. `upload` has no default, so every insert must supply it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `significant_motion` " +
            "(`timestamp` INTEGER NOT NULL, " +
            "`upload` INTEGER NOT NULL, " +
            "PRIMARY KEY(`timestamp`))");
    }
}
