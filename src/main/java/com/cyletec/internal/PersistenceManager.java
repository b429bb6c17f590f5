/*
 * Central access point for persisted data. The constructor builds the file storage over the
 * no-backup files directory, a store factory on top of that storage, and an image cache. Object
 * stores and blob stores are then created per key on first request and cached. clearAll clears
 * every non-excluded object store, every blob store and the image cache in parallel, and then the
 * file storage; a failure in any step is turned into completion.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import android.content.Context;

import com.cyletec.data.persistence.file.impl.BitmapCache;
import com.cyletec.data.persistence.model.sensing.config.SensingConfig;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Gives access to the persisted object stores and file stores. Stores are created on first use
 * by the store factory and cached by key, so each key gets a single instance.
 */
public class PersistenceManager {
    /**
     * Passed to the store factory, and cleared last by clearAll after every other clear has
     * finished.
     */
    private final EncryptedFileStorage fileStorage;
    private final FileStoreFactory storeFactory;
    /**
     * Image cache built from ImageDiskCache, BitmapCache and the given loader; clearAll clears it
     * together with the stores.
     */
    private final ImageLoader sessionState;
    /**
     * Key-to-store caches. Writes happen under the instance lock, but clearAll iterates these maps
     * without the lock, which ConcurrentHashMap allows; a store created during that iteration may
     * or may not be cleared.
     */
    private final Map<String, FileCache> blobStores = new ConcurrentHashMap<>();
    private final Map<String, ReactiveStore<?>> stores = new ConcurrentHashMap<>();

    public PersistenceManager(final ContextProvider contextProvider,
                              final ObjectMapper jsonMapper,
                              final ErrorReporter errorReporter,
                              final BitmapLoader bitmapLoader) {
        // The file storage is built first because the store factory on the next line needs it.
        fileStorage = createFileStorage(contextProvider.getContext());
        storeFactory = new FileDaoFactoryImpl(contextProvider, fileStorage, jsonMapper, errorReporter);
        sessionState = new ImageCache(new ImageDiskCache(contextProvider.getContext()), new BitmapCache(), bitmapLoader);
    }

    public EncryptedFileStorage getFileStorage() {
        return fileStorage;
    }

    /**
     * The check and the insert run under the instance lock, so two threads asking for the same key
     * get one store. The unchecked cast holds only while each key is always requested with the
     * same class; the getters below each use a distinct key with a fixed class.
     */
    private <T> ReactiveStore<T> getOrCreateStore(final String key, final Class<T> clazz, final String prefix) {
        synchronized (this) {
            ReactiveStore<T> store = (ReactiveStore<T>) stores.get(key);

            if (store == null) {
                store = storeFactory.createObjectStore(key, clazz, prefix);
                stores.put(key, store);
            }
            return store;
        }
    }

    /**
     * Only credentials use their own prefix; every other object store shares the config prefix.
     */
    public ReactiveStore<JwtTokenData> getCredentials() {
        return getOrCreateStore("credentials", JwtTokenData.class, "com.cyletec.credentials");
    }

    public ReactiveStore<SyncConfig> getDevice() {
        return getOrCreateStore("device", SyncConfig.class, "com.cyletec.config");
    }

    public ReactiveStore<UserStateRecord> getUserState() {
        return getOrCreateStore("user_state", UserStateRecord.class, "com.cyletec.config");
    }

    @Deprecated(forRemoval = true)
    public ReactiveStore<EventsWrapper> getFeed() {
        return getOrCreateStore("feed", EventsWrapper.class, "com.cyletec.config");
    }

    public ReactiveStore<Route2> getJourneyStateGraph() {
        return getOrCreateStore("journey_state_graph", Route2.class, "com.cyletec.config");
    }

    public ReactiveStore<MonitoringConfig> getSettings() {
        return getOrCreateStore("settings", MonitoringConfig.class, "com.cyletec.config");
    }

    public ReactiveStore<SensingConfig> getSensingConfig() {
        return getOrCreateStore("sensing_config", SensingConfig.class, "com.cyletec.config");
    }

    public ReactiveStore<UploadStateHolder> getSensingSettings() {
        return getOrCreateStore("sensing_settings", UploadStateHolder.class, "com.cyletec.config");
    }

    public ReactiveStore<CacheEntryKey> getConfig() {
        return getOrCreateStore("config", CacheEntryKey.class, "com.cyletec.config");
    }

    public ReactiveStore<TelemetryConfig> getMetrics() {
        return getOrCreateStore("metrics", TelemetryConfig.class, "com.cyletec.config");
    }

    public ImageLoader getSessionState() {
        return sessionState;
    }

    public ReactiveStore<JourneySnapshot> getIntentMetadata() {
        return getOrCreateStore("intent_metadata", JourneySnapshot.class, "com.cyletec.config");
    }

    /**
     * Same lazy creation under the lock as getOrCreateStore, but for file stores.
     */
    private FileCache getBlobStore(final String key) {
        synchronized (this) {
            FileCache store = blobStores.get(key);

            if (store == null) {
                store = storeFactory.createFileStore(key);
                blobStores.put(key, store);
            }
            return store;
        }
    }

    public FileCache getProfileAvatar() {
        return getBlobStore("profile_avatar");
    }

    private static boolean isNotExcluded(final Set<String> excluded, final Map.Entry<String, ?> item) {
        return !excluded.contains(item.getKey());
    }

    /**
     * A failing clear completes instead of raising an error, so one bad store cannot stop
     * clearAll.
     */
    private static Completable clearStore(final ReactiveStore<?> store) {
        return store.clear().onErrorComplete();
    }

    private static Completable clearBlobStore(final FileCache store) {
        return store.clear().onErrorComplete();
    }

    // Static forwarders: they give the callback classes of this package access to private members.

    public static boolean isKeyNotInSet(final Set<String> excluded, final Map.Entry<String, ?> item) {
        return isNotExcluded(excluded, item);
    }

    public static Completable clearStoreOp(final ReactiveStore<?> store) {
        return clearStore(store);
    }

    public static Completable clearBlobStoreOp(final FileCache store) {
        return clearBlobStore(store);
    }

    /**
     * Creates the file storage backed by the app's no-backup files directory.
     *
     * @param context the application context
     * @return the file storage
     */
    public static EncryptedFileStorage createFileStorage(final Context context) {
        // The store is placed in getNoBackupFilesDir, so Android auto backup excludes these files.
        final SecureKeyValueStore keyValueStore = new SecureKeyValueStore(context.getNoBackupFilesDir());
        return new EncryptedFileStorage(keyValueStore);
    }

    /**
     * Clears all object stores except credentials, config, device and settings, together with all
     * file stores and the image cache, and then the file storage.
     *
     * @return Completable that completes when all stores are cleared
     */
    public Completable clearAll() {
        // Stores under these keys survive clearAll. A store that was never requested is not in the
        // map, so it is not touched either.
        final Set<String> excluded = Set.of("credentials", "config", "device", "settings");

        final Stream<Completable> mapKeyValue = stores.entrySet().stream()
            .filter(item -> isNotExcluded(excluded, item))
            .map(Map.Entry::getValue)
            .map(PersistenceManager::clearStore);
        final Stream<Completable> deleteBlobSources = blobStores.values().stream()
            .map(PersistenceManager::clearBlobStore);
        // Copied into a mutable list so that the image cache clear can be appended.
        final List<Completable> clears = new ArrayList<>(Stream.concat(mapKeyValue, deleteBlobSources)
            .collect(Collectors.toList()));
        clears.add(sessionState.clearCache().onErrorComplete());
        // merge subscribes to every clear at once and completes when all have completed; each
        // one's errors have already been turned into completion.
        final Completable cl = Completable.merge(clears);
        // clear is passed as a method reference, so building this chain does not touch the
        // file storage.
        return cl.andThen(Completable.fromAction(fileStorage::clear).onErrorComplete());
    }
}
