package com.cyletec.data.persistence.room.repo.migration;

import c4.a_2;
import h4.b_2;

class Migration37To38 extends a_2 {

    public Migration37To38() {
        super(37, 38);
    }

    @Override
    public final void migrate(b_2 database) {
        // An added NOT NULL column needs a default, so every existing journey gets intermodal = 0.
        database.execSQL("ALTER TABLE `journey` ADD `intermodal` INTEGER NOT NULL DEFAULT 0");
    }
}
