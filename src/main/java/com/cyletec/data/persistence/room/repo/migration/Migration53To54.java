/*
 * Renames user_place's poi_reference_type column to poi_reference_placeType through a temp-table
 * copy that keeps every row. Before copying, it fills in a type for places that have a source id
 * but no type, so the rebuilt table carries that value. The statements run in a fixed order:
 * create temp, update, copy, drop, then rename. The rename depends on the drop having freed the
 * name.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.cyletec.internal.DatabaseMigrationHelper;

class Migration53To54
extends Migration {
    public Migration53To54() {
        super(53, 54);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Same columns and order as user_place, except that poi_reference_placeType stands where
        // poi_reference_type was.
        String createTemp =
                "CREATE TABLE `temp` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, " +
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
                "`poi_reference_placeType` TEXT, " +
                "`poi_reference_categories` TEXT, " +
                "PRIMARY KEY(`id`))";

        // poi_reference_type -> poi_reference_placeType
        String insert =
                "INSERT INTO `temp` (" +
                "`id`, `name`, `source`, `labels`, " +
                "`location_lat`, `location_lon`, " +
                "`address_floor`, `address_street`, `address_streetNumber`, `address_locality`, `address_adminAreaLevel1`, `address_adminAreaLevel2`, " +
                "`address_country`, `address_countryCode`, `address_postalCode`, " +
                "`detection_details_radius`, " +
                "`poi_reference_sourceName`, `poi_reference_sourceId`, `poi_reference_placeType`, `poi_reference_categories`) " +
                "SELECT  " +
                "`id`, `name`, `source`, `labels`, " +
                "`location_lat`, `location_lon`, " +
                "`address_floor`, `address_street`, `address_streetNumber`, `address_locality`, `address_adminAreaLevel1`, `address_adminAreaLevel2`, " +
                "`address_country`, `address_countryCode`, `address_postalCode`, " +
                "`detection_details_radius`, " +
                "`poi_reference_sourceName`, `poi_reference_sourceId`, `poi_reference_type`, `poi_reference_categories` " +
                "FROM `user_place`";

        // The UPDATE edits the old table before the copy, so the copied rows already hold the
        // filled value. For example, a row with type NULL and sourceId 'abc' ends up with 'POI',
        // and a row with both NULL stays NULL. A row whose type is already set keeps that type.
        // The INSERT's explicit column lists map poi_reference_type onto poi_reference_placeType.
        DatabaseMigrationHelper.executeStatements(database,
                createTemp,
                // update poi_reference_type type where poi_reference_type is null but
                // poi_reference_sourceId is not null "POI" type

                "UPDATE `user_place` SET `poi_reference_type` = 'POI' WHERE "+
                "(`poi_reference_type` IS NULL AND `poi_reference_sourceId` " +
                        "IS NOT NULL)",
                insert,
                "DROP TABLE `user_place`");

        // Only once the old table is dropped can temp take the user_place name.
        database.execSQL("ALTER TABLE `temp` RENAME TO `user_place`");
    }
}
