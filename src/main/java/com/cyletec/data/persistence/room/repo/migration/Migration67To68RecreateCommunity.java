/*
 * Moves the database from version 67 to 68 by replacing `community` with a fresh empty table. In
 * the new table, `logo2` and `backgroundImage2` become `logoAlternative` and
 * `backgroundImageAlternative`. Any stored rows are discarded rather than copied.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


class Migration67To68RecreateCommunity extends Migration {

    public Migration67To68RecreateCommunity() {
        super(67, 68);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // The drop must come first, because the CREATE below uses IF NOT EXISTS. Without the drop,
        // the old table with the old column names would be left in place. This DROP has no IF
        // EXISTS, so it fails when `community` is missing.
        database.execSQL("DROP TABLE `community`");
        database.execSQL("CREATE TABLE IF NOT EXISTS `community` (`id` TEXT NOT NULL, " +
                "`activeFrom` INTEGER, " +
                "`activeTo` INTEGER, " +
                "`name` TEXT NOT NULL, " +
                "`description` TEXT, " +
                "`terms` TEXT NOT NULL, " +
                "`status` TEXT NOT NULL, " +
                "`category` TEXT NOT NULL, " +
                "`logo` TEXT NOT NULL, " +
                "`logoAlternative` TEXT NOT NULL, " +
                "`backgroundImage` TEXT NOT NULL, " +
                "`backgroundImageAlternative` TEXT NOT NULL, " +
                "`backgroundColor` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }
}
