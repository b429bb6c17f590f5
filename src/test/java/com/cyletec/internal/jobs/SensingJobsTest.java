/*
 * Runs the SDK's sensing jobs with ServiceContainer and ServiceContainer3 built directly, against
 * a local BackendServer and the Play-services shadows, without the app's startup path. Each test
 * first removes one sensor's key from the sensor hub's store so that sensor starts afresh. It then
 * pushes fixes, geofence transitions or activity results through ShadowLocationServices or
 * ShadowActivityRecognition, idling the main looper and polling the repositories until a row
 * appears or a time limit passes. Uploads are checked through the server's /uploads object, whose
 * per-path values the tests read as request counts. setUp must finish the visitor registration
 * before any test runs.
 */
package com.cyletec.internal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;
import android.os.Bundle;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkManager;
import com.cyletec.data.persistence.model.sensing.GeofenceRecord;
import com.cyletec.internal.ActivityRepository;
import com.cyletec.internal.CircularRegion2;
import com.cyletec.internal.DetectedActivityType;
import com.cyletec.internal.GeofenceTransition;
import com.cyletec.internal.LocalDataRepository;
import com.cyletec.internal.Observation;
import com.cyletec.internal.SensingRecordRepository;
import com.cyletec.internal.UserPlaceService;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.cyletec.internal.ServiceContainer;
import com.cyletec.internal.ServiceContainer3;
import com.cyletec.internal.VibeStateStore;
import com.cyletec.internal.work.DelegatingWorker;
import com.cyletec.internal.SensingMode;
import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.internal.sensing.location.TransitNodeSensor;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;
import stubs.gms.ShadowActivityRecognition;
import stubs.gms.ShadowLocationServices;

/**
 * The SDK's sensing jobs, each through the parts the containers build, against the stand-in
 * backend and Play services: locations recorded into the sensing database by the "locations"
 * sensor and uploaded to the backend, and geofence transitions of an armed region recorded by the
 * "regionEvents" sensor.
 */
@RunWith(RobolectricTestRunner.class)
public class SensingJobsTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private BackendServer server;
    private ServiceContainer environment;
    private ServiceContainer3 services;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so the /uploads counts a test reads start from its own
        // requests; tearDown stops it.
        server = BackendServer.start(0, Path.of("stubs/backend/data"));
        // WorkManager stays initialised across tests in the same process, and initialising it a
        // second time throws IllegalStateException, hence the guard.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, new Configuration.Builder().build());
        // Granted before the containers are built, so the sensors' location and
        // activity-recognition permission checks pass.
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                android.Manifest.permission.ACTIVITY_RECOGNITION);
        // A single VibeStateStore is handed to both containers, so they read and write the same
        // SDK state.
        VibeStateStore state = new VibeStateStore();
        environment = new ServiceContainer(() -> app, server.baseUrl() + "/", "api-key", state);
        // ServiceContainer3 takes the environment built above, so both containers share its
        // repositories and base URL.
        services = new ServiceContainer3(() -> app, state, null, environment, null);
        // The device registers as a visitor, as the app does through the SDK's auth.
        services.getMetricsCollector().getAccessToken().subscribeOn(Schedulers.io()).blockingGet();
    }

    @After
    public void tearDown() {
        // Only the server is stopped; the containers and WorkManager are left for the next test to
        // replace or reuse.
        server.stop();
    }

    /**
     * Returns the whole counter object so each caller can pick the path it checks; getInt throws
     * when that path has never been hit.
     */
    private JSONObject uploads() throws Exception {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/uploads").build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /**
     * Every fix built here has 10 accuracy and the "fused" provider; only the position and time
     * vary.
     */
    private static Location location(double lat, double lon, long time) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(10f);
        location.setTime(time);
        return location;
    }

    /**
     * Rows the "locations" sensor has stored, read on an io thread because the repository call
     * blocks.
     */
    private int storedLocations() {
        return environment.getMobilityComponent().getContextRepository().count().subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Has the "locations" sensor record a fix (kept only inside the sensing region, which the config's region change loads). */
    private void recordLocation(double lat, double lon) throws Exception {
        // Awaited before the sensor is cleared, so the sensing feed is in place when the fix below
        // is handled.
        environment.getSensingFeedRepository().waitFor(1L).subscribeOn(Schedulers.io()).blockingAwait();
        LocalDataRepository sensors = services.getLocationTracker().getSensorHub().getSensors();
        // Removing the sensor's key clears its stored state, so it starts again and registers for
        // updates.
        sensors.removeKeys(Set.of("locations")).subscribeOn(Schedulers.io()).blockingAwait();

        // The sensor asks for updates in the background; the fix is handed over until it is stored.
        Location fix = location(lat, lon, System.currentTimeMillis() - 60_000);
        long until = System.currentTimeMillis() + 10_000;
        // Delivery is repeated because the sensor registers in the background: a fix handed over
        // before it has registered may not reach it. Idling the main looper runs the callbacks the
        // shadow queues there.
        while (storedLocations() == 0 && System.currentTimeMillis() < until) {
            ShadowLocationServices.deliver(fix);
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // Exactly one row is expected even when the same fix was delivered several times before
        // the count moved.
        assertEquals(1, storedLocations());
    }

    @Test
    public void recordedLocationsAreUploadedAndThenRemoved() throws Exception {
        recordLocation(50.107145, 8.663789);

        // Blocks until the upload has run and the uploaded rows are removed.
        environment.getSensingRepository().sync().blockingAwait();

        assertEquals(1, uploads().getInt("/sdk/sensing/v2/sensor-data"));
        assertEquals(0, storedLocations());

        // Each sync is a run of its own: the next one uploads what was recorded since.
        recordLocation(50.1075, 8.6642);
        // The timed blockingAwait returns false instead of hanging when the sync does not finish
        // within 20 seconds, which fails the assertion.
        assertTrue(environment.getSensingRepository().sync().blockingAwait(20, TimeUnit.SECONDS));
        // The counter is cumulative for this server: 1 from the first sync plus 1 from this one
        // gives 2.
        assertEquals(2, uploads().getInt("/sdk/sensing/v2/sensor-data"));
        assertEquals(0, storedLocations());
    }

    @Test
    public void theOneOffUploadWorkerRunsTheUploadJob() throws Exception {
        recordLocation(50.107145, 8.663789);

        // The one-off upload is enqueued under the upload worker's name with ".SingleShot" (WorkScheduler), and
        // DelegatingWorker hands the service that tag; the handler stands under the worker's own name.
        Bundle input = DelegatingWorker.toBundle(new Data.Builder().putBoolean("forced", true).build());
        // The first argument is left null here; the Single emits the handler's result, TRUE when
        // the upload job succeeded.
        Single<?> run = services.getWorkerRegistry().runForService(null, "com.cyletec.jobs.UploadWorker.SingleShot", input);
        assertEquals(Boolean.TRUE, run.subscribeOn(Schedulers.io()).blockingGet());

        assertEquals(1, uploads().getInt("/sdk/sensing/v2/sensor-data"));
        assertEquals(0, storedLocations());
    }

    @Test
    public void enteringAnArmedRegionIsRecordedAsARegionEvent() throws Exception {
        LocalDataRepository sensors = services.getLocationTracker().getSensorHub().getSensors();
        // Clears the region-event sensor's stored state before a region is armed.
        sensors.removeKeys(Set.of("regionEvents")).subscribeOn(Schedulers.io()).blockingAwait();
        UserPlaceService places = environment.getSensingSources().getLocationSource();
        // Play services answer on the main thread, which is run here while the region is armed.
        java.util.concurrent.CompletableFuture<Void> armed = new java.util.concurrent.CompletableFuture<>();
        // Radius 300 around Frankfurt Hbf's coordinates, with id "8000105"; the transitions
        // delivered below name the same id.
        places.saveEntries(List.of(new CircularRegion2("8000105", new GeoCoordinates(50.107145, 8.663789), 300f, true,
                "transitNodeProximity", System.currentTimeMillis()))).subscribeOn(Schedulers.io())
                .subscribe(() -> armed.complete(null), armed::completeExceptionally);
        // The save completes only after the main looper has run Play services' answer, so this
        // thread idles it until the future is done or 10 seconds pass.
        for (long until = System.currentTimeMillis() + 10_000; !armed.isDone() && System.currentTimeMillis() < until; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        // Throws TimeoutException if the region was not armed in time, or ExecutionException
        // carrying the save's error.
        armed.get(0, java.util.concurrent.TimeUnit.SECONDS);

        SensingRecordRepository records = environment.getMobilityComponent().getRouteRepository();
        // About 6 m from the region's centre (0.000055 degrees of latitude is about 6.1 m,
        // 0.000011 of longitude under 1 m), well inside the 300 radius.
        Location inside = location(50.1072, 8.6638, System.currentTimeMillis());
        long until = System.currentTimeMillis() + 10_000;
        while (records.count().subscribeOn(Schedulers.io()).blockingGet() == 0 && System.currentTimeMillis() < until) {
            // Repeated until a record is stored, for the same reason the fixes are: the receiver
            // may not be registered when the first transition is delivered.
            ShadowLocationServices.deliverGeofenceTransition(Geofence.GEOFENCE_TRANSITION_ENTER, inside, "8000105");
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        // The upload marks the records it takes and reads them back (one a delivered transition).
        records.countRecordsSince(500, System.currentTimeMillis()).subscribeOn(Schedulers.io()).blockingGet();
        List<GeofenceRecord> stored = records.getAllRecords().subscribeOn(Schedulers.io()).blockingGet();
        assertFalse(stored.isEmpty());
        // Every stored record, including any written by repeated deliveries, must be an entry into
        // region 8000105.
        for (GeofenceRecord record : stored) {
            assertEquals(GeofenceTransition.ENTRY, record.getEventType());
            assertEquals("8000105", record.getPlaceId());
        }
    }

    @Test
    public void enteringAStationTheTransitNodeSensorArmedIsUploadedAsAPoiEvent() throws Exception {
        LocalDataRepository sensors = services.getLocationTracker().getSensorHub().getSensors();
        sensors.removeKeys(Set.of("regionEvents")).subscribeOn(Schedulers.io()).blockingAwait();
        environment.getSensingFeedRepository().waitFor(1L).subscribeOn(Schedulers.io()).blockingAwait();
        // Built as SensingModule builds it; the sensing manager puts it and the location sensor into a mode.
        LocationTracker tracker = services.getLocationTracker().getLocationSensor();
        // Built by hand with the environment's schedule repository, the location sensor, the
        // sensing sources' clock and location source, and the nudge repository.
        TransitNodeSensor stations = new TransitNodeSensor(environment.getScheduleRepository(), tracker,
                environment.getSensingSources().getClock(), environment.getSensingSources().getLocationSource(), environment.getNudgeRepository());
        // The location sensor is put into ACTIVE first, so the transit-node sensor receives fixes
        // once it is active too.
        tracker.request(SensingMode.ACTIVE).subscribeOn(Schedulers.io()).blockingAwait();
        stations.request(SensingMode.ACTIVE).subscribeOn(Schedulers.io()).blockingAwait();

        // A fix near Frankfurt Hbf has the sensor fetch the stations around it and arm their regions.
        UserPlaceService places = environment.getSensingSources().getLocationSource();
        Location inside = location(50.1072, 8.6638, System.currentTimeMillis());
        // Delivers the Frankfurt fix every round until the location source's current regions
        // include 8000105, or 15 seconds pass; if the region never appears, the next loop finds no
        // record and the assertion fails.
        for (long until = System.currentTimeMillis() + 15_000; places.observeEntries().subscribeOn(Schedulers.io()).blockingFirst().stream()
                .noneMatch(region -> region.getId().equals("8000105")) && System.currentTimeMillis() < until; Thread.sleep(100)) {
            ShadowLocationServices.deliver(inside);
            ShadowLooper.idleMainLooper();
        }
        SensingRecordRepository records = environment.getMobilityComponent().getRouteRepository();
        for (long until = System.currentTimeMillis() + 10_000; records.count().subscribeOn(Schedulers.io()).blockingGet() == 0
                && System.currentTimeMillis() < until; Thread.sleep(100)) {
            ShadowLocationServices.deliverGeofenceTransition(Geofence.GEOFENCE_TRANSITION_ENTER, inside, "8000105");
            ShadowLooper.idleMainLooper();
        }

        records.countRecordsSince(500, System.currentTimeMillis()).subscribeOn(Schedulers.io()).blockingGet();
        List<GeofenceRecord> stored = records.getAllRecords().subscribeOn(Schedulers.io()).blockingGet();
        assertFalse(stored.isEmpty());
        // The first record, serialised with the SDK's ObjectMapper, must carry a true "poi" field,
        // which the hand-armed region in the previous test does not require.
        assertTrue(environment.getObjectMapper().valueToTree(stored.get(0)).get("poi").asBoolean());
    }

    @Test
    public void recognisedActivitiesAreRecordedByTheActivitySensor() throws Exception {
        LocalDataRepository sensors = services.getLocationTracker().getSensorHub().getSensors();
        // Clears the activity sensor's stored state so it registers for recognition results again.
        sensors.removeKeys(Set.of("activity")).subscribeOn(Schedulers.io()).blockingAwait();

        ActivityRepository activities = environment.getMobilityComponent().getAnalyticsRepository();
        long until = System.currentTimeMillis() + 10_000;
        while (activities.countAllRecords().subscribeOn(Schedulers.io()).blockingGet() == 0 && System.currentTimeMillis() < until) {
            // A single result with two activities, IN_VEHICLE at 80 and WALKING at 20, re-sent
            // until some row exists.
            ShadowActivityRecognition.deliverActivities(new DetectedActivity(DetectedActivity.IN_VEHICLE, 80),
                    new DetectedActivity(DetectedActivity.WALKING, 20));
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        // The upload marks the rows it takes and reads them back: each result gives one row per activity.
        activities.countAllRecordsSince(500, System.currentTimeMillis()).subscribeOn(Schedulers.io()).blockingGet();
        List<Observation> stored = activities.getAllObservations().subscribeOn(Schedulers.io()).blockingGet();
        // Both activities must appear with their confidences unchanged, 80 and 20.
        assertTrue(stored.stream().anyMatch(o -> o.getSource() == DetectedActivityType.IN_VEHICLE && o.getConfidence() == 80));
        assertTrue(stored.stream().anyMatch(o -> o.getSource() == DetectedActivityType.WALKING && o.getConfidence() == 20));
    }

}
