/*
 * Rebuilds `user_place` empty in the 47-to-48 step. The new table adds four nullable
 * `poi_reference_*` TEXT columns after the earlier place and address columns.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Пересоздание таблицы пользовательских мест с новыми свойствами poi_reference.
 */
class Migration47To48 extends Migration {

    public Migration47To48() {
        super(47, 48);
    }

    @Override
    public final void migrate(@NonNull final SupportSQLiteDatabase database) {
        // No rows are copied: this drop discards every stored user place.
        database.execSQL("DROP TABLE 'user_place'");
        // Room checks the resulting table against its entity for version 48 once migrate returns.
        // The names, types, nullability and primary key here must therefore match it.
        database.execSQL("CREATE TABLE `user_place` ("
                + "`id` TEXT NOT NULL, `name` TEXT NOT NULL, `source` TEXT NOT NULL, `labels` TEXT NOT NULL, "
                + "`location_lat` REAL NOT NULL, `location_lon` REAL NOT NULL, "
                + "`address_floor` TEXT, `address_street` TEXT, `address_streetNumber` TEXT, "
                + "`address_locality` TEXT, `address_adminAreaLevel1` TEXT, `address_adminAreaLevel2` TEXT, "
                + "`address_country` TEXT, `address_postalCode` TEXT, `detection_details_radius` REAL, "
                + "`poi_reference_sourceName` TEXT, `poi_reference_sourceId` TEXT, "
                + "`poi_reference_type` TEXT, `poi_reference_categories` TEXT, "
                + "PRIMARY KEY(`id`))");
    }
}
