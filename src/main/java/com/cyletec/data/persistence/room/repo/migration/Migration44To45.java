/*
 * Moves the schema from 44 to 45. It adds `user_place_block_details`, keyed by a user place id and
 * holding a reason and timestamp. It then rebuilds `user_place` with the new `source` and
 * `detection_details_radius` columns by creating `temp`, copying every row, dropping the old table
 * and renaming `temp`.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

/**
 * Создание таблицы `user_place_block_details`. Пересоздание таблицы `user_place` с источником 'SYSTEM' для существующих записей.
 */
class Migration44To45 extends Migration {

    public Migration44To45() {
        super(44, 45);
    }

    @Override
    public final void migrate(@NonNull final SupportSQLiteDatabase database) {
        // INSERT ... SELECT fills `temp` by position, so the select list follows the column order
        // of `temp` exactly. The literal 'SYSTEM' is the third value and lands in `source` for
        // every copied place, and the trailing null lands in `detection_details_radius`. The copy
        // must run before the drop, or the rows are gone.
        DatabaseMigrationHelper.executeStatements(
                database,
                "CREATE TABLE IF NOT EXISTS `user_place_block_details` "
                        + "(`id` TEXT NOT NULL, `reason` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, "
                        + "PRIMARY KEY(`id`), "
                        + "FOREIGN KEY(`id`) REFERENCES `user_place`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE TABLE `temp` ("
                        + "`id` TEXT NOT NULL, `name` TEXT NOT NULL, `source` TEXT NOT NULL, `labels` TEXT NOT NULL, "
                        + "`location_lat` REAL NOT NULL, `location_lon` REAL NOT NULL, "
                        + "`address_floor` TEXT, `address_street` TEXT, `address_streetNumber` TEXT, `address_locality` TEXT, "
                        + "`address_adminAreaLevel1` TEXT, `address_adminAreaLevel2` TEXT, `address_country` TEXT, "
                        + "`address_postalCode` TEXT, `detection_details_radius` REAL, "
                        + "PRIMARY KEY(`id`))",
                "INSERT INTO `temp` SELECT "
                        + "`id`, `name`, 'SYSTEM', `labels`, `location_lat`, `location_lon`, "
                        + "`address_floor`, `address_street`, `address_streetNumber`, `address_locality`, "
                        + "`address_adminAreaLevel1`, `address_adminAreaLevel2`, `address_country`, "
                        + "`address_postalCode`, null FROM `user_place`",
                "DROP TABLE `user_place`"
        );
        // `temp` can take this name only because the helper call above has already dropped the old
        // `user_place`.
        database.execSQL("ALTER TABLE `temp` RENAME TO `user_place`");
    }
}
