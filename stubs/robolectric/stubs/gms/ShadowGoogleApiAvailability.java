// Stand-in for the Play services APK, which neither this machine nor Robolectric's device has
// (in stubs/robolectric, a test sources root, as it builds against Robolectric): a Robolectric shadow of
// GoogleApiAvailability (play-services-base) that answers SUCCESS, as a device with Play services
// does, so that the program's own availability checks pass. Loaded for the tests and the start
// command by src/test/resources/robolectric.properties.
package stubs.gms;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
