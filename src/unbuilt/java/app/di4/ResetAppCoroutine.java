package app.di4;

import ch.n_2;

import de.db.dbs.traviolib.ZalbevikLib;

import app.reflect.f0_2;

import qg.z_2;

import ug.d_2;

import vg.a_2;

import wg.h_2;

public final class ResetAppCoroutine extends h_2 implements n_2 {
    public ResetAppCoroutine(d_2 continuation) {
        super(2, continuation);
    }

    @Override
    public final Object T(Object coroutineScope, Object continuation) {
        // T never suspends. It runs a fresh instance directly and always returns unit.
        ResetAppCoroutine coroutine = new ResetAppCoroutine((d_2) continuation);
        z_2 unit = z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new ResetAppCoroutine(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        f0_2.c1(obj);
        // The reset is requested on the shared library instance. Calling this more than once
        // requests more than one reset.
        ZalbevikLib.Companion.getInstance().triggerAppReset("");
        return z_2.a;
    }
}
