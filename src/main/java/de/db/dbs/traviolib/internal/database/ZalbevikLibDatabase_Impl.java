/*
 * Opens the library's SQLite file through a RoomOpenHelper whose delegate creates the key_value
 * table at schema version 1 and stamps the identity hash that Room checks on each later open. On
 * open, the delegate stores the database handle and starts the invalidation tracker before any
 * registered callback runs, so writes to key_value reach observers. clearAllTables empties that
 * table, then checkpoints the WAL and vacuums. dao() hands out one KeyValueDao per database, built
 * on first use.
 */
package de.db.dbs.traviolib.internal.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.KeyValueDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of the library database (zalbevikLibDatabase.db), which Room.databaseBuilder
 * looks up by name: its one table, key_value, with the columns KeyValueDao reads and writes.
 */
public final class ZalbevikLibDatabase_Impl extends ZalbevikLibDatabase {
    /**
     * Volatile so the unlocked read in dao() sees either null or a fully built KeyValueDao, never
     * a half-built one.
     */
    private volatile KeyValueDao keyValueDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the hash passed after the delegate is what RoomOpenHelper compares
        // with the one stored in room_master_table on each open, and a mismatch stops the open.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The schema lets several rows share a key_field and lets keys and values be null;
                // only id is unique.
                db.execSQL("CREATE TABLE IF NOT EXISTS `key_value` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_field` TEXT, `value_field` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same hash the helper expects, so a newly created file passes the next
                // open's check.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'zalbevik-lib-key-value-1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs on a destructive migration, before createAllTables rebuilds the table;
                // callbacks hear of it once the data is gone.
                db.execSQL("DROP TABLE IF EXISTS `key_value`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored before the tracker starts and before callbacks run, because
                // both work on this database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "zalbevik-lib-key-value-1", "zalbevik-lib-key-value-1");
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "key_value");
    }

    @Override
    public void clearAllTables() {
        // Rejects the main thread unless main-thread queries were allowed on the builder.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `key_value`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when this runs within an outer one
            // the WAL checkpoint still happens but the file is not compacted.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(KeyValueDao.class, Collections.emptyList());
        return converters;
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> specs) {
        return Collections.emptyList();
    }

    @Override
    public KeyValueDao dao() {
        if (keyValueDao != null) {
            return keyValueDao;
        }
        synchronized (this) {
            if (keyValueDao == null) {
                keyValueDao = new KeyValueDao(this);
            }
            return keyValueDao;
        }
    }
}
