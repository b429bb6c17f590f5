package com.cyletec.data.persistence.room.repo.migration;

class Migration61To62 extends c4.a_2 {

    public Migration61To62() {
        super(61, 62);
    }

    @Override
    public void migrate(h4.b_2 database) {
        // The NOT NULL column needs a default, so existing bookmarks get 0.
        database.execSQL("ALTER TABLE `journey_bookmark` ADD COLUMN `created_timestamp` " +
                "INTEGER NOT NULL DEFAULT 0");
    }
}
