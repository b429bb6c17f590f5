/*
 * Puts off creating the Play services SettingsClient until settingsClient is first read; the
 * lambda holds on to the given context until then.
 */
package location;

import android.content.Context;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class LocationClientHolder {
    public final Lazy<SettingsClient> settingsClient;

    public LocationClientHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // NONE mode adds no locking, so the first read belongs on one thread.
        this.settingsClient = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> LocationServices.getSettingsClient(context));
    }
}
