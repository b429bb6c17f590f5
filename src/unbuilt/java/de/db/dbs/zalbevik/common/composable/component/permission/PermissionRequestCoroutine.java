package de.db.dbs.zalbevik.common.composable.component.permission;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import ch.n_2;

import app.reflect.f0_2;

import qg.z_2;

import tj.w_2;

/**
 * Suspend block that either asks for the permission through the launcher or opens the entry's
 * settings screen and reports false.
 */
public final class PermissionRequestCoroutine extends wg.h_2 implements n_2 {
    public final Context context;
    public final PermissionType permission;
    public final com.google.accompanist.permissions.h_2 permissionState;
    public final ch.k_2 onResult;

    public PermissionRequestCoroutine(com.google.accompanist.permissions.h_2 permissionState, PermissionType permissionType, Context context, ch.k_2 callback, ug.d_2 continuation) {
        super(2, continuation);
        this.permissionState = permissionState;
        this.permission = permissionType;
        this.context = context;
        this.onResult = callback;
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        // Builds a new block with the same captured values and the given continuation. T then runs
        // it with the unit result.
        return new PermissionRequestCoroutine(this.permissionState, this.permission, this.context, this.onResult, continuation);
    }

    @Override
    public final Object T(Object obj, Object obj1) {
        return ((PermissionRequestCoroutine) create((w_2) obj, (ug.d_2) obj1)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        vg.a_2 coroutineSingletons = vg.a_2.COROUTINE_SUSPENDED;
        f0_2.c1(obj);
        if (com.google.accompanist.permissions.n_2.d(this.permissionState.b())) {
            ActivityResultLauncher<String> activityResultLauncher = this.permissionState.e;
            if (activityResultLauncher != null) {
                // The request outcome is not passed to onResult here.
                activityResultLauncher.launch(this.permissionState.a);
            }
            if (activityResultLauncher == null) {
                throw new IllegalStateException("ActivityResultLauncher cannot be null");
            }
        } else {
            String settings = this.permission.getSettings();
            // Runtime-only entries such as LOCATION have no settings action, so the Intent passed
            // on is null.
            Intent intent = settings != null ? new Intent(settings) : null;
            h1.c_2.j0(this.context, intent);
            // This branch always reports false, even after settings were opened.
            this.onResult.invoke((Object) Boolean.FALSE);
        }
        return z_2.a;
    }
}
