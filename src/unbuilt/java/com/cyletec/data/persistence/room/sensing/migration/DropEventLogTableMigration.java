package com.cyletec.data.persistence.room.sensing.migration;

import c4.a_2;
import h4.b_2;

class DropEventLogTableMigration extends a_2 {

    public DropEventLogTableMigration() {
        super(46, 47);
    }

    @Override
    public final void migrate(b_2 database) {
        // IF EXISTS makes this harmless when the table is already gone.
        database.execSQL("DROP TABLE IF EXISTS `event_log`");
    }
}
