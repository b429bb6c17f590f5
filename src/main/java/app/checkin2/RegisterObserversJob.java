/*
 * One-shot suspend lambda that registers a VibeSessionManager's lazily built observers with the
 * SDK: the state observer through VibeSdk.addVibeStateObserver and the checked-in observer on the
 * SDK context. It never suspends, so invoke runs the whole body at once and returns Unit.
 */
package app.checkin2;

import com.cyletec.model.api.VibeApiObserver;
import com.cyletec.vibe.VibeSdk;
import logging.AppLogger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class RegisterObserversJob extends SuspendLambda implements Function1<Object, Object> {

    public final VibeSessionManager owner;

    public RegisterObserversJob(VibeSessionManager vibeSessionManager, Continuation continuation) {
        super(1, continuation);
        this.owner = vibeSessionManager;
    }

    public final Continuation create(Continuation continuation) {
        return new RegisterObserversJob(this.owner, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure result, before any registration happens.
        ResultKt.throwOnFailure(obj);
        AppLogger logger = AppLogger.logger;
        logger.info("VibeSdk.registerErrorCallback()");
        logger.setTag("ApplicationController");
        logger.info("VibeSdk.setCallback()");
        VibeSessionManager vibeSessionManager = this.owner;
        // getValue builds each observer on its first access, so both are created here if nothing
        // read them earlier.
        VibeSdk.addVibeStateObserver((VibeApiObserver) vibeSessionManager.stateObserver.getValue());
        VibeSdk.getInstance().getContext().addUserCheckedInObserver((VibeApiObserver) vibeSessionManager.checkedInObserver.getValue());
        return Unit.INSTANCE;
    }

    public final Object invoke(Object obj) {
        // Builds a fresh copy bound to the given continuation and runs its body directly; the
        // value of invokeSuspend is dropped and Unit returned.
        RegisterObserversJob continuation = (RegisterObserversJob) create((Continuation) obj);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}
