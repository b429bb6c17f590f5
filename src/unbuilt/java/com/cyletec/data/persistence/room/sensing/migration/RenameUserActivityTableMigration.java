package com.cyletec.data.persistence.room.sensing.migration;

import c4.a_2;
import h4.b_2;

class RenameUserActivityTableMigration extends a_2 {

    public RenameUserActivityTableMigration() {
        super(36, 37);
    }

    @Override
    public final void migrate(b_2 database) {
        // The rename must come first to free the name. Old rows stay in `user_motion`, and the new
        // `user_activity` starts empty.
        database.execSQL("ALTER TABLE `user_activity` RENAME TO `user_motion`");
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_activity` " +
            "(`timestamp` INTEGER NOT NULL, " +
            "`recordedTimestamp` INTEGER NOT NULL, " +
            "`activityType` TEXT NOT NULL, " +
            "`confidence` INTEGER NOT NULL, " +
            "`upload` INTEGER NOT NULL, " +
            "PRIMARY KEY(`timestamp`, `activityType`))");
    }
}
