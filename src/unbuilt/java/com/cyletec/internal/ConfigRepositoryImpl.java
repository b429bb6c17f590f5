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
import com.cyletec.context.monitoring.intent.journey.DispatchSupplier;
import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.context.repo.impl.DefaultValueSupplier;
import com.cyletec.data.persistence.file.impl.ActionRunnable;

/**
 * Keeps the client config in a ReactiveStore and refreshes it from the config API. One sync
 * operation is shared by all callers until it is cleared.
 */
public final class ConfigRepositoryImpl implements SessionStore {
    private final String apiKey;
    private final ReactiveStore<CacheEntryKey> configCache;
    private final ConfigApi2 dataStore;
    private Completable syncOperation;

    /**
     * The ...Static methods forward to private members so callback objects created here can reach
     * them.
     */
    public static SingleSource emptyConfigStatic() {
        return emptyConfig();
    }

    public static Boolean isNotValidStatic(ClientConfig clientConfig) {
        return isNotValid(clientConfig);
    }

    public static SingleSource queryOrDefaultStatic(ConfigRepositoryImpl configRepositoryImpl, String str) {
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

    public static CompletableSource syncWithStatic(ConfigRepositoryImpl configRepositoryImpl, Response response) {
        return configRepositoryImpl.syncWith(response);
    }

    public static Completable storeKeyStatic(ConfigRepositoryImpl configRepositoryImpl, ClientConfig clientConfig, String str) {
        return configRepositoryImpl.storeKey(clientConfig, str);
    }

    public static String getApiKeyValueStatic(ConfigRepositoryImpl configRepositoryImpl) {
        return configRepositoryImpl.getApiKeyValue();
    }

    public static void emitKeyStatic(ClientConfig clientConfig, String str, yf.e_2 emitter) {
        emitKey(clientConfig, str, emitter);
    }

    public static MaybeSource resolveKeyStatic(ConfigRepositoryImpl configRepositoryImpl, CacheEntryKey cacheEntryKey) {
        return configRepositoryImpl.resolveKey(cacheEntryKey);
    }

    public static void emitConfigStatic(ConfigRepositoryImpl configRepositoryImpl, yf.e_2 emitter) {
        configRepositoryImpl.emitConfig(emitter);
    }

    public static void clearSyncOperationStatic(ConfigRepositoryImpl configRepositoryImpl) {
        configRepositoryImpl.clearSyncOperation();
    }

    public static Maybe getCachedConfigObservableStatic(ConfigRepositoryImpl configRepositoryImpl) {
        return configRepositoryImpl.getCachedConfigObservable();
    }

    private static SingleSource emptyConfig() {
        return Single.just(CacheEntryKey.EMPTY);
    }

    /**
     * TRUE means the device identifier is not disabled.
     */
    private static Boolean isNotValid(ClientConfig clientConfig) {
        return Boolean.valueOf(!clientConfig.isDeviceIdentifierDisabled());
    }

    public ConfigRepositoryImpl(ConfigApi2 configApi, String str, ReactiveStore<CacheEntryKey> reactiveStore) {
        this.apiKey = str;
        this.dataStore = configApi;
        this.configCache = reactiveStore;
    }

    private SingleSource queryOrDefault(String str) {
        return this.configCache.query(new DefaultValueSupplier(5)).h(new DelegatingCallbacks(23, this, str));
    }

    private Maybe<CacheEntryKey> getCachedConfigObservable() {
        Maybe<CacheEntryKey> cached = this.configCache.observeFirst();
        return cached.flatMap(new DispatchFunction4(this, 2));
    }

    private String getApiKeyValue() {
        return this.apiKey;
    }

    private SingleSource fetchWithKey(String str, CacheEntryKey cacheEntryKey) {
        // Sends the cached entry's hash along with the key.
        return this.dataStore.fetchConfig(str, cacheEntryKey.getHash());
    }

    private void emitConfig(CompletableEmitter emitter) {
        // Without an api key the flow fails with IllegalStateException. Otherwise the emitter is
        // signalled to go on.
        if (this.apiKey == null) {
            emitter.onError(new IllegalStateException("Unable to retrieve config, api key not set"));
        } else {
            emitter.onComplete();
        }
    }

    private CompletableSource syncWith(Response response) {
        return RetrofitCallAdapters.handleResponse(response, new OwnerCallbacks(this));
    }

    private Completable storeKey(ClientConfig clientConfig, String str) {
        // Stores the config under the current api key, which resolveKey later compares against.
        return this.configCache.save(Single.just(new CacheEntryKey(this.apiKey, str, clientConfig)));
    }

    /**
     * Every error is treated as retryable. The argument is never examined.
     */
    private static boolean isRetryable(Throwable th) {
        return true;
    }

    private void clearSyncOperation() {
        // Locks this to pair with the check-and-set in clearState. The next clearState then builds
        // a fresh sync.
        synchronized (this) {
            this.syncOperation = null;
        }
    }

    @Override // com.cyletec.internal.SessionStore
    public final Observable<ClientConfig> stateFlow() {
        Observable current = fetchUserState().toObservable();
        Observable<CacheEntryKey> updates = this.configCache.observeAll();
        // Starts from fetchUserState, then follows later cache updates.
        return Observable.concat(current, updates.map(new SwitchedFunction(0))).i();
    }

    @Override // com.cyletec.internal.SessionStore
    public final Maybe<String> vidFor(String str) {
        return fetchUserState().j(new StringArgDispatcher(str, 2)).j();
    }

    @Override // com.cyletec.internal.SessionStore
    public final Completable clearState() {
        // Synchronized so concurrent callers get the same operation instead of each starting one.
        // It stays cached until clearSyncOperation resets it.
        synchronized (this) {
            if (this.syncOperation == null) {
                ag.w_2 deferred = Maybe.fromCallable(new z4.g_2(this, 8));
                ag.h_2 fetched = deferred.flatMapSingle(new DispatchFunction4(this, 0));
                yf.s_2 stored = fetched.flatMapCompletable(new DispatchFunction4(this, 1)).l(new ActionRunnable(this, 14));
                this.syncOperation = stored.cache();
            }
            return this.syncOperation;
        }
    }

    @Override // com.cyletec.internal.SessionStore
    public final Single<ClientConfig> fetchUserState() {
        // Uses the cached config if present. Otherwise it syncs and reads again, and fails if the
        // cache is still empty after a successful sync.
        ag.g0_2 cachedOrSynced = getCachedConfigObservable().p(clearState().e(Maybe.defer(new ProviderSupplier(this, 1)).switchIfEmpty(Single.error(new IllegalStateException("Unexpected cached config null but sync successful, api-key set?")))));
        return cachedOrSynced.map(new IndexedMapper(27));
    }

    @Override // com.cyletec.internal.SessionStore
    public final Completable resetAll() {
        return this.configCache.sync().onErrorComplete(new JourneyDispatcher(9));
    }

    @Override // com.cyletec.internal.SessionStore
    public final boolean isOnline() {
        ag.v_2 mapped = getCachedConfigObservable().map(new SwitchedFunction(1));
        // Resolves synchronously and falls back to FALSE when no cached value exists.
        return (Boolean) mapped.map(new SwitchedFunction(2)).p(Single.just(Boolean.FALSE)).d();
    }

    @Override // com.cyletec.internal.SessionStore
    public final String currentVid() {
        ag.v_2 mapped = getCachedConfigObservable().map(new IndexedMapper(28));
        // Unlike isOnline, no fallback value is supplied here.
        return (String) mapped.map(new IndexedMapper(29)).d();
    }

    private MaybeSource createSyncFlow(CacheEntryKey cacheEntryKey) {
        DispatchSupplier supplier = new DispatchSupplier(22, this, cacheEntryKey);
        return Maybe.defer(supplier);
    }

    private MaybeSource resolveKey(CacheEntryKey cacheEntryKey) {
        String str = this.apiKey;
        // A cached entry is reused only if it was stored under the current api key. Otherwise the
        // fallback chain below runs.
        if (str != null && str.equals(cacheEntryKey.getKey())) {
            return Maybe.just(cacheEntryKey);
        }
        Completable check = Completable.defer(new ProviderSupplier(this, 0));
        return check.andThen(Completable.create(new OwnerCallbacks(this))).z();
    }

    private static MaybeSource fetchKeyFor(String str, ClientConfig clientConfig) {
        return Maybe.create(new d4.b_2(15, clientConfig, str));
    }

    private static void emitKey(ClientConfig clientConfig, String str, MaybeEmitter emitter) {
        String baseUrl = clientConfig.getBaseUrl(str);
        yf.e_2 maybeEmitter = (yf.e_2) emitter;
        // A null base URL completes the maybe empty instead of emitting null.
        if (baseUrl == null) {
            maybeEmitter.b();
        } else {
            maybeEmitter.e(baseUrl);
        }
    }
}
