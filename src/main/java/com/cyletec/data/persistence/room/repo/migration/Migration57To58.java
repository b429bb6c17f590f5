/*
 * Adds a timestamp to synced rows and creates the sensing and transit region tables plus
 * transit_node, with an index on each node's region.
 */
package com.cyletec.data.persistence.room.repo.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.cyletec.internal.DatabaseMigrationHelper;

class Migration57To58
extends Migration {
    public Migration57To58() {
        super(57, 58);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // SQLite only allows adding a NOT NULL column when it has a non-null default, so existing
        // synced rows receive 0. Each transit_node row references a transit_region by geohash and
        // is deleted along with its region when foreign keys are enforced.
        DatabaseMigrationHelper.executeStatements(
                database,
                "ALTER TABLE `synced` ADD COLUMN `timestamp` INTEGER NOT NULL DEFAULT 0",
                "CREATE TABLE `sensing_region` (`geohash` TEXT NOT NULL, PRIMARY KEY(`geohash`))",
                "CREATE TABLE `transit_region` (`geohash` TEXT NOT NULL, PRIMARY KEY(`geohash`))",
                "CREATE TABLE `transit_node` (" +
                        "`id` TEXT NOT NULL, " +
                        "`region` TEXT NOT NULL, " +
                        "`latitude` REAL NOT NULL, " +
                        "`longitude` REAL NOT NULL, " +
                        "`radius` REAL NOT NULL, " +
                        "`connected_nodes` TEXT NOT NULL, " +
                        "`connected_regions` TEXT NOT NULL, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`region`) " +
                        "REFERENCES `transit_region`(`geohash`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
        );

        // Indexes the foreign-key column under a name in Room's index_table_column form. There is
        // no IF NOT EXISTS, so an index with this name must not already exist.
        database.execSQL("CREATE INDEX `index_transit_node_region` ON `transit_node` (`region`)");
    }
}
