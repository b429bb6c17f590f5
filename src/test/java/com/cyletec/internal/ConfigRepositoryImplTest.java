/*
 * Drives ConfigRepositoryImpl with an in-memory ReactiveStore and a stubbed fetch that takes the
 * api key and an etag. vidFor looks up the host of the given url in the config's map and is empty
 * when no key matches. With a cached entry, the fetch stub never emits, so a passing test shows
 * the cached config was used. With nothing cached, the fetch runs once with the empty entry's
 * hash, and the fetched config is saved with the eTag header as its hash.
 */
package com.cyletec.internal;

import static org.junit.Assert.assertEquals;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Protocol;
import okhttp3.Request;
import org.junit.Test;
import retrofit2.Response;

/** Base urls come from the client config cached under the api key, fetched from the backend when missing. */
public class ConfigRepositoryImplTest {

    /** Keeps one entry in memory. */
    private static final class MemoryStore implements ReactiveStore<CacheEntryKey> {
        /**
         * Null means nothing is cached.
         */
        CacheEntryKey value;

        @Override public Completable clear() { return Completable.fromAction(() -> value = null); }
        @Override public Completable save(Single<CacheEntryKey> data) { return data.doOnSuccess(v -> value = v).ignoreElement(); }
        @Override public Completable sync() { return Completable.complete(); }
        @Override @SuppressWarnings("unchecked")
        public Single<CacheEntryKey> query(Supplier toList) {
            // Deferred so the cache is checked at subscription time; when it is empty, the source
            // from the supplier is used.
            return Single.defer(() -> value != null ? Single.just(value) : (SingleSource<CacheEntryKey>) toList.get());
        }
        @Override public Completable queryMapped(Supplier toList, Function transform) { throw new UnsupportedOperationException(); }
        @Override public Completable queryMappedLazy(Supplier toList, Function action) { throw new UnsupportedOperationException(); }
        @Override public Observable<CacheEntryKey> observeAll() { return Observable.fromCallable(() -> value); }
        /**
         * An empty cache gives an empty Maybe, because fromCallable treats a null result as empty.
         */
        @Override public Maybe<CacheEntryKey> observeFirst() { return Maybe.fromCallable(() -> value); }
    }

    private static ClientConfig config() {
        // The client id "client-1" and a single base url entry are all that the assertions use.
        return new ClientConfig("client-1", false, Map.of("auth_url_base", "https://auth.example/"), null);
    }

    @Test
    public void resolvesFromCachedConfigOfTheCurrentKey() {
        MemoryStore store = new MemoryStore();
        store.value = new CacheEntryKey("key", "h1", config());
        // A fetch that never emits would block blockingGet forever, so it must not be needed here.
        ConfigRepositoryImpl repository = new ConfigRepositoryImpl((apiKey, etag) -> Single.never(), "key", store);

        // The host "auth_url_base" matches the map key and yields its url, while an unknown host
        // gives an empty result.
        assertEquals("https://auth.example/", repository.vidFor("http://auth_url_base").blockingGet());
        assertEquals(Boolean.TRUE, repository.vidFor("http://unknown_url_base").isEmpty().blockingGet());
        assertEquals("client-1", repository.currentVid());
    }

    @Test
    public void fetchesAndStoresTheConfigWhenNothingIsCached() {
        MemoryStore store = new MemoryStore();
        List<String> requests = new ArrayList<>();
        // The eTag header "h2" is what the repository should store as the new hash.
        okhttp3.Response raw = new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://config.example/config/key").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").header("eTag", "h2").build();
        ConfigRepositoryImpl repository = new ConfigRepositoryImpl((apiKey, etag) -> {
            requests.add(apiKey + "/" + etag);
            return Single.just(Response.success(config(), raw));
        }, "key", store);

        assertEquals("https://auth.example/", repository.vidFor("http://auth_url_base").blockingGet());
        // Exactly one fetch happened, with the key and the hash of CacheEntryKey.EMPTY as the
        // etag.
        assertEquals(List.of("key/" + CacheEntryKey.EMPTY.getHash()), requests);
        assertEquals("h2", store.value.getHash());
        assertEquals("key", store.value.getKey());
    }
}
