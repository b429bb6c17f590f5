/*
 * Checks that PlaceRepositoryImpl fetches a region's transit nodes from SensingApi once, saves
 * them through RegionDao, and then answers findGeofences from the store. Each collaborator works
 * in memory. The API proxy logs every geohash asked for, the DAO is backed by a map, and the
 * region store is backed by a set with put and remove swapped. The scheduler runs each script when
 * it is subscribed. That keeps every side effect finished by the time blockingAwait or blockingGet
 * returns.
 */
package com.cyletec.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.junit.Test;

/** Transit nodes by region: a region is fetched from the backend once, then read from the store. */
public class PlaceRepositoryImplTest {
    /**
     * One geohash per API call, in order, so a refetch shows up as a duplicate.
     */
    private final List<String> fetched = new ArrayList<>();
    /**
     * Nodes keyed by getId, so saving a node again replaces the earlier entry.
     */
    private final Map<String, Geofence> stored = new ConcurrentHashMap<>();
    private final Set<String> regions = new HashSet<>();

    /**
     * Every API method is handled alike: the first argument is taken as the geohash, and a holder
     * is returned.
     */
    private final SensingApi api = (SensingApi) java.lang.reflect.Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{SensingApi.class}, (proxy, method, args) -> {
                String geohash = (String) args[0];
                fetched.add(geohash);
                // The holder is filled by Jackson in the app; here its field is filled directly.
                ResponsePayloadHolder holder = new ResponsePayloadHolder(0);
                java.lang.reflect.Field payload = ResponsePayloadHolder.class.getDeclaredField("responsePayload");
                payload.setAccessible(true);
                List<Geofence> nodes = (List<Geofence>) payload.get(holder);
                // Only "u33d" returns nodes: two nodes that name each other as connected. Any
                // other geohash gets an empty list.
                if (geohash.equals("u33d")) {
                    nodes.add(new Geofence("hbf", null, 52.525, 13.369, 150f, Set.of("ost"), Set.of("u33d")));
                    nodes.add(new Geofence("ost", null, 52.510, 13.434, 150f, Set.of("hbf"), Set.of("u33d")));
                }
                return Single.just(holder);
            });

    /**
     * Map-backed DAO. getInBounds and getAll throw, so a repository path that used them would fail
     * the tests.
     */
    private final RegionDao nodes = new RegionDao() {
        public Completable saveAll(Collection<Geofence> all) {
            return Completable.fromAction(() -> all.forEach(node -> stored.put(node.getId(), node)));
        }
        public Maybe<Geofence> getById(String id) {
            return Maybe.fromCallable(() -> stored.get(id));
        }
        public Single<List<Geofence>> getByTag(String tag) {
            // Matches on getName, which the first test expects to hold the region geohash once a
            // node is saved.
            return Single.fromCallable(() -> stored.values().stream().filter(n -> tag.equals(n.getName())).collect(Collectors.toList()));
        }
        public Single<List<Geofence>> getByIds(Collection<String> ids) {
            // Ids not in the map are dropped rather than returned as null.
            return Single.fromCallable(() -> ids.stream().map(stored::get).filter(n -> n != null).collect(Collectors.toList()));
        }
        public Completable clear() {
            return Completable.fromAction(stored::clear);
        }
        public Single<List<Geofence>> getInBounds(double a, double b, double c, double d) {
            throw new UnsupportedOperationException();
        }
        public Flowable<List<Geofence>> getAll() {
            throw new UnsupportedOperationException();
        }
    };

    /** As TransitRegionDao: put deletes the region's row, remove inserts it. */
    private final PreferenceStore fetchedRegions = new PreferenceStore() {
        // Only contains, remove and put are backed by the set; every other method throws.
        public Completable removeById(long id) { throw new UnsupportedOperationException(); }
        public Single<Boolean> existsById(long id) { throw new UnsupportedOperationException(); }
        public Single<Boolean> contains(String geohash) { return Single.fromCallable(() -> regions.contains(geohash)); }
        public Flowable<List<String>> getAll() { throw new UnsupportedOperationException(); }
        public Single<Integer> getCount() { throw new UnsupportedOperationException(); }
        public Completable remove(String geohash) { return Completable.fromAction(() -> regions.add(geohash)); }
        public Completable put(String geohash) { return Completable.fromAction(() -> regions.remove(geohash)); }
        public Completable clear() { throw new UnsupportedOperationException(); }
    };

    /**
     * Neither overload changes threads: a Runnable runs on subscription, and a Supplier's
     * Completable is built on subscription.
     */
    private final ActionScheduler scheduler = new ActionScheduler() {
        public Completable schedule(Runnable script) { return Completable.fromRunnable(script); }
        public Completable schedule(io.reactivex.rxjava3.functions.Supplier script) { return Completable.defer(script); }
    };

    @Test
    public void fetchesARegionOnceThenReadsItsNodesFromTheStore() {
        PlaceRepositoryImpl repository = new PlaceRepositoryImpl(api, nodes, fetchedRegions, scheduler);
        GeoCoordinates berlin = new GeoCoordinates(52.52, 13.40);

        repository.insert(berlin).blockingAwait();
        // A copy, because fetched keeps growing and the second insert must be compared against
        // this snapshot.
        List<String> once = new ArrayList<>(fetched);
        repository.insert(berlin).blockingAwait();

        // The first insert fetched "u33d". The second insert fetched nothing new, and no geohash
        // was fetched twice.
        assertTrue(once.contains("u33d"));
        assertEquals(once, fetched);
        assertEquals(new HashSet<>(fetched).size(), fetched.size());
        assertEquals("u33d", stored.get("hbf").getName());
        Set<Geofence> connected = repository.findGeofences(stored.get("hbf")).blockingGet();
        assertEquals(Set.of("ost"), connected.stream().map(Geofence::getId).collect(Collectors.toSet()));
        assertEquals(once, fetched);
    }

    @Test
    public void aLongerConnectedGeohashFetchesItsFourCharacterRegion() {
        PlaceRepositoryImpl repository = new PlaceRepositoryImpl(api, nodes, fetchedRegions, scheduler);
        // A node that is not in the store, with the five-character geohash "u33dc".
        Geofence station = new Geofence("zoo", null, 52.507, 13.332, 150f, Set.of(), Set.of("u33dc"));

        repository.findGeofences(station).blockingGet();

        // "u33dc" is cut to its first four characters, "u33d", and that region is fetched exactly
        // once.
        assertEquals(List.of("u33d"), fetched);
    }
}
