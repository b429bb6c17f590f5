/*
 * Moves to version 52 by trimming the journey table to fifteen columns while keeping its rows, and
 * by removing user_state_info together with its contents. The trim is a create-copy-drop-rename
 * sequence. A temp table with the wanted columns is filled from journey, the old table is dropped,
 * and temp is renamed into its place.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.cyletec.internal.DatabaseMigrationHelper;

class Migration51To52
extends Migration {
    public Migration51To52() {
        super(51, 52);
    }

    /**
     * The INSERT gives no target column list, so values land by position, and the SELECT order
     * must match temp's column order exactly. A journey row holding NULL in a column that temp
     * declares NOT NULL, such as fares or intermodal, would make the copy fail. A table named temp
     * must not already exist.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // rebuild the "journey" table with the listed columns only
        DatabaseMigrationHelper.executeStatements(database,
                "CREATE TABLE `temp` (" +
                "`id` TEXT NOT NULL, " +
                "`departurePoi` TEXT NOT NULL, " +
                "`departureTimestampPlanned` INTEGER NOT NULL, " +
                "`departureTimestampActual` INTEGER, " +
                "`departureTimezone` TEXT, " +
                "`arrivalPoi` TEXT NOT NULL, " +
                "`arrivalTimestampPlanned` INTEGER NOT NULL, " +
                "`arrivalTimestampActual` INTEGER, " +
                "`arrivalTimezone` TEXT, " +
                "`confidence` TEXT, " +
                "`attributes` TEXT NOT NULL, " +
                "`fares` TEXT NOT NULL, " +
                "`intermodal` INTEGER NOT NULL, " +
                "`freq_info_frequencyType` TEXT, " +
                "`freq_info_frequency` INTEGER, " +
                "PRIMARY KEY(`id`))",
                "INSERT INTO `temp` SELECT `id`, `departurePoi`, `departureTimestampPlanned`, " +
                        "`departureTimestampActual`, `departureTimezone`, " +
                        "`arrivalPoi`, `arrivalTimestampPlanned`, `arrivalTimestampActual`, " +
                        "`arrivalTimezone`, `confidence`, `attributes`, `fares`, `intermodal`, " +
                        "`freq_info_frequencyType`, `freq_info_frequency` FROM `journey`",
                "DROP TABLE `journey`",
                "ALTER TABLE `temp` RENAME TO `journey`");

        // This runs after the rebuild; user_state_info is removed entirely and is not recreated
        // here.
        database.execSQL("DROP TABLE `user_state_info`");
    }
}
