// Stand-in for the fused location provider of Play services, which is not on this machine (in
// stubs/robolectric, a test sources root, as it builds against Robolectric): a Robolectric shadow of LocationServices
// (play-services-location). Its settings client finds the location settings satisfied, as on a
// device with location on; its fused client keeps the callbacks it is given and hands them, on
// their loopers, the locations that a run or a test delivers (deliver). Loaded for the tests and
// the start command by src/test/resources/robolectric.properties.
package stubs.gms;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@Implements(LocationServices.class)
public class ShadowLocationServices {
    private static final Map<LocationCallback, Looper> callbacks = new LinkedHashMap<>();

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(FusedLocationProviderClient.class);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return client(SettingsClient.class);
    }

    /** Hands the locations, as one result, to every callback registered for updates. */
    public static synchronized void deliver(Location... locations) {
        LocationResult result = LocationResult.create(Arrays.asList(locations));
        callbacks.forEach((callback, looper) -> new Handler(looper).post(() -> callback.onLocationResult(result)));
    }

    @Resetter
    public static synchronized void reset() {
        callbacks.clear();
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
                        break;
                    case "removeLocationUpdates":
                        if (args[0] instanceof LocationCallback) {
                            callbacks.remove(args[0]);
                            return Tasks.forResult(null);
                        }
                        break;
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
