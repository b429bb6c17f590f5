// Stand-in for activity recognition of Play services, which is not on this machine (in
// stubs/robolectric, a test sources root, as it builds against Robolectric): a Robolectric shadow of
// ActivityRecognition (play-services-location). Its client keeps the pending intents that updates
// and transition updates are requested with, and sends them, with the extras that
// ActivityRecognitionResult and ActivityTransitionResult read, the detected activities
// (deliverActivities) and transitions (deliverTransitions) that a run or a test hands it. Loaded for
// the tests and the start command by src/test/resources/robolectric.properties.
package stubs.gms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

@Implements(ActivityRecognition.class)
public class ShadowActivityRecognition {
    private static final Set<PendingIntent> activityIntents = new LinkedHashSet<>();
    private static final Set<PendingIntent> transitionIntents = new LinkedHashSet<>();

    @Implementation
    protected static ActivityRecognitionClient getClient(Context context) {
        return (ActivityRecognitionClient) Proxy.newProxyInstance(ActivityRecognitionClient.class.getClassLoader(),
            new Class<?>[] {ActivityRecognitionClient.class}, (proxy, method, args) -> {
                synchronized (ShadowActivityRecognition.class) {
                    switch (method.getName()) {
                        case "requestActivityUpdates":
                            activityIntents.add((PendingIntent) args[1]);
                            return Tasks.forResult(null);
                        case "removeActivityUpdates":
                            activityIntents.remove(args[0]);
                            return Tasks.forResult(null);
                        case "requestActivityTransitionUpdates":
                            transitionIntents.add((PendingIntent) args[1]);
                            return Tasks.forResult(null);
                        case "removeActivityTransitionUpdates":
                            transitionIntents.remove(args[0]);
                            return Tasks.forResult(null);
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "stand-in ActivityRecognitionClient";
                        default:
                    }
                    throw new UnsupportedOperationException(method.getName() + " is not played by the stand-in");
                }
            });
    }

    /** Sends every activity update request one result holding the detected activities. */
    public static synchronized void deliverActivities(DetectedActivity... activities) {
        ActivityRecognitionResult result = new ActivityRecognitionResult(Arrays.asList(activities),
            System.currentTimeMillis(), SystemClock.elapsedRealtime());
        for (PendingIntent intent : activityIntents) {
            Intent extras = new Intent();
            SafeParcelableSerializer.serializeIterableToIntentExtra(Collections.singletonList(result), extras,
                "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT_LIST");
            ShadowLocationServices.send(intent, extras);
        }
    }

    /** Sends every transition update request one result holding the transitions, in time order. */
    public static synchronized void deliverTransitions(ActivityTransitionEvent... events) {
        ActivityTransitionResult result = new ActivityTransitionResult(Arrays.asList(events));
        for (PendingIntent intent : transitionIntents) {
            Intent extras = new Intent();
            SafeParcelableSerializer.serializeToIntentExtra(result, extras,
                "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
            ShadowLocationServices.send(intent, extras);
        }
    }

    @Resetter
    public static synchronized void reset() {
        activityIntents.clear();
        transitionIntents.clear();
    }
}
