/*
 * Keeps two SQLCipher-encrypted Room databases, repo and sensing, in the app's no-backup files
 * directory and can wipe both. Each is reached through a ReloadableProxy built from its open
 * method. The open methods read the passphrase from the config store, build the database once and
 * cache it in a field. getDatabaseObservable hands out one shared Completable that runs closeAll,
 * which for each database closes the proxy, closes and deletes the file, then reloads the proxy.
 * Every read and write of the cached databases and the cached Completable happens under this
 * object's monitor.
 */
package com.cyletec.internal;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyletec.data.config.impl.SdkConfigStore;
import com.cyletec.data.persistence.room.repo.RepoDatabase;
import com.cyletec.data.persistence.room.repo.migration.MigrationRegistry;
import com.cyletec.data.persistence.room.sensing.SensingDatabase;
import com.cyletec.data.persistence.room.sensing.migration.SensingMigrations;
import com.cyletec.data.persistence.room.util.DatabaseCallbacks;
import com.cyletec.data.persistence.room.util.ReloadableProxy;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

import io.reactivex.rxjava3.core.Completable;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

public final class DatabaseProvider {

    /**
     * Closed and reloaded by closeAll around each wipe of the sensing file.
     */
    private final ReloadableProxy<AppComponent> sensingDbLazy;

    private final ReloadableProxy<AppComponent2> repoDbLazy;

    /**
     * Both paths are fixed at construction and reused for opening, deleting and renaming.
     */
    private final File repoDbFile;
    private final File sensingDbFile;

    /**
     * Null until openRepoDatabase builds it, and null again after closeAndDeleteRepoDb, so the
     * next open builds a fresh instance.
     */
    private RepoDatabase repoDatabase;

    private final ErrorReporter settings;

    private final ContextProvider appContext;

    private final ObjectMapper objectMapper;

    private SensingDatabase sensingDatabase;

    /**
     * Holds the wipe while it runs, so callers arriving meanwhile share that one run;
     * clearObservableCache empties it when the run ends.
     */
    private Completable sensingDatabaseObservable;

    private final SdkConfigStore passphraseProvider;

    public DatabaseProvider(
        @NonNull final ContextProvider appContext,
        @NonNull final ObjectMapper objectMapper,
        @NonNull final ActivityMonitor settings,
        @NonNull final SdkConfigStore passphraseProvider
    ) {
        this.appContext = appContext;
        this.objectMapper = objectMapper;
        this.settings = settings;
        this.passphraseProvider = passphraseProvider;

        // getNoBackupFilesDir is excluded from Android's automatic backup, so the database files
        // are not copied off the device that way.
        final var context = appContext.getContext();
        final var cacheDir = context.getNoBackupFilesDir();
        final var repoDbFile = new File(cacheDir, "cyletec_repo.db");
        final var sensingDbFile = new File(cacheDir, "cyletec_sensing.db");
        this.repoDbFile = repoDbFile;
        this.sensingDbFile = sensingDbFile;

        this.sensingDbLazy = ReloadableProxy.create(this::openSensingDatabase);
        this.repoDbLazy = ReloadableProxy.create(this::openRepoDatabase);
    }

    AppComponent openSensingDatabase() {
        synchronized (this) {
            if (this.sensingDatabase == null) {
                // blockingGet waits for the passphrase while this thread holds the monitor, so
                // other opens, wipes and clearObservableCache wait as well.
                final var passphrase = this.passphraseProvider.observeSource().blockingGet();
                // getBytes turns the passphrase characters into the byte key SQLCipher opens the
                // file with.
                final var factory = new SupportFactory(SQLiteDatabase.getBytes(passphrase.toCharArray()), new DatabaseFileHook(this.sensingDbFile));

                // Upgrades from versions listed by getMigrationVersions, and any downgrade, drop
                // and recreate the schema and lose its rows; other upgrades need a path through
                // the registered migrations.
                final var builder = Room.databaseBuilder(
                    this.appContext.getContext(),
                    SensingDatabase.class,
                    this.sensingDbFile.getAbsolutePath()
                )
                    .openHelperFactory(factory)
                    .addMigrations(SensingMigrations.getMigrations())
                    .fallbackToDestructiveMigrationFrom(SensingMigrations.getMigrationVersions())
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .addCallback(DatabaseCallbacks.vacuumCallback());

                this.sensingDatabase = builder.build();
            }

            // Later calls return the same cached instance until a wipe nulls the field.
            return this.sensingDatabase;
        }
    }

    @NonNull
    public final AppComponent getSensing() {
        // Returns the proxy, not the field; closeAll closes and reloads this same proxy around the
        // wipe.
        return this.sensingDbLazy.getProxy();
    }

    private void closeAndDeleteSensingDb() {
        synchronized (this) {
            // A failure to close is swallowed, so the field reset and the file deletion still
            // happen.
            if (this.sensingDatabase != null && this.sensingDatabase.isOpen()) {
                try {
                    this.sensingDatabase.close();
                } catch (Exception exception) {
                    // do nothing
                }
            }

            // Cleared before the file work, so a later open builds a new database even if deletion
            // or renaming fails.
            this.sensingDatabase = null;

            // If the file cannot be deleted, it is moved aside, e.g. to
            // cyletec_sensing.db.123456. This frees the original path for a new database, and the
            // moved file is removed when the VM exits. If renaming also fails, the original path
            // is scheduled for deletion on exit instead.
            if (!this.sensingDbFile.exists() || !this.sensingDbFile.delete()) {
                // rename and delete on exit
                if (this.sensingDbFile.exists()) {
                    // Reached only when the file still exists after delete failed; the new name
                    // sits in the same directory.
                    var nameToRename = new File(this.sensingDbFile.getParent(), this.sensingDbFile.getName() + "." + System.currentTimeMillis());
                    if (!this.sensingDbFile.renameTo(nameToRename)) {
                        nameToRename = this.sensingDbFile;
                    }
                    // deleteOnExit acts only on a normal JVM exit, and it applies to the renamed
                    // file or, if the rename failed, to the original path.
                    nameToRename.deleteOnExit();
                }
            }
        }
    }

    @NonNull
    public final Completable getDatabaseObservable() {
        synchronized (this) {
            if (this.sensingDatabaseObservable == null) {
                // Nothing is closed until someone subscribes. doFinally clears the cached field on
                // completion, error or dispose.
                final var completable = Completable
                    .fromAction(this::closeAll)
                    .doFinally(this::clearObservableCache);

                // cache() runs closeAll once for all subscribers of this instance; once doFinally
                // clears the field, the next call builds a new Completable and a new wipe.
                this.sensingDatabaseObservable = completable.cache();
            }

            return this.sensingDatabaseObservable;
        }
    }

    @NonNull
    AppComponent2 openRepoDatabase() {
        synchronized (this) {
            if (this.repoDatabase == null) {
                final var passphrase = this.passphraseProvider.observeSource().blockingGet();
                final var factory = new SupportFactory(SQLiteDatabase.getBytes(passphrase.toCharArray()), new DatabaseFileHook(this.repoDbFile));

                final var builder = Room.databaseBuilder(
                    this.appContext.getContext(),
                    RepoDatabase.class,
                    this.repoDbFile.getAbsolutePath()
                )
                    .openHelperFactory(factory)
                    .addMigrations(MigrationRegistry.getMigrations())
                    .fallbackToDestructiveMigrationFrom(MigrationRegistry.getVersions())
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .addCallback(DatabaseCallbacks.vacuumCallback());

                // Type converters are attached only to the repo database, through
                // buildRepoDatabase.
                this.repoDatabase = buildRepoDatabase(builder, this.objectMapper, this.settings);
            }

            return this.repoDatabase;
        }
    }

    @NonNull
    public final AppComponent2 getRepo() {
        return this.repoDbLazy.getProxy();
    }

    private void closeAndDeleteRepoDb() {
        synchronized (this) {
            if (this.repoDatabase != null && this.repoDatabase.isOpen()) {
                try {
                    this.repoDatabase.close();
                } catch (Exception exception) {
                    // do nothing
                }
            }

            this.repoDatabase = null;

            // The whole branch is skipped when delete succeeds, and the inner check also skips it
            // when the file is already gone.
            if (!this.repoDbFile.exists() || !this.repoDbFile.delete()) {
                // rename and delete on exit
                if (this.repoDbFile.exists()) {
                    var nameToRename = new File(this.repoDbFile.getParent(), this.repoDbFile.getName() + "." + System.currentTimeMillis());
                    if (!this.repoDbFile.renameTo(nameToRename)) {
                        nameToRename = this.repoDbFile;
                    }
                    nameToRename.deleteOnExit();
                }
            }
        }
    }

    /**
     * Each converter instance gets the shared ObjectMapper and error reporter; Room uses these
     * supplied instances rather than creating the converters itself.
     */
    private static RepoDatabase buildRepoDatabase(
        @NonNull final RoomDatabase.Builder<RepoDatabase> builder,
        @NonNull final ObjectMapper objectMapper,
        @NonNull final ErrorReporter settings
    ) {
        return builder
            .addTypeConverter(new DeparturesRequestSerializer(objectMapper, settings))
            .addTypeConverter(new VibeFareJsonConverter(objectMapper, settings))
            .addTypeConverter(new ItemActionJsonConverter(objectMapper, settings))
            .addTypeConverter(new IntArrayJson(objectMapper, settings))
            .addTypeConverter(new JsonListSerializer(objectMapper, settings))
            .addTypeConverter(new ModeOfTransportConverter(objectMapper, settings))
            .addTypeConverter(new PoiCategoryJsonMapper(objectMapper, settings))
            .addTypeConverter(new PoiJsonConverter(objectMapper, settings))
            .addTypeConverter(new PoiConverter(objectMapper, settings))
            .addTypeConverter(new RoutingRequestJsonMapper(objectMapper, settings))
            .addTypeConverter(new SchedulingTypeConverter(objectMapper, settings))
            .addTypeConverter(new JsonConverter(objectMapper, settings))
            .addTypeConverter(new VibeSectionListJson(objectMapper, settings))
            .addTypeConverter(new DetailsConverter(objectMapper, settings))
            .addTypeConverter(new StringListJson(objectMapper, settings))
            .addTypeConverter(new JsonMapper2(objectMapper, settings))
            .addTypeConverter(new TrafficCongestionJsonMapper(objectMapper, settings))
            .addTypeConverter(new SeatReservationJson(objectMapper, settings))
            .addTypeConverter(new ServiceMessageJsonMapper(objectMapper, settings))
            .build();
    }

    /**
     * Runs from doFinally, possibly on another thread, so it takes the same monitor that
     * getDatabaseObservable uses.
     */
    void clearObservableCache() {
        synchronized (this) {
            this.sensingDatabaseObservable = null;
        }
    }

    /**
     * Wipes repo first, then sensing. The monitor is held throughout, so the open methods cannot
     * rebuild a database between its close and its deletion.
     */
    void closeAll() {
        synchronized (this) {
            // first close, then delete the database
            final var repoDbLazy = this.repoDbLazy;
            if (repoDbLazy != null) {
                repoDbLazy.close();
            }
            this.closeAndDeleteRepoDb();
            if (repoDbLazy != null) {
                repoDbLazy.reload();
            }

            final var sensingDbLazy = this.sensingDbLazy;
            if (sensingDbLazy != null) {
                sensingDbLazy.close();
            }
            this.closeAndDeleteSensingDb();
            if (sensingDbLazy != null) {
                sensingDbLazy.reload();
            }
        }
    }

}
