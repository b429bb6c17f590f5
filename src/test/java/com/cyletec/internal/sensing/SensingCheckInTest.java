/*
 * Starts the SDK as the app's process would: the API key goes into manifest metadata, VibeService
 * is created and registered for binding, and InitializationProvider runs the startup initializers.
 * The tests then drive it through the VibeSdk facade (anonymous login, check-in) and check
 * monitoring, sensing state, the foreground notification and the record-and-upload path. Most
 * answers arrive asynchronously or on the main looper, so every wait goes through awaitUntil or
 * state(), which idle the main looper and poll under a 30-second limit. Uploads are run by hand
 * through the service's worker binder and counted through the server's /uploads object.
 */
package com.cyletec.internal.sensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.impl.WorkManagerImpl;
import com.cyletec.di.SdkCore;
import com.cyletec.internal.ActivityDao;
import com.cyletec.internal.ActivityRepository;
import com.cyletec.internal.work.DelegatingWorker;
import com.cyletec.service.VibeWorkerBinding;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import com.cyletec.internal.SensingState;
import com.cyletec.internal.StatusProvider;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.service.VibeService;
import com.cyletec.vibe.VibeSdk;
import com.google.android.gms.location.DetectedActivity;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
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
import stubs.gms.ShadowActivityRecognition;
import stubs.gms.ShadowLocationServices;

/**
 * Sensing under the CHECK_IN strategy (the SDK's default), with the SDK started as the app's process starts it
 * (VibeSdkStartTest): a check-in through the SDK's facade switches monitoring on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensingCheckInTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private BackendServer server;
    private ServiceController<VibeService> service;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, Path.of("stubs/backend/data"));
        // Set before the SDK starts, with the local server's URL.
        System.setProperty("zalbevik.backend", server.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        // Clears any WorkManagerImpl instance an earlier test left in the process-wide delegate,
        // so startup here sets up its own.
        WorkManagerImpl.setDelegate(null);
        // A fresh Bundle must be in place before the key is put; the service reads it when it is
        // created just below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = new Bundle();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("com.cyletec.sdk.api_key", "any-key");
        Intent client = new Intent(app, VibeService.class).setAction("client");
        service = Robolectric.buildService(VibeService.class, client).create();
        // Routes bindService for VibeService to this controller's binder, so the SDK binds to this
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VibeService.class), service.get().onBind(client));
        Robolectric.setupContentProvider(InitializationProvider.class);
        CompletableFuture<VibeState> state = VibeSdk.getState().toCompletableFuture();
        // Setup ends once the SDK reports a state, or fails after 30 seconds.
        awaitUntil(state::isDone);
    }

    @After
    public void tearDown() throws Exception {
        SdkProcess.end(app, service, server, false);
    }

    @Test
    public void checkIn_switchesMonitoringOn() throws Exception {
        CompletableFuture<Object> login = new CompletableFuture<>();
        VibeSdk.getInstance().getAuth().anonymousLogin(login::complete, login::completeExceptionally);
        awaitUntil(login::isDone);
        // Logged in but not yet checked in, monitoring is still off.
        assertFalse(state().isActive());

        CompletableFuture<Object> checkIn = new CompletableFuture<>();
        VibeSdk.getInstance().getContext().checkIn(() -> checkIn.complete("done"), checkIn::completeExceptionally);
        awaitUntil(checkIn::isDone);
        // The success callback completes the future with "done", so any other value or an
        // exception means the check-in failed.
        assertEquals("done", checkIn.get());

        // Under the CHECK_IN strategy the check-in is what switches monitoring on.
        awaitUntil(() -> state().isActive());
        assertEquals(MonitoringStrategy.CHECK_IN, state().getMonitoringStrategy());
        // Monitoring switched on starts sensing.
        StatusProvider sensing = SdkCore.getInstance().getModuleServices().getLocationTracker().getSensingHub();
        // observeState is polled, taking its first emission on each call, until sensing has
        // started.
        awaitUntil(() -> sensing.observeState().blockingFirst() == SensingState.SENSING);
    }

    @Test
    public void checkedIn_theServiceStartedAgainShowsItsStatusInTheForeground() throws Exception {
        logInAndCheckIn();
        awaitUntil(() -> state().isActive());

        // The service ends while monitoring is on and is started again: its setup finds monitoring on before the
        // monitor has handed it any notification.
        service.destroy();
        service = Robolectric.buildService(VibeService.class, new Intent(app, VibeService.class).setAction("client")).create();
        VibeService restarted = service.get();
        // Passes once the restarted service has posted a foreground notification.
        awaitUntil(() -> shadowOf(restarted).getLastForegroundNotification() != null);
    }

    @Test
    public void checkIn_recordsTheDeliveredLocations_andTheUploadSendsThem() throws Exception {
        logInAndCheckIn();
        StatusProvider sensing = SdkCore.getInstance().getModuleServices().getLocationTracker().getSensingHub();
        awaitUntil(() -> sensing.observeState().blockingFirst() == SensingState.SENSING);
        // The first upload (of the SDK's events) brings the sensing config, which names the sensors to run.
        uploadUntil(() -> uploads() > 0);

        // Play services hand each fix and recognised activity to what the SDK registered for them; both are recorded.
        ActivityDao locations = SdkCore.getInstance().getMainComponents().getMobilityComponent().getContextRepository();
        ActivityRepository activities = SdkCore.getInstance().getMainComponents().getMobilityComponent().getAnalyticsRepository();
        // Delivery sits inside the condition, so each poll hands over another fix and activity
        // until both repositories hold rows.
        awaitUntil(() -> {
            Location fix = new Location("fused");
            fix.setLatitude(50.1072);
            fix.setLongitude(8.6638);
            fix.setAccuracy(10f);
            fix.setTime(System.currentTimeMillis());
            ShadowLocationServices.deliver(fix);
            ShadowActivityRecognition.deliverActivities(new DetectedActivity(DetectedActivity.IN_VEHICLE, 80));
            return locations.count().subscribeOn(Schedulers.io()).blockingGet() > 0
                    && activities.countAllRecords().subscribeOn(Schedulers.io()).blockingGet() > 0;
        });

        // The upload sends them and then removes them.
        uploadUntil(() -> locations.count().subscribeOn(Schedulers.io()).blockingGet() == 0
                && activities.countAllRecords().subscribeOn(Schedulers.io()).blockingGet() == 0);
        // Above 1 because at least one upload had already been counted before the records were
        // delivered.
        assertTrue(uploads() > 1);
    }

    /**
     * Runs the one-off forced upload the SDK enqueues, as WorkManager runs it through the service's worker binder, until
     * the condition holds (again where a run overlaps one the SDK started itself, whose end clears the other's tasks).
     */
    private void uploadUntil(BooleanSupplier done) throws InterruptedException {
        // The "forced" flag goes through the same Data-to-Bundle conversion DelegatingWorker
        // applies to work input.
        Bundle forced = DelegatingWorker.toBundle(new Data.Builder().putBoolean("forced", true).build());
        for (long until = System.currentTimeMillis() + 30_000; !done.getAsBoolean() && System.currentTimeMillis() < until; ) {
            // A fresh worker binding is taken for each run, as each run of the worker binds again.
            VibeWorkerBinding binding = (VibeWorkerBinding) service.get().onBind(new Intent(app, VibeService.class).setAction("worker"));
            CompletableFuture<Object> run = new CompletableFuture<>();
            // Subscribed rather than blocked on, so this thread can keep idling the main looper
            // while the run proceeds.
            DelegatingWorker.delegateWork(binding, "com.cyletec.jobs.UploadWorker.SingleShot", forced).subscribe(run::complete, run::completeExceptionally);
            // Each run gets 5 seconds; one still running then is left, and the next round starts
            // another.
            for (long runUntil = System.currentTimeMillis() + 5_000; !run.isDone() && System.currentTimeMillis() < runUntil; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private int uploads() {
        // optInt gives 0 while the path has not been hit; checked exceptions are wrapped because
        // BooleanSupplier cannot throw them.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/uploads").build()).execute()) {
            return new JSONObject(response.body().string()).optInt("/sdk/sensing/v2/sensor-data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in anonymously and checks in through the SDK's API, as the app does. */
    private static void logInAndCheckIn() throws InterruptedException {
        CompletableFuture<Object> login = new CompletableFuture<>();
        VibeSdk.getInstance().getAuth().anonymousLogin(login::complete, login::completeExceptionally);
        awaitUntil(login::isDone);
        CompletableFuture<Object> checkIn = new CompletableFuture<>();
        VibeSdk.getInstance().getContext().checkIn(() -> checkIn.complete("done"), checkIn::completeExceptionally);
        awaitUntil(checkIn::isDone);
    }

    private static VibeState state() {
        CompletableFuture<VibeState> state = VibeSdk.getState().toCompletableFuture();
        // Parks 5 ms (5,000,000 ns) per round instead of sleeping, since this method declares no
        // InterruptedException.
        for (long until = System.currentTimeMillis() + 30_000; !state.isDone() && System.currentTimeMillis() < until; LockSupport.parkNanos(5_000_000L)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Falls back to INITIALIZING if no state arrived within 30 seconds.
        return state.getNow(VibeState.INITIALIZING);
    }

    private static void awaitUntil(BooleanSupplier done) throws InterruptedException {
        // Idles the main looper each round, because many of the callbacks being waited on run
        // there.
        for (long until = System.currentTimeMillis() + 30_000; !done.getAsBoolean() && System.currentTimeMillis() < until; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

}
