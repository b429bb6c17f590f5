package de.db.dbs.zalbevik;

import ch.n_2;

import app.reflect.f0_2;

import qg.z_2;

import tj.w_2;

public final class AppExitTask extends wg.h_2 implements n_2 {
    public final MainNavActivity activity;

    public AppExitTask(MainNavActivity activity, ug.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final ug.d_2 create(Object value, ug.d_2 continuation) {
        return new AppExitTask(this.activity, continuation);
    }

    @Override
    public final Object T(Object scope, Object continuation) {
        ((AppExitTask)this.create((w_2)scope, (ug.d_2)continuation)).invokeSuspend(z_2.a);
        // Never returns normally: invokeSuspend either ends the process or throws.
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        vg.a_2 suspended = vg.a_2.COROUTINE_SUSPENDED;
        f0_2.c1(result);
        try {
            // Blocks the running thread five seconds; an interrupt restores the flag and exits
            // early.
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        this.activity.finish();
        // Ends the whole process right after finish() is requested.
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
