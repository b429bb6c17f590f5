/*
 * A function object over Intent. Each call re-reads whether the GPS provider is enabled and stores
 * it in gpsState. It then re-runs CallTracker's permission evaluation with that fresh value and
 * the current values of the other held states.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package de.db.dbs.zalbevik.common.composable.component.permission

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.accompanist.permissions.MultiplePermissionsState
import permissions.CallTracker

class GpsCheckLambda(
    private val context: Context,
    private val gpsState: MutableState<Boolean>,
    private val typeState: MutableState<PermissionType>,
    private val flagState: MutableState<Boolean>,
    private val flagState2: State<Boolean>,
    private val permissionState: MultiplePermissionsState,
    private val permissions: List<PermissionType>,
    private val callback: () -> Unit,
    private val content: @Composable () -> Unit,
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Written before the evaluation so that the call below reads this call's GPS value rather
        // than the earlier one.
        gpsState.value = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        // Arguments are positional. The GPS value fills the fourth slot, which
        // PermissionResultLambda fills from flagA and PermissionResumeObserver fills from
        // flagState.
        CallTracker.evaluatePermissions(
            permissions,
            permissionState,
            typeState.value,
            gpsState.value,
            flagState2.value,
            flagState.value,
            callback,
            content,
        )
    }
}
