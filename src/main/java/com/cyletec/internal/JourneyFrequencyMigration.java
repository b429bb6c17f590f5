/*
 * Room migration that adds nullable frequency columns, an integer count and a text type, to both
 * the journey and journey_leg tables.
 */
package com.cyletec.internal;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Fügt den Tabellen journey und journey_leg die Felder für Frequenzangaben hinzu.
 */
public class JourneyFrequencyMigration extends Migration {

    public JourneyFrequencyMigration() {
        // Runs only on the upgrade step from stored schema version 32 to 33.
        super(32, 33);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // No DEFAULT is given, so existing rows read NULL in all four new columns.
        DatabaseMigrationHelper.executeStatements(
                database,
                "ALTER TABLE `journey` ADD `freq_info_frequency` INTEGER",
                "ALTER TABLE `journey` ADD `freq_info_frequencyType` TEXT",
                "ALTER TABLE `journey_leg` ADD `freq_info_frequency` INTEGER",
                "ALTER TABLE `journey_leg` ADD `freq_info_frequencyType` TEXT"
        );
    }

}
