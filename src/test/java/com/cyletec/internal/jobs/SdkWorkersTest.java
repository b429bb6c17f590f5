package com.cyletec.internal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Looper;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.impl.WorkManagerImpl;
import com.cyletec.di.SdkCore;
import com.cyletec.internal.ItemRepository2;
import com.cyletec.internal.LocationFix3;
import com.cyletec.internal.StateSensingEvent;
import com.cyletec.internal.VibeStateStore;
import com.cyletec.internal.ServiceContainer;
import com.cyletec.internal.WaypointData;
import com.cyletec.internal.work.DelegatingWorker;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.timeline.WaypointType;
import com.cyletec.service.VibeService;
import com.cyletec.service.VibeWorkerBinding;
import com.cyletec.vibe.VibeSdk;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Instant;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import com.cyletec.vibe.SdkProcess;
import stubs.backend.BackendServer;

/**
 * The SDK's periodic and one-off workers, with the SDK started as the app's process starts it (VibeSdkStartTest):
 * each runs as WorkManager runs it, DelegatingWorker handing its tag to the service's worker binder, which runs the
 * handler registered under that name against the stand-in backend: the metrics upload, the sensing daemon, the
 * sync of a stored check-out and of the journey-intent facts. (JwtRotationInitiator has none: WorkScheduler cancels
 * it at every start, nothing enqueues it, and the app neither logs in with an expiry nor declares a VibeJwtProvider.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkWorkersTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private BackendServer server;
    private ServiceController<VibeService> service;
    private ServiceContainer environment;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, Path.of("stubs/backend/data"));
        System.setProperty("zalbevik.backend", server.baseUrl());
        WorkManagerImpl.setDelegate(null);
        // The key stands in the manifest before the service starts and reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = new Bundle();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("com.cyletec.sdk.api_key", "any-key");
        Intent client = new Intent(app, VibeService.class).setAction("client");
        service = Robolectric.buildService(VibeService.class, client).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VibeService.class), service.get().onBind(client));
        Robolectric.setupContentProvider(InitializationProvider.class);
        CompletableFuture<VibeState> state = VibeSdk.getState().toCompletableFuture();
        for (long until = System.currentTimeMillis() + 30_000; !state.isDone() && System.currentTimeMillis() < until; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        environment = SdkCore.getInstance().getMainComponents();
        // The device registers as a visitor, as the app does through the SDK's auth.
        SdkCore.getInstance().getModuleServices().getMetricsCollector().getAccessToken().subscribeOn(Schedulers.io()).blockingGet();
    }

    @After
    public void tearDown() throws Exception {
        SdkProcess.end(app, service, server, false);
    }


    /** Runs the work tagged with the worker's name as DelegatingWorker does, on the binder the service gives workers. */
    private ListenableWorker.Result runWorker(String name) {
        VibeWorkerBinding binding = (VibeWorkerBinding) service.get().onBind(new Intent(app, VibeService.class).setAction("worker"));
        return DelegatingWorker.delegateWork(binding, name, new Bundle()).timeout(30, TimeUnit.SECONDS).blockingGet();
    }

    private int uploads(String path) throws Exception {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/uploads").build()).execute()) {
            return new JSONObject(response.body().string()).optInt(path);
        }
    }

    @Test
    public void metricsWorker_uploadsTheStoredMetrics() throws Exception {
        ItemRepository2 metrics = environment.getCoreComponent().getMetricRepo();
        metrics.insertGroup(new StateSensingEvent("monitoring", StateSensingEvent.StateType.ACTIVE)).subscribeOn(Schedulers.io()).blockingAwait();

        // The SDK monitors (under the CHECK_IN strategy, while the user is checked in).
        ((VibeStateStore) SdkCore.getInstance().getConfig()).setMonitoringEnabledDecided(true);
        assertTrue(runWorker("com.cyletec.jobs.MetricsWorker") instanceof ListenableWorker.Result.Success);

        assertEquals(1, uploads("/sdk/metrics/v1/sdk-events"));
        assertEquals(0, (int) metrics.countGroups().subscribeOn(Schedulers.io()).blockingGet());
    }

    @Test
    public void sensingDaemonWorker_succeeds() {
        assertTrue(runWorker("com.cyletec.jobs.SensingDaemonWorker") instanceof ListenableWorker.Result.Success);
    }

    @Test
    public void checkInStateSyncWorker_sendsTheStoredCheckOutOnce() throws Exception {
        // A check-out that could not be sent stays stored (WaypointRepository.checkOutWithSnapshot) and the worker is enqueued.
        Instant now = Instant.now();
        WaypointData checkOut = new WaypointData("", WaypointType.CHECK_OUT, 0L, now, now,
                new LocationFix3(now, new GeoCoordinates(50.1072, 8.6638), 10f, false), null, null, null, ModeOfTransport.UNKNOWN, null, null);
        environment.getCoreComponent().getWaypointRepository().save(checkOut).subscribeOn(Schedulers.io()).blockingAwait();

        assertTrue(runWorker("com.cyletec.jobs.CheckInStateSyncWorker") instanceof ListenableWorker.Result.Success);
        assertEquals(1, uploads("/sdk/waypoints/v1/waypoints"));

        // Once sent, it is not sent again.
        runWorker("com.cyletec.jobs.CheckInStateSyncWorker");
        assertEquals(1, uploads("/sdk/waypoints/v1/waypoints"));
    }

    @Test
    public void journeyIntentFactSyncWorker_storesTheBackendsJourneyIntents() throws Exception {
        Poi from = new Poi.Builder().withId("8000105").withName("Frankfurt (Main) Hbf").withCoordinates(50.107145, 8.663789).build();
        Poi to = new Poi.Builder().withId("8000261").withName("München Hbf").withCoordinates(48.140232, 11.558335).build();
        String intent = environment.getObjectMapper().writeValueAsString(new VibeJourneyIntent.Builder().departingFrom(from).arrivingTo(to).build());
        String fact = new JSONObject().put("label", "journey_intents").put("type", "JOURNEY_INTENT").put("value", new JSONObject(intent)).toString();
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/sdk/fact/v1/facts/journey_intents")
                .post(RequestBody.create(fact, MediaType.get("application/json"))).build()).execute().close();

        assertTrue(runWorker("com.cyletec.jobs.JourneyIntentFactSyncWorker") instanceof ListenableWorker.Result.Success);

        assertEquals(1, environment.getCoreComponent().getFactRepository().getEntries("journey_intents").subscribeOn(Schedulers.io()).blockingGet().size());
    }
}
