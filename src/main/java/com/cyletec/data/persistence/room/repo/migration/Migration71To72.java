/*
 * Adds a nullable TEXT `trafficSeverity` column to `journey_leg` in the 71-to-72 step. Existing
 * legs keep their data and read null there.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Adds the `trafficSeverity` column to the `journey_leg` table.
 */
class Migration71To72 extends Migration {

    public Migration71To72() {
        super(71, 72);
    }

    @Override
    public final void migrate(@NonNull final SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `journey_leg` ADD COLUMN trafficSeverity TEXT");
    }
}
