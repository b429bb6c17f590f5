/*
 * Opens the system settings screen for one permission type and then reports false to a callback,
 * as a suspending block. create copies the captured context, permission type and callback into a
 * fresh instance bound to a new continuation, and invoke runs that instance at once, so each
 * launch works on its own copy.
 */
package de.db.dbs.zalbevik.common.composable.component.permission;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import permissions.CallTracker;

public final class OpenPermissionSettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final PermissionType permission;
    public final Function1 onResult;

    public OpenPermissionSettingsCoroutine(PermissionType permissionType, Context context, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.permission = permissionType;
        this.context = context;
        this.onResult = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The first argument, the coroutine scope, is ignored; only the continuation differs from
        // this instance.
        Context context = this.context;
        Function1 callback = this.onResult;
        return new OpenPermissionSettingsCoroutine(this.permission, context, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((OpenPermissionSettingsCoroutine) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure passed in as the resume value is rethrown here, before settings is opened or
        // the callback runs.
        ResultKt.throwOnFailure(obj);
        String settings = this.permission.getSettings();
        // Types with no settings action, such as LOCATION, yield a null intent, which is still
        // handed to CallTracker.
        Intent intent = settings != null ? new Intent(settings) : null;
        CallTracker.openSettings(this.context, intent);
        // The block has no suspending call, so the callback gets false as soon as settings is
        // opened, not when the user comes back.
        this.onResult.invoke((Object) Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
