/*
 * Starts fused location updates for a fixed request and callback whenever it is invoked, and
 * ignores its argument. It reads the location client from the holder's provider each time, and
 * callbacks are delivered on the Looper of the calling thread.
 */
package location

import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest

class LocationUpdatesRequester(
    private val viewModelHolder: LocationHandler
    ,
    private val locationRequest: LocationRequest,
    private val locationCallback: LocationCallback
    ,
) : (@ParameterName(name = "value") Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        val locationProvider = viewModelHolder.locationClientProvider.value as LocationClientProvider
        // A thread without a Looper, such as a plain worker thread, makes this throw before any
        // request is made, because the callback needs a Looper to be posted to.
        val looper: Looper = Looper.myLooper() ?: throw Exception("No Looper")
        (locationProvider.locationClient.value as FusedLocationProviderClient).requestLocationUpdates(
            locationRequest,
            locationCallback,
            looper,
            )

    }
}
