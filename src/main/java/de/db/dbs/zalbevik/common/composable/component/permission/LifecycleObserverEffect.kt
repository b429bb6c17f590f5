/*
 * The body of a disposable effect that ties permission re-evaluation to the owner's lifecycle.
 * Each run builds a new PermissionResumeObserver from the held states, registers it on the owner's
 * lifecycle and returns a LifecycleDisposable built from the owner and that observer.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package de.db.dbs.zalbevik.common.composable.component.permission

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.State
import com.google.accompanist.permissions.MultiplePermissionsState
import de.db.dbs.zalbevik.LifecycleDisposable

class LifecycleObserverEffect(
    private val owner: LifecycleOwner,
    private val context: Context,
    private val permissionState: MultiplePermissionsState,
    private val permissions: List<PermissionType>,
    private val callback: () -> Unit,
    private val content: @Composable () -> Unit,
    private val batteryState: MutableState<Boolean>,
    private val typeState: MutableState<PermissionType>,
    private val flagState: MutableState<Boolean>,
    private val flagState2: State<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Arguments map by position onto PermissionResumeObserver's own parameter order, so
        // batteryState lands in its second parameter rather than last as it does here.
        val permissionObserver = PermissionResumeObserver(
            context,
            batteryState,
            typeState,
            flagState,
            flagState2,
            permissionState,
            permissions,
            callback,
            content,
        )

        // A lifecycle brings a newly added observer up to its current state. If the owner is
        // already resumed, the observer receives ON_RESUME at once rather than waiting for the
        // next resume.
        owner.lifecycle.addObserver(permissionObserver)

        return LifecycleDisposable(owner, permissionObserver, 1)
    }
}
