/*
 * Keeps one MonitoringConfig record in a reactive store and exposes its fields as Rx sources. The
 * record holds a timestamp, an active flag, an interval end, an API key, a strategy stored as a
 * JSON string and a database password. On construction it keeps the stored timestamp in version
 * and rewrites the record with the current time, clearing storage if that fails. Editor records
 * only the fields a caller sets and merges them over the stored record on apply, while clear keeps
 * only the API key and strategy. The database password is generated on first request and then read
 * back from storage.
 */
package com.cyletec.data.config.impl;

import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.JsonEnumConverter;
import com.cyletec.internal.MonitoringConfig;
import com.cyletec.internal.MonitoringConfig2;
import com.cyletec.internal.ReactiveStore;
import com.cyletec.model.api.data.MonitoringStrategy;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.Random;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Supplier;

public final class SdkConfigStore implements MonitoringConfig2 {
    private static final String TAG = "c";
    private final ReactiveStore<MonitoringConfig> storage;
    private final Supplier<Single<MonitoringConfig>> state = SdkConfigStore::defaultRecord;
    /**
     * Holds the timestamp the record had before the startup rewrite. It is set inside mergeRecord,
     * so it stays 0 until that write has run.
     */
    private long version;

    public SdkConfigStore(
            final ReactiveStore<MonitoringConfig> cachedSecurityModule,
            final InstantSupplier security
    ) {
        storage = cachedSecurityModule;
        // The rewrite starts at once and its subscription is not kept. Any error clears the whole
        // store.
        cachedSecurityModule.queryMapped(state, storedRecord -> mergeRecord(security, (MonitoringConfig) storedRecord))
                .onErrorResumeNext(error -> clearStorage(cachedSecurityModule, error))
                .subscribe();
    }

    @Override
    public final MonitoringConfig2.Editor edit() {
        return new Editor();
    }

    @Override
    public final Maybe<String> getApiKey() {
        return storage.query(state).flatMapMaybe(SdkConfigStore::apiKeyOf);
    }

    @Override
    public final Single<MonitoringStrategy> getMonitoringStrategy() {
        return storage.query(state).flatMap(SdkConfigStore::strategyOf);
    }

    @Override
    public final Maybe<Instant> observeLastUpdated() {
        return storage.query(state).flatMapMaybe(SdkConfigStore::expiryOf);
    }

    @Override
    public final Single<Boolean> observeEnabled() {
        return storage.query(state).map(MonitoringConfig::isActive);
    }

    public final long getVersion() {
        return version;
    }

    public long getStoredVersion() {
        // Blocks the calling thread until the store answers. After the startup rewrite it returns
        // the construction time, while getVersion keeps the earlier timestamp.
        return storage.query(state).map(MonitoringConfig::getTimestamp).blockingGet();
    }

    @Override
    public final Completable clear() {
        // An error while clearing is also completed, since isRetryable accepts every throwable.
        return storage.queryMapped(state, record -> clearRecord((MonitoringConfig) record))
                .onErrorResumeNext(this::recoverDefault);
    }

    // Returns the stored password, generating and storing one first if there is none.
    @Override
    public Single<String> observeSource() {
        synchronized (storage) {
            final Maybe<String> storedPassword = storage.observeFirst().flatMap(SdkConfigStore::passwordOf);
            final Completable generatePassword = storage.queryMapped(state, record -> withGeneratedPassword((MonitoringConfig) record));
            final ReactiveStore<MonitoringConfig> store = storage;
            // The reload is deferred so it reads the store only after the generated password has
            // been written.
            final Maybe<MonitoringConfig> reloaded = Maybe.defer(store::observeFirst);
            return storedPassword.switchIfEmpty(generatePassword.andThen(reloaded.flatMap(SdkConfigStore::generatedPasswordOf)
                    .switchIfEmpty(Single.error(new IllegalStateException("Unexpected error, password missing after generated")))));
        }
    }

    private static CompletableSource clearStorage(final ReactiveStore<MonitoringConfig> store, final Throwable throwable) {
        return store.clear();
    }

    private CompletableSource recoverDefault(final Throwable throwable) {
        return storage.clear().onErrorComplete(SdkConfigStore::isRetryable);
    }

    private static Single<MonitoringConfig> defaultRecord() {
        return Single.just(MonitoringConfig.DEFAULT);
    }

    private static MaybeSource<Instant> expiryOf(final MonitoringConfig record) {
        // A null getter result makes fromCallable complete empty, not fail, and the same holds for
        // the other field readers below.
        return Maybe.fromCallable(record::getActiveIntervalEnd);
    }

    private static MaybeSource<String> apiKeyOf(final MonitoringConfig record) {
        return Maybe.fromCallable(record::getApiKey);
    }

    private static MaybeSource<String> passwordOf(final MonitoringConfig record) {
        return Maybe.fromCallable(record::getDatabasePassword);
    }

    private static MaybeSource<String> generatedPasswordOf(final MonitoringConfig record) {
        return Maybe.fromCallable(record::getDatabasePassword);
    }

    // 32 random characters between '0' and '~'.
    private static SingleSource<MonitoringConfig> withGeneratedPassword(final MonitoringConfig record) {
        final Random random = new SecureRandom();
        final StringBuilder builder = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            // nextFloat is in [0, 1), so the code ranges from 48 to 126. For example, 0.5 gives
            // (int) 39.5 = 39, and 39 + 48 = 87.
            builder.append((char) ((int) (random.nextFloat() * 79) + 48));
        }
        // Only the password changes. The timestamp and all other fields are copied from the stored
        // record.
        return Single.just(new MonitoringConfig(record.getTimestamp(), record.isActive(), record.getActiveIntervalEnd(),
                record.getApiKey(), record.getMonitoringStrategy(), builder.toString()));
    }

    private static SingleSource<MonitoringStrategy> strategyOf(final MonitoringConfig record) {
        // A missing stored strategy reads as NO_MONITORING, and any other value is parsed from its
        // JSON form.
        return Single.just(record.getMonitoringStrategy() == null ? MonitoringStrategy.NO_MONITORING
                : JsonEnumConverter.fromString(MonitoringStrategy.class, record.getMonitoringStrategy()));
    }

    private SingleSource<MonitoringConfig> mergeRecord(final InstantSupplier security, final MonitoringConfig record) {
        version = record.getTimestamp();
        // The stored record keeps all its fields except the timestamp, which becomes the
        // supplier's current epoch milliseconds.
        return Single.just(new MonitoringConfig(security.toEpochMillis(), record.isActive(), record.getActiveIntervalEnd(),
                record.getApiKey(), record.getMonitoringStrategy(), record.getDatabasePassword()));
    }

    private static SingleSource<MonitoringConfig> clearRecord(final MonitoringConfig record) {
        final String apiKey = record.getApiKey();
        final String monitoringStrategy = record.getMonitoringStrategy();
        // Timestamp 0, inactive, no interval end and no password. Because the password is dropped,
        // the next observeSource call generates a new one.
        return Single.just(new MonitoringConfig(0L, false, null, apiKey, monitoringStrategy, null));
    }

    private static boolean isRetryable(final Throwable throwable) {
        return true;
    }

    public class Editor implements MonitoringConfig2.Editor {
        private String apiKey;
        /**
         * Meaningful only when the matching keep flag is false. merge overwrites it from the
         * record otherwise.
         */
        private boolean active;
        private Instant expiry;
        private MonitoringStrategy monitoringStrategy;
        // Values that were not set keep what is stored.
        private boolean keepApiKey = true;
        private boolean keepActive = true;
        private boolean keepExpiry = true;
        private boolean keepStrategy = true;

        private Editor() {
        }

        @Override
        public final MonitoringConfig2.Editor setMonitoringStrategy(final MonitoringStrategy monitoringStrategy) {
            this.monitoringStrategy = monitoringStrategy;
            keepStrategy = false;
            return this;
        }

        @Override
        public final MonitoringConfig2.Editor setApiKey(final String apiKey) {
            this.apiKey = apiKey;
            keepApiKey = false;
            return this;
        }

        @Override
        public final MonitoringConfig2.Editor setLastUpdated(final Instant expiry) {
            this.expiry = expiry;
            keepExpiry = false;
            return this;
        }

        @Override
        public final MonitoringConfig2.Editor setEnabled(final boolean active) {
            this.active = active;
            keepActive = false;
            return this;
        }

        @Override
        public final Completable apply() {
            return storage.queryMapped(state, record -> merge((MonitoringConfig) record));
        }

        /**
         * For example, after only setEnabled(true), the API key, interval end and strategy come
         * from the record and active becomes true. The password and timestamp are always copied
         * from the record.
         */
        private SingleSource<MonitoringConfig> merge(final MonitoringConfig record) {
            if (keepApiKey) {
                apiKey = record.getApiKey();
            }
            if (keepActive) {
                active = record.isActive();
            }
            if (keepExpiry) {
                expiry = record.getActiveIntervalEnd();
            }
            String strategy;
            if (keepStrategy) {
                strategy = record.getMonitoringStrategy();
            } else {
                MonitoringStrategy monitoringStrategy = this.monitoringStrategy;
                // A strategy explicitly set to null is stored as null, which strategyOf then reads
                // back as NO_MONITORING.
                strategy = monitoringStrategy == null ? null : JsonEnumConverter.toJsonString(monitoringStrategy);
            }
            return Single.just(new MonitoringConfig(record.getTimestamp(), active, expiry, apiKey, strategy,
                    record.getDatabasePassword()));
        }
    }
}
