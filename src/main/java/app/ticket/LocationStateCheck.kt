package app.ticket

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.Composer
import androidx.core.content.ContextCompat
import app.checkin3.LocationIssue

/**
 * What keeps location tracking from working, for the check-in screens (NavigationHostLambda), in
 * its compiled form: a missing location, background location or activity permission, airplane
 * mode, GPS off, else ALL_GRANTED. The caller reads its battery-optimisation state to call it, so
 * the check runs again whenever that state changes (on each resume); the flag itself has no
 * LocationIssue.
 */
@Suppress("UNUSED_PARAMETER")
fun checkLocationState(context: Context, batteryOptimization: Boolean, composer: Composer): LocationIssue {
    fun granted(permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    val q = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    return when {
        !granted(Manifest.permission.ACCESS_FINE_LOCATION) -> LocationIssue.NO_LOCATION
        q && !granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> LocationIssue.NO_BACKGROUND_LOCATION
        q && !granted(Manifest.permission.ACTIVITY_RECOGNITION) -> LocationIssue.NO_ACTIVITY
        Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0 -> LocationIssue.AIRPLANE_MODE_ENABLED
        !(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationIssue.GPS_DISABLED
        else -> LocationIssue.ALL_GRANTED
    }
}
