/*
 * Coroutine body that closes the app. After a blocking five-second pause it finishes the given
 * activity and ends the process with exit status 0, so control never returns from invokeSuspend.
 */
package de.db.dbs.zalbevik;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AppExitTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainNavActivity activity;

    public AppExitTask(MainNavActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AppExitTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((AppExitTask)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        try {
            // Thread.sleep blocks the running thread instead of suspending, so the dispatcher
            // thread is held for the full 5000 ms.
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; an interrupt only shortens the wait, and the exit still
            // follows.
            Thread.currentThread().interrupt();
        }

        this.activity.finish();
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
