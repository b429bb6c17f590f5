/*
 * Suspend lambda that resubmits the view's current one-time code by passing getOneTimeCode to
 * verifiedPhoneNumberOneTimeCode; it never suspends and returns Unit.
 */
package app.claim;

import account.AuthCodeView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AuthCodeView repository;

    public RefreshJob(AuthCodeView ticketRepository, Continuation continuation) {
        super(2, continuation);
        this.repository = ticketRepository;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshJob(this.repository, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The code is read when the job runs, so the value sent is whatever the view holds then,
        // not when the job was made.
        this.repository.verifiedPhoneNumberOneTimeCode(this.repository.getOneTimeCode());
        return Unit.INSTANCE;
    }

    public final Object invoke(Object obj, Object obj2) {
        // A fresh job is bound to the given continuation and its body runs immediately.
        RefreshJob continuation = (RefreshJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}
