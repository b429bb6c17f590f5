// Stand-in for the fused location provider and geofencing of Play services, which are not on this
// machine (in stubs/robolectric, a test sources root, as it builds against Robolectric): a Robolectric shadow of
// LocationServices (play-services-location). Its settings client finds the location settings
// satisfied, as on a device with location on; its fused client keeps the callbacks and pending
// intents it is given and hands them (callbacks on their loopers, pending intents as the
// LocationResult extra) the locations that a run or a test delivers (deliver); its last and current
// location are the last one delivered. Its geofencing client keeps the geofences added with their
// pending intent and sends that intent, with the extras GeofencingEvent reads, for the transition a
// run or test delivers (deliverGeofenceTransition). Loaded for the tests and the start command by
// src/test/resources/robolectric.properties.
package stubs.gms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Implements(LocationServices.class)
public class ShadowLocationServices {
    private static final Map<LocationCallback, Looper> callbacks = new LinkedHashMap<>();
    private static final Set<PendingIntent> locationIntents = new LinkedHashSet<>();
    private static final Map<String, Geofence> geofences = new LinkedHashMap<>();
    private static final Map<String, PendingIntent> geofenceIntents = new LinkedHashMap<>();
    private static Location lastLocation;

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(FusedLocationProviderClient.class);
    }

    @Implementation
    protected static GeofencingClient getGeofencingClient(Context context) {
        return client(GeofencingClient.class);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return client(SettingsClient.class);
    }

    /** Hands the locations, as one result, to every callback registered for updates. */
    public static synchronized void deliver(Location... locations) {
        LocationResult result = LocationResult.create(Arrays.asList(locations));
        callbacks.forEach((callback, looper) -> new Handler(looper).post(() -> callback.onLocationResult(result)));
        if (locations.length > 0) {
            lastLocation = locations[locations.length - 1];
        }
        for (PendingIntent intent : locationIntents) {
            send(intent, new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", result));
        }
    }

    /**
     * Sends each added geofence's pending intent a transition (Geofence.GEOFENCE_TRANSITION_ENTER,
     * _EXIT or _DWELL) at the location, for the named geofences that were added.
     */
    public static synchronized void deliverGeofenceTransition(int transition, Location location, String... requestIds) {
        Map<PendingIntent, ArrayList<byte[]>> triggered = new LinkedHashMap<>();
        for (String requestId : requestIds) {
            Geofence geofence = geofences.get(requestId);
            if (geofence != null) {
                Parcel parcel = Parcel.obtain();
                ((Parcelable) geofence).writeToParcel(parcel, 0);
                triggered.computeIfAbsent(geofenceIntents.get(requestId), key -> new ArrayList<>()).add(parcel.marshall());
                parcel.recycle();
            }
        }
        triggered.forEach((intent, list) -> send(intent, new Intent()
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", list)
            .putExtra("com.google.android.location.intent.extra.triggering_location", location)));
    }

    static void send(PendingIntent intent, Intent extras) {
        try {
            intent.send(RuntimeEnvironment.getApplication(), 0, extras);
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }

    @Resetter
    public static synchronized void reset() {
        callbacks.clear();
        locationIntents.clear();
        geofences.clear();
        geofenceIntents.clear();
        lastLocation = null;
    }

    /** A client answering the calls the program makes; any other call is refused. */
    private static <T> T client(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            synchronized (ShadowLocationServices.class) {
                switch (method.getName()) {
                    case "checkLocationSettings":
                        return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS,
                            new LocationSettingsStates(true, true, false, true, true, false))));
                    case "requestLocationUpdates":
                        if (args.length == 3 && args[1] instanceof LocationCallback && args[2] instanceof Looper) {
                            callbacks.put((LocationCallback) args[1], (Looper) args[2]);
                            return Tasks.forResult(null);
                        }
                        if (args.length == 2 && args[1] instanceof PendingIntent) {
                            locationIntents.add((PendingIntent) args[1]);
                            return Tasks.forResult(null);
                        }
                        break;
                    case "removeLocationUpdates":
                        if (args[0] instanceof LocationCallback) {
                            callbacks.remove(args[0]);
                            return Tasks.forResult(null);
                        }
                        if (args[0] instanceof PendingIntent) {
                            locationIntents.remove(args[0]);
                            return Tasks.forResult(null);
                        }
                        break;
                    case "getLastLocation":
                    case "getCurrentLocation":
                        return Tasks.forResult(lastLocation);
                    case "addGeofences":
                        for (Geofence geofence : ((GeofencingRequest) args[0]).getGeofences()) {
                            geofences.put(geofence.getRequestId(), geofence);
                            geofenceIntents.put(geofence.getRequestId(), (PendingIntent) args[1]);
                        }
                        return Tasks.forResult(null);
                    case "removeGeofences":
                        if (args[0] instanceof PendingIntent) {
                            geofenceIntents.values().removeIf(args[0]::equals);
                        } else {
                            geofenceIntents.keySet().removeAll((List<?>) args[0]);
                        }
                        geofences.keySet().retainAll(geofenceIntents.keySet());
                        return Tasks.forResult(null);
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "toString":
                        return "stand-in " + type.getSimpleName();
                    default:
                }
                throw new UnsupportedOperationException(method.getName() + " is not played by the stand-in");
            }
        }));
    }
}
