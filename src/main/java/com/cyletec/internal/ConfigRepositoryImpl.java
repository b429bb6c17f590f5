/*
 * Keeps a client config in a reactive store, each entry tagged with an api key, and syncs the
 * store when it holds nothing usable. Reads go through getCachedConfigObservable. When that read
 * is empty, fetchUserState runs clearState, one shared sync guarded by this, and then reads the
 * store again. A stored entry whose key differs from the current api key triggers resetAll and
 * then resolves empty. stateFlow emits the current config and then follows later store writes,
 * while isOnline and currentVid block the calling thread on the store.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import retrofit2.Response;

public final class ConfigRepositoryImpl implements SessionStore {
    private final String apiKey;
    private final ReactiveStore<CacheEntryKey> configCache;
    private final ClientConfigApi dataStore;
    /**
     * The in-flight shared sync, or null when none is running. It is read and written only while
     * holding the lock on this.
     */
    private Completable syncOperation;

    /**
     * Static forwarders to the private members below; each passes its arguments through unchanged.
     */
    public static SingleSource initialValue() {
        return emptyConfig();
    }

    public static Boolean isNotValidStatic(ClientConfig clientConfig) {
        return isNotValid(clientConfig);
    }

    public static SingleSource mapString(ConfigRepositoryImpl configRepositoryImpl, String str) {
        return configRepositoryImpl.queryOrDefault(str);
    }

    public static SingleSource fetchWithKeyStatic(ConfigRepositoryImpl configRepositoryImpl, String str, CacheEntryKey cacheEntryKey) {
        return configRepositoryImpl.fetchWithKey(str, cacheEntryKey);
    }

    public static MaybeSource createSyncFlowStatic(ConfigRepositoryImpl configRepositoryImpl, CacheEntryKey cacheEntryKey) {
        return configRepositoryImpl.createSyncFlow(cacheEntryKey);
    }

    public static boolean isRetryableStatic(Throwable th) {
        return isRetryable(th);
    }

    public static MaybeSource fetchKeyForStatic(String str, ClientConfig clientConfig) {
        return fetchKeyFor(str, clientConfig);
    }

    public static CompletableSource mapResponse(ConfigRepositoryImpl configRepositoryImpl, Response response) {
        return configRepositoryImpl.syncWith(response);
    }

    public static Completable storeKeyFor(ConfigRepositoryImpl configRepositoryImpl, ClientConfig clientConfig, String str) {
        return configRepositoryImpl.storeKey(clientConfig, str);
    }

    public static String getApiKeyValueStatic(ConfigRepositoryImpl configRepositoryImpl) {
        return configRepositoryImpl.getApiKeyValue();
    }

    public static void emitValue(ClientConfig clientConfig, String str, MaybeEmitter emitter) {
        emitKey(clientConfig, str, emitter);
    }

    public static MaybeSource mapConfigData(ConfigRepositoryImpl configRepositoryImpl, CacheEntryKey cacheEntryKey) {
        return configRepositoryImpl.resolveKey(cacheEntryKey);
    }

    public static void subscribeToFor(ConfigRepositoryImpl configRepositoryImpl, CompletableEmitter emitter) {
        configRepositoryImpl.emitConfig(emitter);
    }

    public static void resetRequestState(ConfigRepositoryImpl configRepositoryImpl) {
        configRepositoryImpl.clearSyncOperation();
    }

    public static Maybe invokeGetState(ConfigRepositoryImpl configRepositoryImpl) {
        return configRepositoryImpl.getCachedConfigObservable();
    }

    private static SingleSource emptyConfig() {
        return Single.just(CacheEntryKey.EMPTY);
    }

    /**
     * Returns true when the device identifier is not disabled; isOnline reports this value.
     */
    private static Boolean isNotValid(ClientConfig clientConfig) {
        return Boolean.valueOf(!clientConfig.isDeviceIdentifierDisabled());
    }

    public ConfigRepositoryImpl(ClientConfigApi configApi, String str, ReactiveStore<CacheEntryKey> reactiveStore) {
        this.apiKey = str;
        this.dataStore = configApi;
        this.configCache = reactiveStore;
    }

    /**
     * Reads the store, falling back to the EMPTY key, and then fetches config for str using that
     * key's hash, so a fetch runs even when nothing is stored.
     */
    private SingleSource queryOrDefault(String str) {
        return this.configCache.query(ConfigRepositoryImpl::emptyConfig).flatMap(key -> fetchWithKey(str, key));
    }

    /**
     * Takes the first stored entry and passes it through ConfigRepositoryFunction type 2. An empty
     * store gives an empty Maybe.
     */
    private Maybe<CacheEntryKey> getCachedConfigObservable() {
        Maybe<CacheEntryKey> cached = this.configCache.observeFirst();
        return cached.flatMap(new ConfigRepositoryFunction(this, 2));
    }

    private String getApiKeyValue() {
        return this.apiKey;
    }

    private SingleSource fetchWithKey(String str, CacheEntryKey cacheEntryKey) {
        return this.dataStore.fetchConfig(str, cacheEntryKey.getHash());
    }

    /**
     * Fails with IllegalStateException when no api key is set and completes otherwise.
     */
    private void emitConfig(CompletableEmitter emitter) {
        if (this.apiKey == null) {
            emitter.onError(new IllegalStateException("Unable to retrieve config, api key not set"));
        } else {
            emitter.onComplete();
        }
    }

    private CompletableSource syncWith(Response response) {
        return RetrofitCallAdapters.handleResponse(response, new OwnerCallbacks(this));
    }

    /**
     * The saved entry records the current apiKey, so resolveKey accepts it only while that key is
     * unchanged.
     */
    private Completable storeKey(ClientConfig clientConfig, String str) {
        return this.configCache.save(Single.just(new CacheEntryKey(this.apiKey, str, clientConfig)));
    }

    /**
     * Always true, so the onErrorComplete in resetAll swallows every sync error.
     */
    private static boolean isRetryable(Throwable th) {
        return true;
    }

    /**
     * Synchronized so that clearState, which checks the field under the same lock, sees the reset.
     */
    private void clearSyncOperation() {
        synchronized (this) {
            this.syncOperation = null;
        }
    }

    @Override // com.cyletec.internal.SessionStore
    public final Observable<ClientConfig> stateFlow() {
        // Concat subscribes to store updates only after the single current value is emitted.
        // distinctUntilChanged then drops an update equal to the value before it. An error from
        // fetchUserState ends the stream before any update.
        Observable current = fetchUserState().toObservable();
        Observable<CacheEntryKey> updates = this.configCache.observeAll();
        return Observable.concat(current, updates.map(CacheEntryKey::getUnwrapped)).distinctUntilChanged();
    }

    @Override // com.cyletec.internal.SessionStore
    public final Maybe<String> vidFor(String str) {
        // Any error, whether from fetching state or resolving the url, becomes an empty result, so
        // callers cannot tell a failure from a missing entry.
        return fetchUserState().flatMapMaybe(config -> fetchKeyFor(str, config)).onErrorComplete();
    }

    @Override // com.cyletec.internal.SessionStore
    public final Completable clearState() {
        // The lock makes concurrent callers get the same Completable, and cache() shares one
        // subscription and replays its outcome. doFinally sits upstream of cache, so it clears the
        // field once the run ends and the next call builds a new sync. With a null apiKey,
        // Maybe.fromCallable completes empty and both steps are skipped.
        synchronized (this) {
            if (this.syncOperation == null) {
                var deferred = Maybe.fromCallable(this::getApiKeyValue);
                var fetched = deferred.flatMapSingle(new ConfigRepositoryFunction(this, 0));
                var stored = fetched.flatMapCompletable(new ConfigRepositoryFunction(this, 1)).doFinally(this::clearSyncOperation);
                this.syncOperation = stored.cache();
            }
            return this.syncOperation;
        }
    }

    @Override // com.cyletec.internal.SessionStore
    public final Single<ClientConfig> fetchUserState() {
        // Trace: if an entry is cached, it is used. If not, clearState runs and the cache is read
        // again, deferred so the read happens after the sync. If the cache is still empty, the
        // result is an IllegalStateException.
        var cachedOrSynced = getCachedConfigObservable().switchIfEmpty(clearState().andThen(Maybe.defer(this::getCachedConfigObservable).switchIfEmpty(Single.error(new IllegalStateException("Unexpected cached config null but sync successful, api-key set?")))));
        return cachedOrSynced.map(CacheEntryKey::getUnwrapped);
    }

    @Override // com.cyletec.internal.SessionStore
    public final Completable resetAll() {
        // Errors from the store sync are swallowed, because isRetryable accepts every throwable.
        return this.configCache.sync().onErrorComplete(ConfigRepositoryImpl::isRetryable);
    }

    @Override // com.cyletec.internal.SessionStore
    public final boolean isOnline() {
        var mapped = getCachedConfigObservable().map(CacheEntryKey::getUnwrapped);
        // blockingGet waits on the calling thread. An empty store yields false.
        return mapped.map(ConfigRepositoryImpl::isNotValid).switchIfEmpty(Single.just(Boolean.FALSE)).blockingGet();
    }

    @Override // com.cyletec.internal.SessionStore
    public final String currentVid() {
        var mapped = getCachedConfigObservable().map(CacheEntryKey::getUnwrapped);
        // blockingGet on an empty Maybe returns null, so this returns null when nothing is cached.
        return mapped.map(ClientConfig::getClientId).blockingGet();
    }

    private MaybeSource createSyncFlow(CacheEntryKey cacheEntryKey) {
        // Deferred so that resolveKey reads apiKey at subscription time rather than when the flow
        // is built.
        return Maybe.defer(() -> resolveKey(cacheEntryKey));
    }

    private MaybeSource resolveKey(CacheEntryKey cacheEntryKey) {
        String str = this.apiKey;
        // A stored entry is accepted only when apiKey is set and equals the entry's key. Otherwise
        // resetAll runs, followed by the OwnerCallbacks completable, and the result is an empty
        // Maybe because Completable.toMaybe emits no value.
        if (str != null && str.equals(cacheEntryKey.getKey())) {
            return Maybe.just(cacheEntryKey);
        }
        Completable check = Completable.defer(this::resetAll);
        return check.andThen(Completable.create(new OwnerCallbacks(this))).toMaybe();
    }

    private static MaybeSource fetchKeyFor(String str, ClientConfig clientConfig) {
        return Maybe.create(emitter -> emitKey(clientConfig, str, emitter));
    }

    private static void emitKey(ClientConfig clientConfig, String str, MaybeEmitter emitter) {
        // A null base url completes empty rather than failing.
        String baseUrl = clientConfig.getBaseUrl(str);
        if (baseUrl == null) {
            emitter.onComplete();
        } else {
            emitter.onSuccess(baseUrl);
        }
    }
}
