/*
 * Collects the sensing database's Room migrations. A static array holds the step objects, mostly
 * the classes in this package plus two from the internal package, and `getMigrations` hands out a
 * copy of it. `getMigrationVersions` returns a separate fixed range of version numbers.
 */
package com.cyletec.data.persistence.room.sensing.migration;

import androidx.room.migration.Migration;

import com.cyletec.internal.Migration44To45;
import com.cyletec.internal.UserActivityMigration;

import java.util.stream.IntStream;

public final class SensingMigrations {

    private SensingMigrations() {
        // Prevent instantiation.
    }

    /**
     * Room chooses migrations by their start and end versions, so the order of this array does not
     * decide which step runs.
     */
    private static final Migration[] MIGRATIONS = {
        new AddUploadColumnsMigration(),
        new RebuildLocationTableMigration(),
        new RebuildRegionEventTableMigration(),
        new UserActivityMigration(),
        new DropSensingTrekTableMigration(),
        new RebuildMonitoredRegionTableMigration(),
        new ClearSensingDataMigration(),
        new CreateActiveJourneyTableMigration(),
        new RenameUserActivityTableMigration(),
        new RecreateActiveJourneyTableMigration(),
        new CreateSignificantMotionTableMigration(),
        new CreateUserActivityTransitionTableMigration(),
        new RenameStepCountTableMigration(),
        new CreateNetworkStateTableMigration(),
        new NoOpMigration(),
        new DropSensingRegionTablesMigration(),
        new Migration44To45(),
        new RecreateActiveJourneyWithIdMigration(),
        new DropEventLogTableMigration(),
    };

    public static int[] getMigrationVersions() {
        // IntStream.range excludes its upper bound, so this yields the 27 values 1 through 27.
        // These all lie below 28, the start of the first step in this package.
        return IntStream.range(1, 28).toArray();
    }

    public static Migration[] getMigrations() {
        // The clone is shallow: callers cannot reorder or replace entries in MIGRATIONS, but they
        // receive the same Migration objects.
        return MIGRATIONS.clone();
    }
}
