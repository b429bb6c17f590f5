package com.cyletec.vibe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.provider.Settings;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;
import com.cyletec.di.SdkCore;
import com.cyletec.model.api.VibeState;
import com.cyletec.service.VibeService;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.BackendServer;

/**
 * The SDK's process in the tests that run the app's library with it: its start as the app's process starts it, and
 * its end (the service is unbound and destroyed, and the SDK's process-wide state is cleared).
 */
public final class SdkProcess {
    private SdkProcess() {
    }

    /**
     * The SDK started against the stand-in backend on a device with the given Android ID and the SDK's permissions:
     * the key in the manifest before the service is created (it reads the key in the background), the service bound,
     * then the manifest's startup provider; returns the service once the SDK's state is known (up to 60 s).
     */
    public static ServiceController<VibeService> start(Application app, BackendServer server, String androidId) throws Exception {
        System.setProperty("zalbevik.backend", server.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        WorkManagerImpl.setDelegate(null);
        Bundle metaData = new Bundle();
        metaData.putString("com.cyletec.sdk.api_key", "any-key");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        Intent client = new Intent(app, VibeService.class).setAction("client");
        ServiceController<VibeService> service = Robolectric.buildService(VibeService.class, client).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VibeService.class), service.get().onBind(client));
        Robolectric.setupContentProvider(InitializationProvider.class);
        CompletableFuture<VibeState> state = VibeSdk.getState().toCompletableFuture();
        long until = System.currentTimeMillis() + 60_000;
        while (!state.isDone() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return service;
    }

    @SuppressWarnings("unchecked")
    public static void end(Application app, ServiceController<VibeService> service, BackendServer server, boolean resetCore) throws Exception {
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(new ComponentName(app, VibeService.class));
        }
        service.destroy();
        if (resetCore) {
            SdkCore.reset();   // as the process's end does, also where the service's teardown stopped early
        }
        clear(VibeSdk.class, "instance");
        clear(VibeService.class, "apiBaseUrl");
        clear(AppInitializer.class, "sInstance");
        Field subject = VibeSdk.class.getDeclaredField("STATE_SUBJECT");
        subject.setAccessible(true);
        ((BehaviorSubject<Object>) subject.get(null)).onNext(VibeState.INITIALIZING);
        RxJavaPlugins.reset();
        System.clearProperty("zalbevik.backend");
        server.stop();
    }

    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
