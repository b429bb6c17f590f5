package com.cyletec.vibe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.WorkManagerInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.cyletec.internal.work.DelegatingWorker;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.api.VibeStateError;
import com.cyletec.model.api.VibeStateWarning;
import com.cyletec.service.VibeService;
import com.cyletec.service.VibeServiceBinding;
import com.cyletec.service.VibeWorkerBinding;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.backend.BackendServer;

/**
 * The SDK starts as the app's process starts it: androidx.startup's InitializationProvider (which Robolectric does
 * not create by itself) runs VibeSdkInitializer, whose VibeSdkImpl binds VibeService (the bind gets the service's
 * binder, as from Android's service manager). The service reads the API key from the manifest's meta data, fetches
 * the base URLs from the stand-in backend that zalbevik.backend names, and builds its containers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VibeSdkStartTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final Intent client = new Intent(app, VibeService.class).setAction("client");
    private BackendServer server;
    private ServiceController<VibeService> service;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, Path.of("stubs/backend/data"));
        System.setProperty("zalbevik.backend", server.baseUrl());
        // Other tests of this JVM initialise WorkManager by hand; a process's startup initialises it once.
        WorkManagerImpl.setDelegate(null);
    }

    /** Creates the service, which reads the key from the manifest's meta data as it stands then. */
    private void createService() {
        service = Robolectric.buildService(VibeService.class, client).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VibeService.class), service.get().onBind(client));
    }

    @After
    public void tearDown() throws Exception {
        // The service goes as with its process: the client hears of it, and the process-wide state starts blank again.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(new ComponentName(app, VibeService.class));
        }
        service.destroy();
        clear(VibeSdk.class, "instance");
        clear(VibeService.class, "apiBaseUrl");
        RxJavaPlugins.reset();
        System.clearProperty("zalbevik.backend");
        server.stop();
    }

    @Test
    public void startsThroughItsInitializerAndRegistersWithTheBackend() throws Exception {
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("com.cyletec.sdk.api_key", "any-key");
        createService();
        Robolectric.setupContentProvider(InitializationProvider.class);

        CompletableFuture<VibeState> ready = new CompletableFuture<>();
        VibeSdk.addVibeStateObserver(state -> {
            if (!state.getErrors().contains(VibeStateError.INITIALIZING)) {
                ready.complete(state);
            }
        });
        settle(ready);
        assertTrue(VibeSdk.isInitialised());
        assertEquals(Set.of(), ready.get().getErrors());
        assertFalse(ready.get().isRegistered());

        // The auth service's placeholder base URL resolves through the config the backend served.
        CompletableFuture<Object> vid = new CompletableFuture<>();
        VibeSdk.getInstance().getAuth().anonymousLogin(vid::complete, vid::complete);
        settle(vid);
        assertTrue(String.valueOf(vid.get()), vid.get() instanceof String);
        CompletableFuture<VibeState> state = VibeSdk.getState().toCompletableFuture();
        settle(state);
        assertTrue(state.get().isRegistered());
        // Its foreground service posts on the channel the SDK creates for itself.
        assertFalse(state.get().getWarnings().contains(VibeStateWarning.NOTIFICATION_CHANNEL_DISABLED));
    }

    @Test
    public void aSetupThatFailsAfterItsWakeLockLapsedEndsWithoutAnError() throws Exception {
        List<Throwable> undelivered = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        // The app holds two config providers, between which the SDK does not choose: loading the config fails.
        for (String name : List.of("FirstConfigProvider", "SecondConfigProvider")) {
            ResolveInfo provider = new ResolveInfo();
            provider.activityInfo = new ActivityInfo();
            provider.activityInfo.applicationInfo = app.getApplicationInfo();
            provider.activityInfo.packageName = app.getPackageName();
            provider.activityInfo.name = "com.example." + name;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.cyletec.sdk.action.RECONFIGURE"), provider);
        }
        // The setup waits behind other work on its thread for longer than the minute its wake lock lasts.
        CountDownLatch busy = holdSetupThread();
        createService();
        CountDownLatch setupEnded = new CountDownLatch(1);
        Schedulers.single().scheduleDirect(setupEnded::countDown);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        busy.countDown();

        assertTrue(setupEnded.await(30, TimeUnit.SECONDS));
        assertEquals(List.of(), undelivered);
    }

    @Test
    public void callsBeforeTheSetupHasRunFindTheSdkInitializing() throws Exception {
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("com.cyletec.sdk.api_key", "any-key");
        // The setup waits behind other work on its thread while a client and a worker call the service.
        CountDownLatch busy = holdSetupThread();
        createService();
        try {
            VibeServiceBinding binding = VibeServiceBinding.VibeServiceBindingStub.asInterface(service.get().onBind(client));
            assertEquals(Set.of(VibeStateError.INITIALIZING), binding.getState().getErrors());
            binding.stop();
            VibeWorkerBinding worker = (VibeWorkerBinding) service.get().onBind(new Intent(app, VibeService.class).setAction("worker"));
            ListenableWorker.Result result = DelegatingWorker.delegateWork(worker, "com.cyletec.jobs.UploadWorker.SingleShot", new Bundle())
                    .timeout(30, TimeUnit.SECONDS).blockingGet();
            // The work is tried again later, as when the wait for the setup times out.
            assertEquals(ListenableWorker.Result.retry(), result);
        } finally {
            busy.countDown();
        }
    }

    @Test
    public void withoutAnApiKeyTheServiceReportsItMissing() throws Exception {
        // The app ships the SDK's own blank key: the service starts, but refuses to go on without a key.
        // androidx.startup runs WorkManager's initializer first, as in the app's process (the SDK's is run once a process).
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer.class);
        createService();
        VibeServiceBinding binding = VibeServiceBinding.VibeServiceBindingStub.asInterface(service.get().onBind(client));
        VibeState state = null;
        long end = System.currentTimeMillis() + 20_000;
        while ((state == null || state.getErrors().contains(VibeStateError.INITIALIZING)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            state = binding.getState();
        }
        assertEquals(Set.of(VibeStateError.MISSING_API_KEY), state.getErrors());
        assertFalse(state.isRegistered());
    }

    /** Holds the thread that the service's setup runs on until the returned latch is counted down. */
    private static CountDownLatch holdSetupThread() {
        CountDownLatch busy = new CountDownLatch(1);
        Schedulers.single().scheduleDirect(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
                // the setup goes ahead
            }
        });
        return busy;
    }

    private static void settle(CompletableFuture<?> future) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!future.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
