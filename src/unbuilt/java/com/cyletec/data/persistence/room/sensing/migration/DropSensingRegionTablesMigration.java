package com.cyletec.data.persistence.room.sensing.migration;

import c4.a_2;
import h4.b_2;

class DropSensingRegionTablesMigration extends a_2 {

    public DropSensingRegionTablesMigration() {
        super(43, 44);
    }

    @Override
    public final void migrate(b_2 database) {
        // None use IF EXISTS, so a missing table throws and the drops after it never run.
        database.execSQL("DROP TABLE `sensing_region`");
        database.execSQL("DROP TABLE `transit_region`");
        database.execSQL("DROP TABLE `transit_node`");
    }
}
