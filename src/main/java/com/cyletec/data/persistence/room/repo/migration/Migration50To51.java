/*
 * Replaces user_place with a fresh, empty table of the version-51 shape; every saved place it held
 * is discarded rather than copied over.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration50To51
extends Migration {
    public Migration50To51() {
        super(50, 51);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // There is no IF EXISTS here, so the table must be present for this drop to succeed.
        database.execSQL("DROP TABLE 'user_place'");
        // There is no IF NOT EXISTS either, so this relies on the drop above having removed the
        // old table. Besides id, only name, source, labels and the two location columns are
        // required; the address, detection and poi_reference groups are nullable.
        database.execSQL(
                "CREATE TABLE `user_place` (" +
                "`id` TEXT NOT NULL, " +
                "`name` TEXT NOT NULL, " +
                "`source` TEXT NOT NULL, " +
                "`labels` TEXT NOT NULL, " +
                "`location_lat` REAL NOT NULL, " +
                "`location_lon` REAL NOT NULL, " +
                "`address_floor` TEXT, " +
                "`address_street` TEXT, " +
                "`address_streetNumber` TEXT, " +
                "`address_locality` TEXT, " +
                "`address_adminAreaLevel1` TEXT, " +
                "`address_adminAreaLevel2` TEXT, " +
                "`address_country` TEXT, " +
                "`address_countryCode` TEXT, " +
                "`address_postalCode` TEXT, " +
                "`detection_details_radius` REAL, " +
                "`poi_reference_sourceName` TEXT, " +
                "`poi_reference_sourceId` TEXT, " +
                "`poi_reference_type` TEXT, " +
                "`poi_reference_categories` TEXT, " +
                "PRIMARY KEY(`id`))");
    }
}
