/*
 * Checks two schema upgrades of the sensing database. The first test writes a file-backed database
 * through Room, rewinds the file with plain SQLite to version 46 and adds an event_log table, then
 * reopens it so that Room applies the registered migrations. The second rebuilds user_activity in
 * the version-31 layout inside an in-memory database and runs UserActivityMigration on it
 * directly.
 */
package com.cyletec.data.persistence.room.sensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;

import com.cyletec.data.persistence.model.sensing.PressureRecord;
import com.cyletec.data.persistence.room.sensing.migration.SensingMigrations;
import com.cyletec.internal.UserActivityMigration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensingMigrationsTest {

    private SensingDatabase open(Context context, File file) {
        // Registers the sensing migrations and allows destructive recreation from the listed
        // versions, which Room uses only when no migration path exists.
        return Room.databaseBuilder(context, SensingDatabase.class, file.getAbsolutePath())
                .allowMainThreadQueries()
                .addMigrations(SensingMigrations.getMigrations())
                .fallbackToDestructiveMigrationFrom(SensingMigrations.getMigrationVersions())
                .build();
    }

    @Test
    public void upgradeFrom46DropsTheEventLogAndKeepsSensingRows() {
        Context context = ApplicationProvider.getApplicationContext();
        File file = context.getDatabasePath("cyletec_sensing_test.db");
        SensingDatabase database = open(context, file);
        // One pressure row is stored at the current version so that it can be looked for after the
        // upgrade.
        database.getLocationRepository().save(new PressureRecord(1013, 1_000L)).blockingAwait();
        // Closing releases the file before plain SQLite opens it.
        database.close();

        // Put the file back to version 46, which still had the event log table.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("CREATE TABLE `event_log` (`timestamp` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
        // The user version is set to 46, so Room sees an upgrade to run on the next open.
        raw.setVersion(46);
        raw.close();

        database = open(context, file);
        // The row is still there after reopening, so the file was upgraded in place rather than
        // recreated empty.
        assertEquals(1, (int) database.getLocationRepository().count().blockingGet());
        // sqlite_master lists every table in the file; if event_log has no row there, the upgrade
        // dropped it.
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase()
                .query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'event_log'")) {
            assertFalse(cursor.moveToFirst());
        }
        database.close();
    }

    @Test
    public void upgradeFrom31KeepsActivitiesWhoseUnlistedCodesShareATimestamp() {
        Context context = ApplicationProvider.getApplicationContext();
        // Room first creates the current schema in memory; the old user_activity layout then
        // replaces the current table.
        SensingDatabase database = Room.inMemoryDatabaseBuilder(context, SensingDatabase.class).allowMainThreadQueries().build();
        SupportSQLiteDatabase raw = database.getOpenHelper().getWritableDatabase();
        // Version 31 stored the activity as its code; codes 2 and 4 both become UNKNOWN.
        raw.execSQL("DROP TABLE `user_activity`");
        raw.execSQL("CREATE TABLE `user_activity` (`timestamp` INTEGER NOT NULL, `activityType` INTEGER NOT NULL, `recordedTimestamp` INTEGER NOT NULL, `confidence` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`, `activityType`))");
        // All three rows share timestamp 1000, and the key is (timestamp, activityType). Two of
        // the codes turn into UNKNOWN, so only one of those two rows can remain, and two rows are
        // left in all.
        raw.execSQL("INSERT INTO `user_activity` VALUES (1000, 2, 1000, 40, 0), (1000, 4, 1000, 60, 0), (1000, 7, 1000, 90, 0)");

        new UserActivityMigration().migrate(raw);

        // Sorted by name, UNKNOWN comes before WALKING.
        try (Cursor cursor = raw.query("SELECT `activityType` FROM `user_activity` ORDER BY `activityType`")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("UNKNOWN", cursor.getString(0));
            cursor.moveToNext();
            assertEquals("WALKING", cursor.getString(0));
        }
        database.close();
    }
}
