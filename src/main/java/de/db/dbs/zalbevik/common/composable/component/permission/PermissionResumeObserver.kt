/*
 * A lifecycle observer that acts only on ON_RESUME and ignores every other event. On resume it
 * re-reads whether the app is exempt from battery optimizations and resolves the current
 * permission type from the permission state. It stores both results in the held states and then
 * re-runs CallTracker's permission evaluation.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package de.db.dbs.zalbevik.common.composable.component.permission

import android.content.Context
import android.os.PowerManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.permissions.MultiplePermissionsState
import permissions.CallTracker

class PermissionResumeObserver(
    private val context: Context,
    private val batteryState: MutableState<Boolean>,
    private val permissionTypeState: MutableState<PermissionType>,
    private val flagState: MutableState<Boolean>,
    private val flagState2: State<Boolean>,
    private val permissionState: MultiplePermissionsState,
    private val permissions: List<PermissionType>,
    private val onResult: () -> Unit,
    private val content: @Composable () -> Unit,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

            // The check is keyed by this app's package name, so the result concerns this app only.
            batteryState.value = powerManager.isIgnoringBatteryOptimizations(context.packageName)

            permissionTypeState.value = CallTracker.resolvePermissionType(permissionState)

            // Both states are written above before this call reads them back, so the evaluation
            // sees this resume's values. The battery flag fills the sixth argument slot.
            CallTracker.evaluatePermissions(
                permissions,
                permissionState,
                permissionTypeState.value,
                flagState.value,
                flagState2.value,
                batteryState.value,
                onResult,
                content,
            )
        }
    }
}
