package com.cyletec.data.persistence.room.sensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.cyletec.data.persistence.model.sensing.PressureRecord;
import com.cyletec.data.persistence.room.sensing.migration.SensingMigrations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensingMigrationsTest {

    private SensingDatabase open(Context context, File file) {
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
        database.getLocationRepository().save(new PressureRecord(1013, 1_000L)).blockingAwait();
        database.close();

        // Put the file back to version 46, which still had the event log table.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("CREATE TABLE `event_log` (`timestamp` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
        raw.setVersion(46);
        raw.close();

        database = open(context, file);
        assertEquals(1, (int) database.getLocationRepository().count().blockingGet());
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase()
                .query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'event_log'")) {
            assertFalse(cursor.moveToFirst());
        }
        database.close();
    }
}
