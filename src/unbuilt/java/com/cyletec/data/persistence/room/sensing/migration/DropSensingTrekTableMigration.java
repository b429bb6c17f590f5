package com.cyletec.data.persistence.room.sensing.migration;

import c4.a_2;
import h4.b_2;

final class DropSensingTrekTableMigration extends a_2 {

    public DropSensingTrekTableMigration() {
        super(32, 33);
    }

    @Override
    public final void migrate(b_2 database) {
        // No IF EXISTS, so this throws when `sensing_trek` is absent.
        database.execSQL("DROP TABLE `sensing_trek`");
    }
}
