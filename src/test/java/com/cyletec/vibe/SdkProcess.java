package com.cyletec.vibe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import androidx.startup.AppInitializer;
import com.cyletec.di.SdkCore;
import com.cyletec.model.api.VibeState;
import com.cyletec.service.VibeService;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import java.lang.reflect.Field;
import org.robolectric.android.controller.ServiceController;
import stubs.backend.BackendServer;

/** The end of the SDK's process in the SDK tests: the service is unbound and destroyed, and the SDK's process-wide state is cleared. */
public final class SdkProcess {
    private SdkProcess() {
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
