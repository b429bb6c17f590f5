/*
 * Gives RoomOpenHelper the schema steps of the app database at the version passed in.
 * RoomOpenHelper calls createAllTables on a new file, dropAllTables followed by createAllTables on
 * a destructive migration, and onOpen on every open. The state it needs from
 * ZalbevikDatabase_Impl, the callback list and the open database handle, goes through that class's
 * static access methods.
 */
package de.db.dbs.zalbevik.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Schema of zalbevikDatabase.db for ZalbevikDatabase_Impl: creates, drops and opens its five
 * tables. Kind 1 is this database (the only kind the app creates).
 */
public final class OpenDelegate extends RoomOpenHelper.Delegate {
    public final ZalbevikDatabase_Impl database;

    /**
     * version reaches the base Delegate, which RoomOpenHelper compares with the file's stored
     * version to choose between creating, migrating and opening.
     */
    public OpenDelegate(ZalbevikDatabase_Impl database, int version, int kind) {
        super(version);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // ShiftableBeOut and PendingJourney carry only their id column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ShiftableBeOut` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PendingJourney` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserProfile` (`id` INTEGER NOT NULL, `traveler_class_default` TEXT, `bahn_card` TEXT, `marketing` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every Address column is NOT NULL, so an insert without a name, town or country fails
        // with a constraint error; the country name is stored beside its ISO-2 code.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Address` (`address_id` INTEGER NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `line1` TEXT NOT NULL, `postal_code` TEXT NOT NULL, `town` TEXT NOT NULL, `iso2_country` TEXT NOT NULL, `country` TEXT NOT NULL, PRIMARY KEY(`address_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `key_value` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_field` TEXT, `value_field` TEXT)");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ShiftableBeOut`");
        db.execSQL("DROP TABLE IF EXISTS `PendingJourney`");
        db.execSQL("DROP TABLE IF EXISTS `UserProfile`");
        db.execSQL("DROP TABLE IF EXISTS `Address`");
        db.execSQL("DROP TABLE IF EXISTS `key_value`");
        // Callbacks hear of the destructive migration only after all five tables are dropped.
        List<? extends RoomDatabase.Callback> callbacks = ZalbevikDatabase_Impl.access$000(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> callbacks = ZalbevikDatabase_Impl.access$100(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored first, since the invalidation tracker and the callbacks that follow
        // work on it.
        ZalbevikDatabase_Impl.access$702(database, db);
        ZalbevikDatabase_Impl.initInvalidationTracker(database, db);
        List<? extends RoomDatabase.Callback> callbacks = ZalbevikDatabase_Impl.access$800(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Reports the schema as valid without reading any table.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
