/*
 * Moves the schema from version 34 to 35 by deleting every row from fourteen sensing tables while
 * keeping the tables and their columns. Twelve DELETE statements go through the helper in groups
 * of four, and the last two run directly.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyletec.internal.DatabaseMigrationHelper;

final class ClearSensingDataMigration extends Migration {

    public ClearSensingDataMigration() {
        super(34, 35);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        DatabaseMigrationHelper.executeStatements(database,
            "DELETE FROM application_event",
            "DELETE FROM battery_level",
            "DELETE FROM battery_status",
            "DELETE FROM beacon_info"
        );
        DatabaseMigrationHelper.executeStatements(database,
            "DELETE FROM current_visit",
            "DELETE FROM event_log",
            "DELETE FROM location",
            "DELETE FROM monitor_state"
        );
        DatabaseMigrationHelper.executeStatements(database,
            "DELETE FROM pedometer",
            "DELETE FROM pressure",
            "DELETE FROM region_event",
            "DELETE FROM step_count"
        );
        // A DELETE with no WHERE clause removes all rows. A table that does not exist makes the
        // statement throw, which fails the upgrade.
        database.execSQL("DELETE FROM user_activity");
        database.execSQL("DELETE FROM visit");
    }
}
