package permissions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import app.theme2.appDimens
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.common.composable.component.permission.GpsCheckLambda
import de.db.dbs.zalbevik.common.composable.component.permission.LifecycleObserverEffect
import de.db.dbs.zalbevik.common.composable.component.permission.OpenPermissionSettingsCoroutine
import de.db.dbs.zalbevik.common.composable.component.permission.PermissionFlowCoroutine
import de.db.dbs.zalbevik.common.composable.component.permission.PermissionRequestCoroutine
import de.db.dbs.zalbevik.common.composable.component.permission.PermissionRequestLambda
import de.db.dbs.zalbevik.common.composable.component.permission.PermissionResultLambda
import de.db.dbs.zalbevik.common.composable.component.permission.PermissionType
import de.db.dbs.zalbevik.common.composable.component.permission.isConnected
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The permission check of the component in common.composable.component.permission: its content
 * shows once every one of the given permissions is there (a runtime permission granted, GPS on, the
 * app exempt from battery optimisation, a validated internet connection); until then the first
 * missing one is asked for. The device flags and the runtime permission found denied are held in
 * states that the component's observers (resume, GPS change, connectivity change) refresh and
 * evaluate again.
 */
@OptIn(ExperimentalPermissionsApi::class)
object CallTracker {
    @Composable
    fun PermissionCheck(permissions: List<PermissionType>, callback: () -> Unit, content: @Composable () -> Unit) {
        val context = LocalContext.current
        val owner = LocalLifecycleOwner.current
        val permissionState = rememberMultiplePermissionsState(permissions.mapNotNull { it.permission })
        val typeState = remember { mutableStateOf(resolvePermissionType(permissionState)) }
        val gpsState = remember { mutableStateOf(isGpsEnabled(context)) }
        val batteryState = remember { mutableStateOf(isIgnoringBatteryOptimizations(context)) }
        val internetState = produceState(isConnected(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)) {
            PermissionFlowCoroutine(this, context, PermissionResultLambda(permissions, permissionState, callback, content, typeState, gpsState, batteryState))
        }
        DisposableEffect(owner, effect = LifecycleObserverEffect(owner, context, permissionState, permissions, callback, content, batteryState, typeState, gpsState, internetState))
        DisposableEffect(context) {
            val gpsCheck = GpsCheckLambda(context, gpsState, typeState, batteryState, internetState, permissionState, permissions, callback, content)
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context, intent: Intent) = gpsCheck(intent)
            }
            ContextCompat.registerReceiver(context, receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), ContextCompat.RECEIVER_EXPORTED)
            onDispose { context.unregisterReceiver(receiver) }
        }
        // Resolved afresh here: a request's answer changes permissionState at once, typeState only
        // at the next resume.
        val missing = missingPermission(permissions, permissionState, resolvePermissionType(permissionState), gpsState.value, internetState.value, batteryState.value)
        val scope = rememberCoroutineScope()
        if (missing == null) content() else PermissionRequestLambda(missing) { type ->
            // The request's answer comes back by the resume (or the change) it causes; the
            // coroutines' false only evaluates the permissions again.
            val onResult = { _: Any? ->
                evaluatePermissions(permissions, permissionState, typeState.value, gpsState.value, internetState.value, batteryState.value, callback, content)
            }
            val runtimeState = permissionState.permissions.firstOrNull { it.permission == type.permission }
            val block: Any = if (runtimeState != null) {
                PermissionRequestCoroutine(runtimeState, type, context, onResult, null)
            } else {
                OpenPermissionSettingsCoroutine(type, context, onResult, null)
            }
            @Suppress("UNCHECKED_CAST")
            scope.launch(block = block as suspend CoroutineScope.() -> Unit)
        }
    }

    /** The type of the first permission that permissionState holds and has not granted; LOCATION when it has granted all. */
    fun resolvePermissionType(permissionState: MultiplePermissionsState): PermissionType {
        val denied = permissionState.permissions.firstOrNull { !it.status.isGranted } ?: return PermissionType.LOCATION
        return PermissionType.entries.first { it.permission == denied.permission }
    }

    /**
     * The first of permissions that is missing, or null: GPS, INTERNET and
     * IGNORE_BATTERY_OPTIMIZATIONS by their flags, a runtime permission when it is the resolved
     * type and permissionState has not granted it.
     */
    fun missingPermission(
        permissions: List<PermissionType>,
        permissionState: MultiplePermissionsState,
        type: PermissionType,
        gps: Boolean,
        internet: Boolean,
        battery: Boolean,
    ): PermissionType? = permissions.firstOrNull {
        when (it) {
            PermissionType.GPS -> !gps
            PermissionType.INTERNET -> !internet
            PermissionType.IGNORE_BATTERY_OPTIMIZATIONS -> !battery
            else -> it == type && permissionState.permissions.any { state -> state.permission == it.permission && !state.status.isGranted }
        }
    }

    /**
     * Evaluates the permissions after a change: when none is missing, callback runs. PermissionCheck
     * shows content (or the first missing permission's request) by the same rule, from the same
     * states.
     */
    fun evaluatePermissions(
        permissions: List<PermissionType>,
        permissionState: MultiplePermissionsState,
        type: PermissionType,
        gps: Boolean,
        internet: Boolean,
        battery: Boolean,
        callback: () -> Unit,
        @Suppress("UNUSED_PARAMETER") content: @Composable () -> Unit,
    ) {
        if (missingPermission(permissions, permissionState, type, gps, internet, battery) == null) callback()
    }

    /** The request of one missing permission: what is missing, and a button that hands it to callback. */
    @Composable
    fun PermissionRequest(permission: PermissionType, callback: (PermissionType) -> Unit) {
        val message = when (permission) {
            PermissionType.GPS -> R.string.permission_journey_gps
            PermissionType.INTERNET -> R.string.permission_journey_internet
            PermissionType.IGNORE_BATTERY_OPTIMIZATIONS -> R.string.permission_journey_battery
            PermissionType.LOCATION, PermissionType.BACKGROUND_LOCATION -> R.string.permission_journey_location
            PermissionType.ACTIVITY_RECOGNITION -> R.string.permission_journey_activity
            PermissionType.NOTIFICATIONS -> R.string.permission_journey_notifications
        }
        Column(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
            Text(stringResource(message))
            Button({ callback(permission) }, Modifier.fillMaxWidth().padding(top = appDimens().spacingM)) {
                Text(stringResource(R.string.permission_request_button))
            }
        }
    }

    /** Opens the given settings screen, or the app's own settings page (its runtime permissions) when there is none. */
    @JvmStatic
    fun openSettings(context: Context, intent: Intent?) {
        val settings = intent ?: Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        context.startActivity(settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun isGpsEnabled(context: Context) =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

    private fun isIgnoringBatteryOptimizations(context: Context) =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)
}
