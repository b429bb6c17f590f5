/*
 * Adds a nullable INTEGER column, environment_impact_co2e, to journey_leg; existing legs keep
 * their data and get NULL in it.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration56To57
extends Migration {
    public Migration56To57() {
        super(56, 57);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `journey_leg` ADD COLUMN `environment_impact_co2e` INTEGER");
    }
}
