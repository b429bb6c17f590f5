/*
 * Puts off creating the FusedLocationProviderClient until locationClient is first read; the lambda
 * holds on to the given context until then.
 */
package location;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class LocationClientProvider {
    public final Lazy<FusedLocationProviderClient> locationClient;

    public LocationClientProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // NONE mode adds no locking, so the first read belongs on one thread.
        this.locationClient = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> LocationServices.getFusedLocationProviderClient(context));
    }
}
