/*
 * Either shows the runtime permission dialog or falls back to the system settings screen,
 * depending on the accompanist permission state, as a suspending block. It captures the state, the
 * permission type, a context and a callback. invoke makes a fresh copy through create and runs it
 * straight away without suspending. The callback is called only on the settings path, and then
 * with false.
 */
package de.db.dbs.zalbevik.common.composable.component.permission;

import android.content.Context;
import android.content.Intent;

import com.google.accompanist.permissions.PermissionState;
import com.google.accompanist.permissions.PermissionsUtilKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import permissions.CallTracker;

public final class PermissionRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final PermissionType permission;
    public final PermissionState permissionState;
    public final Function1 onResult;

    public PermissionRequestCoroutine(PermissionState permissionState, PermissionType permissionType, Context context, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.permissionState = permissionState;
        this.permission = permissionType;
        this.context = context;
        this.onResult = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a new block with the same captured values and the given continuation. invoke then runs
        // it with the unit result.
        return new PermissionRequestCoroutine(this.permissionState, this.permission, this.context, this.onResult, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((PermissionRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure passed in as the resume value is rethrown before either branch runs.
        ResultKt.throwOnFailure(obj);
        // When a rationale is expected, the system can still show its permission dialog, so the
        // request is launched and the answer arrives through the permission state rather than
        // through the callback.
        if (PermissionsUtilKt.getShouldShowRationale(this.permissionState.getStatus())) {
            this.permissionState.launchPermissionRequest();
        } else {
            // Any status without a rationale, granted included, takes this branch. A type with no
            // settings action, such as LOCATION, gives a null intent that is still passed on.
            String settings = this.permission.getSettings();
            Intent intent = settings != null ? new Intent(settings) : null;
            CallTracker.openSettings(this.context, intent);
            this.onResult.invoke((Object) Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
