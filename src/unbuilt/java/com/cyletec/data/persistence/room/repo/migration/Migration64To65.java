package com.cyletec.data.persistence.room.repo.migration;

import c4.a_2;
import h4.b_2;

class Migration64To65 extends a_2 {

    public Migration64To65() {
        super(64, 65);
    }

    @Override
    public final void migrate(b_2 database) {
        // This plain CREATE INDEX, with no IF NOT EXISTS, fails if the index already exists.
        database.execSQL("CREATE INDEX `index_feed_communityId` ON `feed` (`communityId`)");
    }
}
