package com.cyletec.data.persistence.room.repo.migration;

import c4.a_2;
import h4.b_2;

class FeedActiveColumnMigration70To71 extends a_2 {

    public FeedActiveColumnMigration70To71() {
        super(70, 71);
    }

    @Override
    public final void migrate(b_2 database) {
        // SQLite only accepts ADD COLUMN ... NOT NULL with a non-null default; existing feed rows
        // get 0.
        database.execSQL("ALTER TABLE `feed` ADD COLUMN active INTEGER NOT NULL DEFAULT 0");
    }
}
