package de.db.dbs.zalbevik.common.composable.component.permission;

import android.content.Context;
import android.content.Intent;

import ch.n_2;

import app.reflect.f0_2;

import qg.z_2;

import tj.w_2;

/**
 * Always opens the entry's settings screen and reports false. It never shows a runtime request.
 */
public final class OpenPermissionSettingsCoroutine extends wg.h_2 implements n_2 {
    public final Context context;
    public final PermissionType permission;
    public final ch.k_2 onResult;

    public OpenPermissionSettingsCoroutine(PermissionType permissionType, Context context, ch.k_2 callback, ug.d_2 continuation) {
        super(2, continuation);
        this.permission = permissionType;
        this.context = context;
        this.onResult = callback;
    }

    @Override
    public final ug.d_2 create(Object obj, ug.d_2 continuation) {
        Context context = this.context;
        ch.k_2 callback = this.onResult;
        return new OpenPermissionSettingsCoroutine(this.permission, context, callback, continuation);
    }

    @Override
    public final Object T(Object obj, Object obj1) {
        return ((OpenPermissionSettingsCoroutine) create((w_2) obj, (ug.d_2) obj1)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        vg.a_2 coroutineSingletons = vg.a_2.COROUTINE_SUSPENDED;
        f0_2.c1(obj);
        String settings = this.permission.getSettings();
        // Entries with only a runtime permission give a null Intent here.
        Intent intent = settings != null ? new Intent(settings) : null;
        h1.c_2.j0(this.context, intent);
        // False is reported right after the settings call, whatever the user changes there.
        this.onResult.invoke((Object) Boolean.FALSE);
        return z_2.a;
    }
}
