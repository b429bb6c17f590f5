// Stand-in for Firebase Cloud Messaging's token service, which needs Play services and a Firebase
// project that this machine doesn't have (in stubs/robolectric, a test sources root, as it builds against
// Robolectric; in the library's package, as its constructor takes package-private types): a Robolectric
// shadow of FirebaseMessaging whose getInstance() works without a configured FirebaseApp and whose
// getToken() gives the token a run or test hands it with setToken, and fails as a device without
// network does while none was handed. Messages are delivered by starting the program's
// FirebaseMessagingService with the RemoteMessage (Robolectric.buildService).
// Loaded for the tests and the start command by src/test/resources/robolectric.properties.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.inject.Provider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.concurrent.Executor;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    private static FirebaseMessaging instance;
    private static String token;

    /** Hands the token that getToken() gives from now on (null: no token, as without network). */
    public static void setToken(String newToken) {
        token = newToken;
    }

    @Implementation
    protected static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(FirebaseMessaging.class,
                ClassParameter.from(FirebaseApp.class, null),
                ClassParameter.from(FirebaseInstanceIdInternal.class, null),
                ClassParameter.from(Provider.class, null),
                ClassParameter.from(Subscriber.class, null),
                ClassParameter.from(Metadata.class, null),
                ClassParameter.from(GmsRpc.class, null),
                ClassParameter.from(Executor.class, null),
                ClassParameter.from(Executor.class, null),
                ClassParameter.from(Executor.class, null));
        }
        return instance;
    }

    @Implementation
    protected void __constructor__(FirebaseApp app, FirebaseInstanceIdInternal iid, Provider<?> transportFactory,
                                   Subscriber subscriber, Metadata metadata, GmsRpc rpc, Executor taskExecutor,
                                   Executor initExecutor, Executor fileIoExecutor) {
        // no Firebase project here: nothing to set up
    }

    @Implementation
    protected Task<String> getToken() {
        String current = token;
        return current != null ? Tasks.forResult(current) : Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    @Resetter
    public static void reset() {
        instance = null;
        token = null;
    }
}
