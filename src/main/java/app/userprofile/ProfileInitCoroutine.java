/*
 * Runs a profile's startup sync as a coroutine body. invoke builds a fresh instance bound to the
 * same PaymentProfile and the given continuation, then runs invokeSuspend straight away. The body
 * never suspends, so the profile calls finish before invoke returns Unit. Any exception they throw
 * reaches the caller of invoke directly.
 */
package app.userprofile;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ProfileInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Every copy made through create shares this profile, so each run acts on the same object.
     */
    public final PaymentProfile profile;

    public ProfileInitCoroutine(PaymentProfile paymentProfile, Continuation continuation) {
        // Arity 2 covers the CoroutineScope and the continuation that invoke expects.
        super(2, continuation);
        this.profile = paymentProfile;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a CoroutineScope and obj2 a Continuation, or the casts throw
        // ClassCastException; create does not keep the scope.
        ProfileInitCoroutine profileInitCoroutine = (ProfileInitCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        profileInitCoroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Runs synchronously without suspending. It rethrows a failed result, then calls syncAddress,
     * syncUserProfile and refreshPaymentInfo on the same profile, in that order.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PaymentProfile paymentProfile = this.profile;
        paymentProfile.syncAddress();
        paymentProfile.syncUserProfile();
        paymentProfile.refreshPaymentInfo();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProfileInitCoroutine(this.profile, continuation);
    }
}
