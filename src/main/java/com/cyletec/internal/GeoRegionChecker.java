/*
 * Answers whether a location or coordinate pair lies inside a region kept as a set of geohash
 * prefixes. Reads go through getGeohashes, which holds one cached Maybe of the stored set under
 * this object's lock until resetCache clears it. isInsideRegion then matches the point's
 * 12-character geohash against that set. waitFor looks up the given id in the local store and
 * passes the result to a helper function. refreshIfStale takes an id and a flag and fetches remote
 * sensing data only when the flag is false.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import android.location.Location;

import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.context.monitoring.intent.journey.DispatchSupplier;
import com.cyletec.data.api.model.sensing.GeohashSensingResponse;
import com.cyletec.data.persistence.file.impl.ActionRunnable;
import com.cyletec.data.repo.sensing.impl.FunctionDispatcher;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public class GeoRegionChecker implements LocationSource {
    private final SensingApi remoteSource;
    private final FlagStore localStore;
    private final ActionScheduler settingsStore;

    /**
     * Null until the first read and after each resetCache; guarded by the lock on this.
     */
    private Maybe<TreeSet<String>> cachedGeohashes;

    public GeoRegionChecker(SensingApi remoteSource,
                            FlagStore localStore,
                            ActionScheduler settingsStore) {
        this.remoteSource = remoteSource;
        this.localStore = localStore;
        this.settingsStore = settingsStore;
    }

    private CompletableSource replaceGeohashes(Collection collection) {
        // The store is emptied before the collection is read, so a failure while saving leaves
        // only the items saved so far. A null result from the callable ends the Maybe empty, and
        // then only the clear takes effect.
        Completable cleared = this.localStore.clear();
        DelegatingCallable source = new DelegatingCallable(0, collection);
        var items = Maybe.fromCallable(source);
        SwitchedFunction mapper = new SwitchedFunction(10);
        var mapped = items.flatMapObservable(mapper);
        app.runtime.DispatchFunction save = new app.runtime.DispatchFunction(localStore, 24);
        return cleared.andThen(mapped.flatMapCompletable(save));
    }

    private Completable storeGeohashes(Collection<String> geohashes) {
        return settingsStore.schedule(new DispatchSupplier(23, this, geohashes))
            .andThen(Completable.fromAction(new ActionRunnable(this, 15)));
    }

    private CompletableSource refreshIfStale(long lastUpdate, Boolean upToDate) {
        // A null flag throws NullPointerException when unboxed; true completes without any network
        // call.
        if (upToDate) {
            return Completable.complete();
        }
        // Any error from the fetch or the store step fails the returned Completable and skips the
        // delete and the action after it.
        Single<GeohashSensingResponse> response = remoteSource.fetchSensingRegion();
        SwitchedFunction toGeohashes = new SwitchedFunction(9);
        var geohashes = response.map(toGeohashes);
        SetFilterMapper store = new SetFilterMapper(this, 0);
        // The stored region counts once its marker is stored, after the store's own cache reset: a region check in
        // between cached "no region" until the next refresh, so the cache is reset again then.
        return geohashes.flatMapCompletable(store).andThen(this.localStore.deleteById(lastUpdate))
            .andThen(Completable.fromAction(new ActionRunnable(this, 15)));
    }

    @Override
    public final Completable waitFor(long lastUpdate) {
        return localStore.existsById(lastUpdate)
            .flatMapCompletable(new FunctionDispatcher(3, lastUpdate, this));
    }

    private void resetCache() {
        // Shares the lock with getGeohashes, so a reset cannot land between its null check and its
        // assignment.
        synchronized (this) {
            cachedGeohashes = null;
        }
    }

    // LocationSource

    @Override
    public final Maybe<Location> resolveLocation(Location location) {
        // A null location emits nothing rather than an error.
        if (location == null) {
            return Maybe.empty();
        } else {
            return isInsideRegion(location.getLatitude(), location.getLongitude())
                .flatMapMaybe(new app.runtime.DispatchFunction(location, 23));
        }
    }

    private static MaybeSource locationIfCovered(Location location, Boolean covered) {
        if (covered) {
            return Maybe.just(location);
        }
        return Maybe.empty();
    }

    @Override
    public final Single<Boolean> isNearby(GeoCoordinates coordinates) {
        // A null coordinate counts as not nearby without touching the store.
        if (coordinates == null) {
            return Single.just(Boolean.FALSE);
        } else {
            return isInsideRegion(coordinates.getLat(), coordinates.getLon());
        }
    }

    private Single<Boolean> isInsideRegion(double lat, double lng) {
        Maybe<TreeSet<String>> geohashes = getGeohashes();
        Function checkRegion = set -> check(lat, lng, (TreeSet) set);
        // Having no geohash set at all answers false, while an empty set answers true in
        // matchGeohashes.
        return geohashes.flatMapSingle(checkRegion).switchIfEmpty(Single.just(Boolean.FALSE));
    }

    public final Maybe<TreeSet<String>> getGeohashes() {
        synchronized (this) {
            if (cachedGeohashes == null) {
                // Read the geohashes once and keep them cached
                var geohashes = localStore.isEnabled().flatMapMaybe(new SetFilterMapper(this, 1));
                // cache() runs the store read on the first subscription only. It replays that
                // result, including an empty completion or an error, to every later subscriber
                // until resetCache.
                cachedGeohashes = geohashes.cache();
            }

            return cachedGeohashes;
        }
    }

    private MaybeSource loadGeohashes(Boolean enabled) {
        // A null flag throws NullPointerException here, and false yields an empty Maybe.
        if (enabled) {
            Single<List<String>> stored = this.localStore.get();
            JourneyDispatcher logCount = new JourneyDispatcher(15);
            var logged = stored.doOnSuccess(logCount);
            SwitchedFunction toTreeSet = new SwitchedFunction(11);
            var mapped = logged.map(toTreeSet);
            // Converts the single into a maybe
            Maybe geohashes = mapped.toMaybe();
            return geohashes;
        }
        return Maybe.empty();
    }

    private static void logGeohashCount(List geohashStrings) {
        // The size is read but not reported anywhere
        if (!geohashStrings.isEmpty()) {
            geohashStrings.size();
        }
    }

    private static SingleSource check(double lat, double lng, TreeSet geohashes) {
        RegionSubscription source = new RegionSubscription(lat, lng, geohashes);
        // Single.create runs the RegionSubscription again for each subscriber.
        return Single.create(source);
    }

    public static void matchGeohash(TreeSet geohashes, double lat, double lng, SingleEmitter emitter) {
        matchGeohashes(geohashes, lat, lng, emitter);
    }

    private static void matchGeohashes(TreeSet<String> geohashes, double lat, double lng, SingleEmitter emitter) {
        final boolean isCovered;
        if (geohashes.isEmpty()) {
            // Unknown geohashes always assumed covered
            isCovered = true;
        } else {
            // Encodes the point at full 12-character precision, so any stored hash of up to 12
            // characters can be a prefix of it.
            final String stringCurrent = ch.hsr.geohash.GeoHash.withCharacterPrecision(lat, lng, 12).toBase32();

            final String floor = geohashes.floor(stringCurrent);
            // floor is the largest stored hash not above the point's hash in string order.
            // Example: with stored {"u0", "u1x"}, a point hash starting "u1xq" gives floor "u1x",
            // which is a prefix, so the point is covered. One starting "u1kq" gives floor "u0",
            // which is not a prefix, so it is not covered. One below "u0" gives null.
            isCovered = floor != null && stringCurrent.startsWith(floor);
        }
        emitter.onSuccess(isCovered);
    }

    static Collection identity(Collection geohashes) {
        return geohashes;
    }

    public static void updateRegions(List geohashStrings) {
        logGeohashCount(geohashStrings);
    }

    /**
     * This and the other static wrappers forward to the private members with an explicit checker,
     * for callers outside the class.
     */
    public static CompletableSource replaceGeohashesStatic(GeoRegionChecker checker, Collection collection) {
        return checker.replaceGeohashes(collection);
    }

    public static CompletableSource refreshIfStaleOf(GeoRegionChecker checker, long lastUpdate, Boolean upToDate) {
        return checker.refreshIfStale(lastUpdate, upToDate);
    }

    public static MaybeSource loadGeohashesStatic(GeoRegionChecker checker, Boolean enabled) {
        return checker.loadGeohashes(enabled);
    }

    public static MaybeSource mapLocation(Location location, Boolean covered) {
        return locationIfCovered(location, covered);
    }

    public static Collection identityStatic(Collection geohashes) {
        return identity(geohashes);
    }

    public static void resetCacheStatic(GeoRegionChecker checker) {
        checker.resetCache();
    }

    public static Completable storeGeohashesStatic(GeoRegionChecker checker, Collection geohashes) {
        return checker.storeGeohashes(geohashes);
    }

}
