/*
 * Room database implementation that builds the SQLite open helper, tracks five tables for change
 * notifications, empties them on request and hands out one lazily created DAO of each kind. The
 * open delegate reaches back into this instance through the static access methods to read the
 * callback list, store the opened database and start the invalidation tracker. Each DAO getter
 * uses double-checked locking on a volatile field, so concurrent callers share one DAO per
 * database instance.
 */
package de.db.dbs.zalbevik.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.KeyValueDao;

import fb.PendingJourneyDao;
import fb.ShiftableBeOutDao;
import fb.RouteDao;
import fb.StationDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ZalbevikDatabase_Impl extends ZalbevikDatabase {
    /**
     * These fields stay null until their getter first runs. volatile makes a DAO that was written
     * under the lock visible to the unlocked first read in other threads.
     */
    public volatile KeyValueDao keyValueDao;
    public volatile ShiftableBeOutDao shiftableBeOutDao;
    public volatile RouteDao userProfileDao;
    public volatile StationDao stationDao;
    public volatile PendingJourneyDao appLogger;

    // Accessors used by the open delegate, which lives outside this class.
    public static List access$000(ZalbevikDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List access$100(ZalbevikDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List access$200(ZalbevikDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List access$300(ZalbevikDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List access$400(ZalbevikDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List access$500(ZalbevikDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List access$600(ZalbevikDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Lets the delegate store the database it opened in the inherited mDatabase field.
     */
    public static void access$702(ZalbevikDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static List access$800(ZalbevikDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List access$900(ZalbevikDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Passes the newly opened database to the inherited tracker setup, so the invalidation tracker
     * works on that connection.
     */
    public static void initInvalidationTracker(ZalbevikDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new OpenDelegate(this, 5, 1), "88e37ac934505af980bf99f8cc3632af", "c7e12e593c37b679cb77b4601d24f18d");
        Context context = databaseConfiguration.context;
        // A null context fails here, before the configuration is built or the factory is called.
        Intrinsics.checkNotNullParameter(context, "context");
        String name = databaseConfiguration.name;
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, name, roomOpenHelper, false, false);
        // The configuration's own factory builds the helper, so the SQLite implementation and the
        // database name both come from that configuration.
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List getAutoMigrations(Map map) {
        // Returns an empty list whatever map is passed in, so no automatic migration is supplied
        // from here.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each DAO class maps to an empty list, meaning none of them needs a type converter
        // supplied when the database is built.
        HashMap hashMap = new HashMap<>();
        hashMap.put(ShiftableBeOutDao.class, Collections.emptyList());
        hashMap.put(StationDao.class, Collections.emptyList());
        hashMap.put(PendingJourneyDao.class, Collections.emptyList());
        hashMap.put(RouteDao.class, Collections.emptyList());
        hashMap.put(KeyValueDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final PendingJourneyDao journeyDao() {
        // The volatile field is read once into a local. If it is null, the lock is taken and the
        // field is checked again, so two threads that both saw null still create only one DAO.
        PendingJourneyDao appLogger = this.appLogger;
        if (appLogger != null) {
            return appLogger;
        }
        synchronized (this) {
            if (this.appLogger == null) {
                this.appLogger = new PendingJourneyDao(this);
            }
            appLogger = this.appLogger;
        }
        return appLogger;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps declare no shadow tables and no views. The names after them are the
        // tables whose changes reach observers, the same five tables clearAllTables empties.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "ShiftableBeOut", "PendingJourney", "UserProfile", "Address", "key_value");
    }

    @Override
    public final void clearAllTables() {
        // Deleting every row is blocking work, so calling this on the main thread is refused.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // All five deletes run in one transaction. If a delete throws,
            // setTransactionSuccessful is never reached and endTransaction rolls the earlier
            // deletes back.
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `ShiftableBeOut`");
            writableDatabase.execSQL("DELETE FROM `PendingJourney`");
            writableDatabase.execSQL("DELETE FROM `UserProfile`");
            writableDatabase.execSQL("DELETE FROM `Address`");
            writableDatabase.execSQL("DELETE FROM `key_value`");
            setTransactionSuccessful();
        } finally {
            // Running this in finally closes the transaction even when a delete throws. The WAL
            // checkpoint then writes logged pages into the main file, and its cursor is closed at
            // once.
            endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so the VACUUM is skipped while an outer
            // transaction is still open, and the freed space is then not given back.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final RouteDao routeDao() {
        // Same double-checked creation as journeyDao: once the DAO exists, the unlocked check
        // returns it without taking the lock.
        RouteDao routeDao;
        if (this.userProfileDao != null) {
            return this.userProfileDao;
        }
        synchronized (this) {
            if (this.userProfileDao == null) {
                this.userProfileDao = new RouteDao(this);
            }
            routeDao = this.userProfileDao;
        }
        return routeDao;
    }

    @Override
    public final ShiftableBeOutDao priceDao() {
        ShiftableBeOutDao shiftableBeOutDao2;
        if (this.shiftableBeOutDao != null) {
            return this.shiftableBeOutDao;
        }
        synchronized (this) {
            if (this.shiftableBeOutDao == null) {
                this.shiftableBeOutDao = new ShiftableBeOutDao(this);
            }
            shiftableBeOutDao2 = this.shiftableBeOutDao;
        }
        return shiftableBeOutDao2;
    }

    @Override
    public final StationDao tariffDao() {
        StationDao stationDao;
        if (this.stationDao != null) {
            return this.stationDao;
        }
        synchronized (this) {
            if (this.stationDao == null) {
                this.stationDao = new StationDao(this);
            }
            stationDao = this.stationDao;
        }
        return stationDao;
    }

    @Override
    public final KeyValueDao journeyStoreDao() {
        KeyValueDao keyValueDao2;
        if (this.keyValueDao != null) {
            return this.keyValueDao;
        }
        synchronized (this) {
            if (this.keyValueDao == null) {
                this.keyValueDao = new KeyValueDao(this);
            }
            keyValueDao2 = this.keyValueDao;
        }
        return keyValueDao2;
    }
}
